/*
 * Finds the freshest last-known fix among the enabled location providers without requesting a new
 * update, and formats it as "lng,lat".
 */
package com.dalmenix.jinpuyiyuan.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * The device's last known position as "lng,lat" ("0.0,0.0" when there is none or location may not
 * be read).
 */
public class LocationUtils {

    public String getLngAndLat(Context context) {
        double lng = 0;
        double lat = 0;
        // Either fine or coarse permission is enough; with neither, no provider is queried and the
        // result stays "0.0,0.0".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // getProviders(true) lists only enabled providers, so disabled ones are never asked
            // for a last fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins; for example, a gps fix at time 100 and a network
                // fix at time 200 give the network fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                lng = best.getLongitude();
                lat = best.getLatitude();
            }
        }
        // Concatenating two doubles gives text such as "116.4,39.9", or "0.0,0.0" when there is no
        // fix.
        return lng + "," + lat;
    }
}
