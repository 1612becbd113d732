// Stand-in for the dm7 barcode scanner's ZXingScannerView: there is no camera on this host, so the
// "camera" sees the image that the start or a test hands in with setCameraImage; while the camera runs
// and the preview is live, that image is decoded with ZXing core for the formats set, and a result
// stops the preview and goes to the result handler, as with the library.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import me.dm7.barcodescanner.core.IViewFinder;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static final Map<Context, Bitmap> CAMERA_IMAGES = new WeakHashMap<>();
    private static final Map<ZXingScannerView, Boolean> RUNNING = new WeakHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IViewFinder viewFinder;
    private List<BarcodeFormat> formats = new ArrayList<>(Arrays.asList(BarcodeFormat.values()));
    private ResultHandler resultHandler;
    private boolean cameraOn;
    private boolean previewing;
    private boolean flash;

    public ZXingScannerView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Stand-in only: what the cameras of context's application see from now on (null: nothing). */
    public static void setCameraImage(Context context, Bitmap image) {
        Context app = appOf(context);
        synchronized (CAMERA_IMAGES) {
            CAMERA_IMAGES.put(app, image);
        }
        for (ZXingScannerView view : new ArrayList<>(RUNNING.keySet())) {
            if (appOf(view.getContext()) == app) {
                view.invalidate();
                view.scheduleDecode();
            }
        }
    }

    private static Context appOf(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private Bitmap cameraImage() {
        synchronized (CAMERA_IMAGES) {
            return CAMERA_IMAGES.get(appOf(getContext()));
        }
    }

    protected IViewFinder createViewFinderView(Context context) {
        // The library's version of this method returns its own ViewFinderView; this stub returns
        // null, so no frame is drawn over the preview unless a subclass overrides it.
        return null;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = new ArrayList<>(formats);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        if (viewFinder == null) {
            viewFinder = createViewFinderView(getContext());
            if (viewFinder instanceof View) {
                addView((View) viewFinder);
            }
        }
        cameraOn = true;
        previewing = true;
        RUNNING.put(this, Boolean.TRUE);
        invalidate();
        scheduleDecode();
    }

    public void stopCamera() {
        cameraOn = false;
        previewing = false;
        flash = false;
        RUNNING.remove(this);
        invalidate();
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        if (cameraOn) {
            previewing = true;
            scheduleDecode();
        }
    }

    /** The stand-in camera has a torch; it can be lit only while the camera runs. */
    public boolean getFlash() {
        return cameraOn && flash;
    }

    public void setFlash(boolean flag) {
        flash = cameraOn && flag;
    }

    public void toggleFlash() {
        setFlash(!getFlash());
    }

    private void scheduleDecode() {
        // Each post decodes a single frame, whereas the library keeps decoding preview frames
        // while previewing; here only startCamera, setCameraImage and resumeCameraPreview post a
        // decode, so an image that fails to decode is not tried again until one of them runs.
        handler.post(this::decodeFrame);
    }

    private void decodeFrame() {
        Bitmap image = cameraImage();
        if (!cameraOn || !previewing || image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        MultiFormatReader reader = new MultiFormatReader();
        Result result;
        try {
            // The whole image is decoded; the library decodes only the part of the preview inside
            // the view finder's framing rect, so a code outside that rect is found here but would
            // not be found by the library.
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            // Nothing readable in view: the preview goes on, as with a real camera frame.
            return;
        } finally {
            reader.reset();
        }
        previewing = false;
        if (resultHandler != null) {
            resultHandler.handleResult(result);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0x21, 0x21, 0x21));
        Bitmap image = cameraImage();
        if (cameraOn && image != null) {
            float scale = Math.max(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
            int w = Math.round(image.getWidth() * scale);
            int h = Math.round(image.getHeight() * scale);
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            canvas.drawBitmap(image, null, new Rect(left, top, left + w, top + h), null);
        }
    }
}
