/*
 * Computes where the ticket scan frame sits in a view and strokes rounded L-shaped markers at its
 * corners. Both scanner views hold their own instance, recompute the Rect from their width when
 * their size changes, and hand it back to drawCorners while drawing.
 */
package com.evdatec.ui.scanticketpage.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.evdatec.R

class ScanFrameHelper(private val context: Context) {

    /**
     * Read once from resources and truncated to whole pixels.
     */
    private val topOffset: Int = context.resources.getDimension(R.dimen.scan_ticket_top_offset).toInt()
    private var cornerLength: Int = context.resources.getDimension(R.dimen.scan_ticket_corner_length).toInt()
    private val framingHeight: Int = context.resources.getDimension(R.dimen.scan_ticket_frame_height).toInt()

    private var cornerPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.scan_ticket_stroke_width)
        isAntiAlias = true
        // Rounds the join where each L's two strokes meet, with a 10-pixel radius.
        pathEffect = CornerPathEffect(10f)
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Each L starts cornerLength along the vertical edge, runs to the corner point, then goes
     * cornerLength along the horizontal edge. For left 54, top 200 and cornerLength 40, the
     * top-left one goes (54,240), (54,200), (94,200).
     */
    fun drawCorners(canvas: Canvas, framingRect: Rect) {
        val path = Path()

        // Top-left corner
        path.moveTo(framingRect.left.toFloat(), framingRect.top.toFloat() + cornerLength)
        path.lineTo(framingRect.left.toFloat(), framingRect.top.toFloat())
        path.lineTo(framingRect.left.toFloat() + cornerLength, framingRect.top.toFloat())
        canvas.drawPath(path, cornerPaint)

        // Top-right corner
        path.moveTo(framingRect.right.toFloat(), framingRect.top.toFloat() + cornerLength)
        path.lineTo(framingRect.right.toFloat(), framingRect.top.toFloat())
        path.lineTo(framingRect.right.toFloat() - cornerLength, framingRect.top.toFloat())
        canvas.drawPath(path, cornerPaint)

        // Bottom-right corner
        path.moveTo(framingRect.right.toFloat(), framingRect.bottom.toFloat() - cornerLength)
        path.lineTo(framingRect.right.toFloat(), framingRect.bottom.toFloat())
        path.lineTo(framingRect.right.toFloat() - cornerLength, framingRect.bottom.toFloat())
        canvas.drawPath(path, cornerPaint)

        // Bottom-left corner
        path.moveTo(framingRect.left.toFloat(), framingRect.bottom.toFloat() - cornerLength)
        path.lineTo(framingRect.left.toFloat(), framingRect.bottom.toFloat())
        path.lineTo(framingRect.left.toFloat() + cornerLength, framingRect.bottom.toFloat())
        canvas.drawPath(path, cornerPaint)
    }

    // The frame takes 90% of the width, centred horizontally, at a fixed top offset and height.
    @Synchronized
    fun computeFramingRect(width: Int, height: Int): Rect {
        val size = Point(width, height)
        // Width 1080 gives frameWidth 972 and leftOffset 54, so the Rect spans 54 to 1026. Top and
        // height come only from dimension resources, so the height argument never changes the
        // result.
        var frameWidth = (width * 0.9f).toInt()
        if (frameWidth > size.x) frameWidth = size.x - 50
        val leftOffset = (size.x - frameWidth) / 2
        return Rect(leftOffset, topOffset, leftOffset + frameWidth, topOffset + framingHeight)
    }

    companion object
}
