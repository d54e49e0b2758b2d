package com.dalmenix.jinpuyiyuan.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path behind a picked image's Uri: the path of a file Uri, or the media store's DATA column
 * of a content Uri (null when the provider has none).
 */
public class UriUtil {

    public static String getRealPathFromUri(Context context, Uri uri) {
        // A Uri without a scheme is treated as a plain file path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The column index is -1 when the provider has no DATA column; moveToFirst is false on
            // an empty result.
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }
}
