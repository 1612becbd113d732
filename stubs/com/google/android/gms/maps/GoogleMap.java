// Stand-in for Google Maps SDK's GoogleMap: no tiles; a plain surface that holds the camera (Web Mercator
// maths), the markers and the listeners, draws the markers and the my-location dot, pans on drag and
// reports taps. Camera listeners run on the main looper after each move, as the SDK's do.
package com.google.android.gms.maps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap implements Marker.Owner {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Context context;
    private final Surface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Bitmap> markerImages = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int nextMarkerId;
    private int moveCount;
    private CancelableCallback pendingCallback;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    private OnMapLoadedCallback loadedCallback;

    private boolean myLocationEnabled;
    private Location myLocation;
    private final LocationCallback myLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            myLocation = result.getLastLocation();
            surface.invalidate();
        }
    };

    GoogleMap(Context context) {
        this.context = context;
        this.surface = new Surface(context);
    }

    View getView() {
        return surface;
    }

    int getWidth() {
        return surface.getWidth();
    }

    int getHeight() {
        return surface.getHeight();
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    public final Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("a position is required");
        }
        Marker marker = new Marker(this, "m" + nextMarkerId++, options);
        markers.add(marker);
        markerImages.add(options.getIcon() == null ? null : options.getIcon().getBitmap(context));
        surface.invalidate();
        return marker;
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        int index = markers.indexOf(marker);
        if (index >= 0) {
            markers.remove(index);
            markerImages.remove(index);
            surface.invalidate();
        }
    }

    public final void moveCamera(CameraUpdate update) {
        changeCamera(update.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    /**
     * Jumps at once with no animation frames, where the SDK's animateCamera moves over time and
     * calls onCameraMove repeatedly.
     */
    public final void animateCamera(CameraUpdate update) {
        changeCamera(update.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        changeCamera(update.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        surface.invalidate();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Turning the layer on needs a location permission, else SecurityException, as with the SDK. */
    public final void setMyLocationEnabled(boolean enabled) {
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        if (enabled) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or"
                        + " ACCESS_COARSE_LOCATION");
            }
            client.requestLocationUpdates(LocationRequest.create(), myLocationCallback, Looper.getMainLooper());
        } else {
            client.removeLocationUpdates(myLocationCallback);
            myLocation = null;
        }
        myLocationEnabled = enabled;
        surface.invalidate();
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    /** Called once, after the map's first layout. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback != null && surface.getWidth() > 0) {
            postLoaded();
        }
    }

    private void postLoaded() {
        OnMapLoadedCallback callback = loadedCallback;
        loadedCallback = null;
        handler.post(callback::onMapLoaded);
    }

    /**
     * The camera takes its new place at once; the listeners hear of it when the main looper runs.
     * A move that is still pending when the next starts is cancelled.
     */
    private void changeCamera(CameraPosition next, int reason, CancelableCallback callback) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        surface.invalidate();
        CancelableCallback interrupted = pendingCallback;
        pendingCallback = callback;
        int move = ++moveCount;
        if (interrupted != null) {
            interrupted.onCancel();
        }
        // Each move, whether a gesture or not, gives one started, one move and one idle call,
        // where the SDK reports many onCameraMove calls during a drag or animation and idle only
        // once the camera settles.
        handler.post(() -> {
            if (move != moveCount) {
                return;
            }
            if (moveStartedListener != null) {
                moveStartedListener.onCameraMoveStarted(reason);
            }
            if (moveListener != null) {
                moveListener.onCameraMove();
            }
            if (idleListener != null) {
                idleListener.onCameraIdle();
            }
            if (callback != null && pendingCallback == callback) {
                pendingCallback = null;
                callback.onFinish();
            }
        });
    }

    // Web Mercator: the world is a square of 256 dp at zoom 0, doubling with each zoom level.

    private double worldSize(float zoom) {
        return 256.0 * context.getResources().getDisplayMetrics().density * Math.pow(2.0, zoom);
    }

    private static double[] toWorld(LatLng point) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        return new double[] {
                (point.longitude + 180.0) / 360.0,
                0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    private static LatLng fromWorld(double x, double y) {
        double lat = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(lat, x * 360.0 - 180.0);
    }

    /** Left, top, right and bottom of the area inside the padding; the camera target is its centre. */
    int[] paddedArea() {
        return new int[] {paddingLeft, paddingTop, surface.getWidth() - paddingRight, surface.getHeight() - paddingBottom};
    }

    /**
     * Tilt and bearing are ignored here, so a tilted or rotated camera projects as a flat,
     * north-up one, unlike the SDK.
     */
    double[] toScreen(LatLng point) {
        int[] area = paddedArea();
        double size = worldSize(camera.zoom);
        double[] world = toWorld(point);
        double[] target = toWorld(camera.target);
        return new double[] {
                (area[0] + area[2]) / 2.0 + (world[0] - target[0]) * size,
                (area[1] + area[3]) / 2.0 + (world[1] - target[1]) * size};
    }

    LatLng fromScreen(double x, double y) {
        int[] area = paddedArea();
        double size = worldSize(camera.zoom);
        double[] target = toWorld(camera.target);
        return fromWorld(target[0] + (x - (area[0] + area[2]) / 2.0) / size,
                target[1] + (y - (area[1] + area[3]) / 2.0) / size);
    }

    /** The camera that shows bounds whole in width by height pixels. */
    CameraPosition fit(LatLngBounds bounds, int width, int height) {
        double[] sw = toWorld(bounds.southwest);
        double[] ne = toWorld(bounds.northeast);
        double spanX = ne[0] - sw[0];
        if (spanX < 0) {
            spanX += 1.0;
        }
        double spanY = sw[1] - ne[1];
        double base = worldSize(0f);
        double zoomX = spanX > 0 ? Math.log(width / (spanX * base)) / Math.log(2) : MAX_ZOOM;
        double zoomY = spanY > 0 ? Math.log(height / (spanY * base)) / Math.log(2) : MAX_ZOOM;
        float zoom = (float) Math.min(zoomX, zoomY);
        if (width <= 0 || height <= 0 || Float.isNaN(zoom)) {
            zoom = MIN_ZOOM;
        }
        double centerX = sw[0] + spanX / 2;
        LatLng center = fromWorld(centerX >= 1.0 ? centerX - 1.0 : centerX, (sw[1] + ne[1]) / 2);
        return CameraPosition.fromLatLngZoom(center, zoom);
    }

    private Marker markerAt(float x, float y) {
        float radius = 12 * context.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            double[] xy = toScreen(markers.get(i).getPosition());
            Bitmap image = markerImages.get(i);
            float halfWidth = image == null ? radius : image.getWidth() / 2f;
            float height = image == null ? 2 * radius : image.getHeight();
            if (Math.abs(x - xy[0]) <= halfWidth && y <= xy[1] && y >= xy[1] - height) {
                return markers.get(i);
            }
        }
        return null;
    }

    private void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener != null) {
                // The listener's return value is ignored, and with no listener nothing happens,
                // where in the SDK false or no listener centres the camera on the marker and opens
                // its info window.
                markerClickListener.onMarkerClick(marker);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** The map's view: draws the markers over a plain ground and turns touches into taps and pans. */
    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fires as soon as the view has a size, without waiting for any drawing, where the
            // SDK's callback waits until the map has rendered.
            if (w > 0 && loadedCallback != null) {
                postLoaded();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density;
            canvas.drawColor(Color.rgb(0xE5, 0xE3, 0xDF));
            for (int i = 0; i < markers.size(); i++) {
                double[] xy = toScreen(markers.get(i).getPosition());
                Bitmap image = markerImages.get(i);
                if (image != null) {
                    canvas.drawBitmap(image, (float) xy[0] - image.getWidth() / 2f, (float) xy[1] - image.getHeight(), null);
                } else {
                    paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
                    // A marker with no icon is drawn as a red disc above its point rather than the
                    // SDK's default pin.
                    canvas.drawCircle((float) xy[0], (float) xy[1] - 12 * density, 10 * density, paint);
                }
            }
            if (myLocationEnabled && myLocation != null) {
                double[] xy = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                paint.setColor(Color.WHITE);
                // Only the dot is drawn, with no accuracy circle and no my-location button, both
                // of which the SDK shows by default.
                canvas.drawCircle((float) xy[0], (float) xy[1], 9 * density, paint);
                paint.setColor(Color.rgb(0x1A, 0x73, 0xE8));
                canvas.drawCircle((float) xy[0], (float) xy[1], 7 * density, paint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        int[] area = paddedArea();
                        LatLng target = fromScreen((area[0] + area[2]) / 2.0 - (event.getX() - lastX),
                                (area[1] + area[3]) / 2.0 - (event.getY() - lastY));
                        lastX = event.getX();
                        lastY = event.getY();
                        changeCamera(CameraPosition.fromLatLngZoom(target, camera.zoom),
                                OnCameraMoveStartedListener.REASON_GESTURE, null);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A double tap reaches the listeners as two taps, where the SDK zooms in.
                    if (!dragging) {
                        onTap(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
