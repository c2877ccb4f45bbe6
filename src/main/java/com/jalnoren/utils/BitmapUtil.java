package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtil {

    /** Decodes the image file at this path; null when it is missing. */
    public static Bitmap getBitmapFromData(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The image file at that path, or null when there is none. */
    public static Bitmap getBitmapFromPath(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
