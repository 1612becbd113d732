// Stand-in for the dm7 barcode scanner's IViewFinder: the view drawn over the camera preview.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {
    /** The area of the preview the user frames the code in; null until the view is sized. */
    Rect getFramingRect();
}
