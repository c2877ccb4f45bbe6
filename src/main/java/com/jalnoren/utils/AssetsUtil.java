package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    /** Whether the asset at this path can be opened. */
    public static boolean checkFileExist(Context context, String assetPath) {
        try {
            // Opening the asset is the existence check; the stream is closed at once.
            InputStream in = context.getAssets().open(assetPath);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
