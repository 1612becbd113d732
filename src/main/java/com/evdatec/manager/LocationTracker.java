/*
 * Feeds fused-provider location fixes to one listener and caches the latest fix with its time.
 * requestUpdates starts the GoogleApiClient connection and registers the callback only once
 * connected and permitted, and onConnected calls it again to finish. Each fix goes through
 * handleLocation, which stores it and forwards it or, with no listener, unregisters and
 * disconnects. setListener and restart start the cycle again; stop ends it.
 */
package com.evdatec.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import androidx.core.content.ContextCompat;

import timber.log.Timber;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks {

    public interface LocationListener {
        void onLocation(Location location);
    }

    private GoogleApiClient apiClient;
    private LocationListener listener;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedClient;
    private Context context;

    private Location lastLocation;
    private long lastFixTime = 0;

    private boolean active = false;

    /**
     * Handles every location in a batch in turn, so lastLocation ends as the final one in the
     * list.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Don't check if equal to previous.
            for (Location location : locationResult.getLocations()) {
                handleLocation(location);
            }
        }
    };


    public LocationTracker(Context context) {
        this.context = context;
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
        locationRequest = LocationRequest.create();
        // Asks for a fix about every 1000 ms.
        locationRequest.setInterval(1000L);

        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        // Runs before any listener is set, so the first fix is cached and then updates stop until
        // setListener or restart.
        requestUpdates();
    }

    private void handleLocation(Location location) {
        Timber.d("Location update - %s", location.toString());
        lastLocation = location;
        lastFixTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onLocation(location);
        } else {
            stopUpdates();
        }
    }

    private void requestUpdates() {
        // connect() is asynchronous, so on a first call isConnected below is usually false and
        // registration happens from onConnected.
        apiClient.connect();
        if (hasPermission() && apiClient.isConnected()) {
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    private void stopUpdates() {
        if (fusedClient != null) {
            fusedClient.removeLocationUpdates(locationCallback);
        }
        if (apiClient != null && apiClient.isConnected()) {
            // After disconnecting, the next requestUpdates must reconnect and wait for onConnected
            // before updates resume.
            apiClient.disconnect();
        }
    }

    public boolean isActive() {
        return active;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public Task<LocationAvailability> getAvailability() {
        // Returns null without location permission, so callers must check for it.
        return hasPermission() ? fusedClient.getLocationAvailability() : null;
    }

    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isFixRecent(long ms) {
        // True when the last fix is newer than ms: with lastFixTime 10000, now 14000 and ms 5000,
        // 10000 > 9000 holds; with no fix yet lastFixTime is 0, so the result is false.
        return lastFixTime > System.currentTimeMillis() - ms;
    }

    /**
     * Only stored and returned by isActive; starting and stopping updates don't depend on it.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
        requestUpdates();
    }

    // restart location manager
    public void restart() {
        requestUpdates();
    }

    // tells location manager to stop
    public void stop() {
        // Clearing the listener first makes any fix still delivered afterwards stop updates
        // instead of reaching the old listener.
        listener = null;
        stopUpdates();
    }

    //region
    // GoogleApiClient.ConnectionCallbacks

    @Override
    public void onConnected(Bundle bundle) {
        requestUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    //endregion
}
