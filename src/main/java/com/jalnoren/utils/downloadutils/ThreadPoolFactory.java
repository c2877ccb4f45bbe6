package com.jalnoren.utils.downloadutils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {
    private static ThreadPoolExecutor dlApkPool;

    /** The pool that downloads APKs, two at a time. */
    public static synchronized ThreadPoolExecutor getDlApkPool() {
        if (dlApkPool == null) {
            dlApkPool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return dlApkPool;
    }
}
