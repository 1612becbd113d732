// Stand-in for Play services' FusedLocationProviderClient: no GPS; one set position per application
// (setMockLocation changes it), delivered to each registered callback on request and on every change.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FusedLocationProviderClient {

    /** Where the device stands until setMockLocation moves it: Trafalgar Square, London. */
    public static final double DEFAULT_LATITUDE = 51.5080;
    public static final double DEFAULT_LONGITUDE = -0.1281;

    private static final Map<Context, Device> DEVICES = new WeakHashMap<>();

    /** The position and the listeners of one application (one test, one start). */
    private static final class Device {
        Location position = new Location("fused");
        final Map<LocationCallback, Looper> callbacks = new LinkedHashMap<>();

        Device() {
            position.setLatitude(DEFAULT_LATITUDE);
            position.setLongitude(DEFAULT_LONGITUDE);
            position.setAccuracy(10f);
            position.setTime(System.currentTimeMillis());
        }
    }

    private final Device device;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (DEVICES) {
            Device found = DEVICES.get(app);
            if (found == null) {
                found = new Device();
                DEVICES.put(app, found);
            }
            device = found;
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.getMainLooper();
        device.callbacks.put(callback, target);
        deliver(callback, target, new Location(device.position));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        device.callbacks.remove(callback);
        return Tasks.forResult(null);
    }

    public Task<LocationAvailability> getLocationAvailability() {
        return Tasks.forResult(new LocationAvailability(device.position != null));
    }

    /** Moves this application's device to location and tells every registered callback. */
    public Task<Void> setMockLocation(Location location) {
        device.position = new Location(location);
        for (Map.Entry<LocationCallback, Looper> entry : new LinkedHashMap<>(device.callbacks).entrySet()) {
            deliver(entry.getKey(), entry.getValue(), new Location(location));
        }
        return Tasks.forResult(null);
    }

    private void deliver(LocationCallback callback, Looper looper, Location location) {
        new Handler(looper).post(() -> {
            // Removed before the post ran: the callback hears nothing, as with the real client.
            if (device.callbacks.containsKey(callback)) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        });
    }
}
