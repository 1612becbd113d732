/*
 * Holds the camera-permission flags for the scan-ticket page and two optional click actions. A
 * request invokes the matching action and does nothing when none has been set.
 */
package com.evdatec.ui.scanticketpage

import app.ui.ClickAction
import com.evdatec.ui.EmptyParcelableClassKey

class ScanTicketScreen : EmptyParcelableClassKey() {
    /**
     * There are two actions so that a request made in code and one started by the user can run
     * different handlers.
     */
    private var requestCameraPermissionListener: ClickAction? = null
    private var onClickRequestCameraPermissionListener: ClickAction? = null
    /**
     * Both flags start false and change only through their setters.
     */
    private var isCameraPermissionRequested: Boolean = false
    private var hasCameraPermission: Boolean = false

    fun hasCameraPermission(): Boolean = hasCameraPermission

    fun isCameraPermissionRequested(): Boolean = isCameraPermissionRequested

    fun requestCameraPermission() {
        requestCameraPermissionListener?.invoke()
    }

    fun requestCameraPermissionByUser() {
        onClickRequestCameraPermissionListener?.invoke()
    }

    fun setHasCameraPermission(hasCameraPermission: Boolean) {
        this.hasCameraPermission = hasCameraPermission
    }

    fun setIsCameraPermissionRequested(isCameraPermissionRequested: Boolean) {
        this.isCameraPermissionRequested = isCameraPermissionRequested
    }

    fun setOnClickRequestCameraPermissionListener(listener: ClickAction) {
        onClickRequestCameraPermissionListener = listener
    }

    fun setRequestCameraPermissionListener(listener: ClickAction) {
        requestCameraPermissionListener = listener
    }
}
