package com.dalmenix.jinpuyiyuan.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences helper. A null file name means the app's default preferences file. Integer
 * and Boolean values are stored as such, anything else as its String form; on reading, the type of
 * the default decides which getter is used.
 */
public class SPUtils {

    private static SharedPreferences getSp(Context context, String file) {
        if (file == null) {
            // A null name shares the default file used by PreferenceManager.
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context, file).edit();
        // Other types such as Long or Float are stored as text; e.g. 5L becomes "5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // On Android a null string removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background; a get right after still sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String file, String key, Object defaultValue) {
        SharedPreferences sp = getSp(context, file);
        // The default's type picks the getter; an int read with a String default throws
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Any other default is cast to String, so a Long default throws here.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String file, String key) {
        getSp(context, file).edit().remove(key).apply();
    }
}
