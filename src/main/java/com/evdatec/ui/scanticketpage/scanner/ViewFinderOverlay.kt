/*
 * Draws a tinted mask with a clear window around the scan frame, plus its corner markers, or tints
 * the whole view when showOverlay is false. The frame Rect comes from ScanFrameHelper and is
 * recomputed on size changes or when a caller invokes updateFramingRect. getFramingRect exposes it
 * through the ScannerView interface.
 */
package com.evdatec.ui.scanticketpage.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.evdatec.R

/**
 * A view that draws a viewfinder mask and corner markers for scanning a ticket.
 *
 * @param context The context of the view.
 */
class ViewFinderOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs), ScannerView {
    private var maskPaint: Paint = Paint().apply { color = ContextCompat.getColor(context, R.color.viewfinder_bg) }
    private val scanFrameHelper: ScanFrameHelper = ScanFrameHelper(context)

    var showOverlay = true
        set(value) {
            field = value
            invalidate()
        }

    private var framingRect: Rect? = null

    private fun drawFullMask(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
    }

    private fun drawMaskAroundFrame(canvas: Canvas) {
        val width = canvas.width
        val height = canvas.height
        val framingRect = getFramingRect()

        if (framingRect != null) {
            val right = framingRect.right.toFloat()
            val left = framingRect.left.toFloat()
            val top = framingRect.top.toFloat()
            val bottom = framingRect.bottom.toFloat()

            // The four bands leave a hole from left to right+1 and from top to bottom+1. For a
            // frame (54,200,1026,600) on a 1080-wide canvas, this masks rows 0 to 200, columns 0
            // to 54 and 1027 to 1080 between rows 200 and 601, and everything below row 601.
            canvas.drawRect(0f, 0f, width.toFloat(), top, maskPaint)
            canvas.drawRect(0f, top, left, bottom + 1, maskPaint)
            canvas.drawRect(right + 1, top, width.toFloat(), bottom + 1, maskPaint)
            canvas.drawRect(0f, bottom + 1, width.toFloat(), height.toFloat(), maskPaint)
        }
    }

    override fun updateFramingRect() {
        framingRect = scanFrameHelper.computeFramingRect(width, height)
        invalidate()
    }

    override fun getFramingRect(): Rect? {
        return framingRect
    }

    override fun onDraw(canvas: Canvas) {
        // Until a size change or updateFramingRect sets the Rect, nothing is drawn at all, not
        // even the full mask.
        val framingRect = getFramingRect() ?: return

        if (showOverlay) {
            drawMaskAroundFrame(canvas)
            scanFrameHelper.drawCorners(canvas, framingRect)
        } else {
            drawFullMask(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        framingRect = scanFrameHelper.computeFramingRect(width, height)
    }
}
