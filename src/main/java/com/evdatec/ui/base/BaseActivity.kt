/*
 * Shared base for the MVP activities. When the context is attached, it applies an optional locale
 * override and ViewPump wrapping, and it applies the app theme before creation. It also shows
 * simple OK dialogs for messages. On each resume it asks the in-app message manager to display
 * messages, and sends that manager's callbacks to three open hooks that do nothing unless a
 * subclass overrides them.
 */
package com.evdatec.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import mvp.BaseActivity as MvpBaseActivity
import app.mvp.BasePresenter
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.manager.InAppMessageManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Locale

abstract class BaseActivity<P : BasePresenter<*, *>> : MvpBaseActivity<P> ( ) {

    /**
     * Read through the app dependencies on every access, so a changed setting is seen the next
     * time a context is attached.
     */
    private val isLocaleOverrideEnabled: Boolean
        get() = Indigo.getAppDependencies ( ).managers.settingsManager.isLocaleOverrideEnabled

    private val sessionManager: InAppMessageManager get() = Indigo.getAppDependencies ( ).inAppMessageManager

    protected open fun onUrlHandled ( ) { }

    protected open fun onSecondaryAction ( ) { }

    protected open fun onPrimaryAction ( ) { }

    /**
     * Works only when the override is enabled and the settings manager returns a non-null locale
     * for the device default. It then copies the base configuration, sets that locale and
     * registers the copy as an override configuration; otherwise the system locale stays.
     */
    private fun applyLocaleOverride (newBase: Context ) {
        if ( ! isLocaleOverrideEnabled) return

        val overrideLocale = Indigo.getAppDependencies ( ).managers.settingsManager.getOverrideLocale (Locale.getDefault ( ) )
        overrideLocale?.let {
            val config = Configuration (newBase.resources.configuration )
            config.setLocale (overrideLocale)
            applyOverrideConfiguration (config )
        }
    }

    /**
     * By default an order error is shown as a plain OK dialog with no dismiss action.
     */
    protected open fun showOrderError (message: String? ) {
        showMessageDialog (message, null )
    }

    protected fun showMessageRes (messageRes: Int, onDismissListener: DialogInterface.OnDismissListener? ) {
        showMessageDialog (getString (messageRes ), onDismissListener )
    }

    protected fun showMessageRes2 (messageRes: Int ) { showMessageDialog (getString (messageRes ), null ) }

    /**
     * Shows message with one OK button that only dismisses the dialog; the listener, when given,
     * runs on every dismissal, including a tap on OK.
     */
    protected fun showMessageDialog (message: String?, onDismissListener: DialogInterface.OnDismissListener? ) {
        AlertDialog.Builder (this )
            .setMessage (message)
            .setPositiveButton (R.string.common_ok) { di, _ -> dismissDialog (di ) }
            .setOnDismissListener (onDismissListener )
            .create ( ).show ( )
    }

    private fun dismissDialog (i: DialogInterface ) {
        i.dismiss ( )
    }

    override fun attachBaseContext (newBase: Context ) {
        // The override configuration is applied before the base context is attached and before any
        // resources are used, which applyOverrideConfiguration requires.
        applyLocaleOverride (newBase )
        super.attachBaseContext (ViewPumpContextWrapper.wrap (newBase ) )
    }

    override fun onCreate (outState: Bundle? ) {
        // The theme is applied before super.onCreate so views created during creation use it.
        Indigo.getInstance ( ).applyTheme (this )
        super.onCreate (outState )
    }

    override fun onResume ( ) {
        super.onResume ( )
        // The first callback opens the URL only when it is non-empty, but calls onUrlHandled in
        // every case; the other two callbacks go to the primary and secondary hooks.
        sessionManager.startDisplay (this,
            { url ->
                if (url.isNotEmpty ( ) ) {
                    AndroidUtils.openUrl (this, url )
                }
                onUrlHandled ( )
            },
            { onPrimaryAction ( ) },
            { onSecondaryAction ( ) }
        )
    }
}
