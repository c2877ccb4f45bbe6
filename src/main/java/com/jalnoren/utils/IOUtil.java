package com.jalnoren.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /** Closes it if there is one; a failure to close is ignored. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
