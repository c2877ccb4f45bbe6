package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtil {

    public static Bitmap getBitmapFromData(String path) {
        return getBitmapFromPath(path);
    }

    /** The image file at that path, or null when there is none. */
    public static Bitmap getBitmapFromPath(String path) {
        // A null path, a missing path or a directory returns null before any decoding.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        // The result is still null when the file is not an image.
        return BitmapFactory.decodeFile(path);
    }
}
