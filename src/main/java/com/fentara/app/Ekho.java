/*
 * Keeps the latest device location for the whole app in one shared field. fetchLocation first
 * seeds the field with the newest last-known fix from the enabled GPS and network providers. It
 * then subscribes this object to updates from both providers on the main looper. onLocationChanged
 * overwrites the field with each new fix, and the getters read it; the field stays null until some
 * fix arrives.
 */
package com.fentara.app;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

public class Ekho extends Application implements LocationListener {

    // Written on the main thread, polled by DashboardActivity from a background thread.
    private volatile Location location;

    public void fetchLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried before network; a disabled provider gets neither a seed read nor a
            // subscription.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps whichever fix has the later timestamp. For example, a GPS fix at time 1000
                // is replaced by a network fix at time 2000 read next, but not by one at 500.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
                // A zero minimum time and zero distance ask for every update, and the main looper
                // delivers them on the main thread whatever thread calls this.
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without location permission the loop stops at the first call that throws, and the
            // field keeps whatever it held before.
            Log.d("Ekho", "No location permission");
        }
    }

    public Location getLocationObject() {
        return location;
    }

    /**
     * Throws NullPointerException while no fix exists, so callers must check getLocationObject for
     * null first; the same holds for getLongitude.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /**
     * Unlike fetchLocation, an update replaces the stored fix without comparing timestamps.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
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
}
