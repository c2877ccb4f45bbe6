package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /** Decodes the image file at this path; null when it is missing. */
    public static Bitmap getBitmapFromData(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
