package uk.co.eldavan.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.location.LocationListener;
import com.renvolia.framework.utils.Log;

import uk.co.eldavan.base.utils.RPUtils;

/**
 * Bound service that tracks the device's location with the platform location providers and hands
 * each fix to the listener the app sets. Tracking stops when the last client unbinds.
 */
public class RadioPlayerLocationService extends Service {

    /**
     * At most one fix a minute, and only after moving 500 m: enough to follow which stations are
     * nearby without draining the battery.
     */
    private static final long MIN_UPDATE_INTERVAL_MS = 60000;
    private static final float MIN_UPDATE_DISTANCE_M = 500;

    private final IBinder binder = new RadioPlayerLocationServiceBinder();
    private LocationManager locationManager;
    private LocationListener locationListener;
    private boolean tracking;

    public class RadioPlayerLocationServiceBinder extends Binder {
        public RadioPlayerLocationService getService() {
            return RadioPlayerLocationService.this;
        }
    }

    /**
     * Forwards the platform's fixes to the app's listener.
     */
    private final android.location.LocationListener platformListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopTracking();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        stopTracking();
        locationListener = null;
        super.onDestroy();
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Starts location updates from every enabled provider among network and GPS, and delivers the
     * most recent known fix straight away. Does nothing without location permission or when
     * already tracking.
     */
    @SuppressWarnings("MissingPermission")
    public void startTracking() {
        if (tracking || locationManager == null || !RPUtils.hasLocationPermission(this)) {
            return;
        }

        Location lastKnown = null;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, MIN_UPDATE_INTERVAL_MS, MIN_UPDATE_DISTANCE_M, platformListener);
                tracking = true;
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w("Location updates unavailable from " + provider + ": " + e.getMessage());
            }
        }

        if (!tracking) {
            Log.d("No location provider enabled");
        }
        if (lastKnown != null) {
            deliver(lastKnown);
        }
    }

    private void stopTracking() {
        if (tracking && locationManager != null) {
            locationManager.removeUpdates(platformListener);
        }
        tracking = false;
    }

    private void deliver(Location location) {
        if (locationListener != null && location != null) {
            locationListener.onLocationChanged(location);
        }
    }
}
