package com.dalmenix.jinpuyiyuan.utils;

import android.content.Context;

/**
 * Longitude and latitude of the last known position, each on its own.
 */
public class LocationInfoUtil {

    /**
     * getLngAndLat always returns "lng,lat", so the split always has index 0 and 1.
     */
    public static String getLongitude(Context context) {
        return new LocationUtils().getLngAndLat(context).split(",")[0];
    }

    public static String getlatitude(Context context) {
        return new LocationUtils().getLngAndLat(context).split(",")[1];
    }
}
