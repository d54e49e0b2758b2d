package com.dalmenix.jinpuyiyuan.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalmenix.jinpuyiyuan.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture for display or upload: decoded at most MAX_SIDE pixels on its longer side and
 * saved as JPEG in the cache folder. Returns the new file's path, or the original path when the
 * picture cannot be decoded or saved.
 */
public class ImageCompress {

    private static final int MAX_SIDE = 1280;

    public static String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size. An undecodable file gives -1, which leaves sample at 1, and the
        // full decode below then returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample is a power of two. A 4000×3000 photo gives sample 4 and a 1000×750 bitmap, so
        // the result may fall well under MAX_SIDE.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The name comes from the source file's name, so a second file of the same name overwrites
        // the first.
        File out = new File(MyApplication.getInstance().getCacheDir(), "compress_" + new File(path).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return path;
        } finally {
            // Recycled whether or not the save worked; only the file's path is returned.
            bitmap.recycle();
        }
        return out.getPath();
    }
}
