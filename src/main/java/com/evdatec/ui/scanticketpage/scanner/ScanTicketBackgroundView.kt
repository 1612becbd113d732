/*
 * Hosts the scan-ticket layout and, while showOverlay is true, paints the frame's corner markers
 * over its children and shows the permission button and text. The framing Rect is recomputed from
 * the view size in onFinishInflate and onSizeChanged and read in dispatchDraw. Button clicks go to
 * the listener that was last set.
 */
package com.evdatec.ui.scanticketpage.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import app.ui.binding.ScanTicketLayoutBinding

class ScanTicketBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var showOverlay = true
        set(value) {
            field = value
            invalidate()
        }

    private var binding: ScanTicketLayoutBinding? = null

    private var requestPermissionClickListener: (() -> Unit)? = null

    init {
        binding = ScanTicketLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var framingRect: Rect? = null
    private val scanFrameHelper: ScanFrameHelper = ScanFrameHelper(context)

    private fun setupPermissionButton() {
        // The field is read at click time, so a listener set later still fires; with none set, a
        // click does nothing.
        binding?.requestPermissionButton?.setOnButtonClickListener {
            requestPermissionClickListener?.invoke()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        binding?.apply {
            if (showOverlay) {
                framingRect?.let { scanFrameHelper.drawCorners(canvas, it) }
                requestPermissionButton.setVisible()
                noPermissionText.setVisible()
            } else {
                requestPermissionButton.setGone()
                noPermissionText.setGone()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Before layout the size is normally 0, which gives a zero-width Rect until onSizeChanged
        // replaces it. The button is wired only here, so it is connected only when this view is
        // inflated from XML.
        framingRect = scanFrameHelper.computeFramingRect(width, height)
        setupPermissionButton()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        framingRect = scanFrameHelper.computeFramingRect(width, height)
    }

    fun setOnRequestPermissionButtonClickListener(listener: () -> Unit) {
        requestPermissionClickListener = listener
    }
}
