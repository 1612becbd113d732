package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Marker icons from drawables of any kind (bitmaps, shapes, vectors), drawn at their own size.
 */
object MapIconFactory {

    private const val DEFAULT_SIZE_DP = 32

    fun createIcon(context: Context, drawableRes: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
            ?: return BitmapDescriptorFactory.fromResource(drawableRes)
        // Shapes without a size of their own are drawn as a square of the default size.
        val fallback = (DEFAULT_SIZE_DP * context.resources.displayMetrics.density).toInt()
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else fallback
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else fallback
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
