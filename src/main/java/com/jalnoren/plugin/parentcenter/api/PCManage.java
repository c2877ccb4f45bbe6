/*
 * Lazily creates one PCService proxy from the Gson Retrofit under a class lock, then returns that
 * same proxy on later calls.
 */
package com.jalnoren.plugin.parentcenter.api;

/**
 * Retrofit实现单例
 */
public class PCManage {

    private static PCService instance;

    public static PCService get() {
        if (instance == null) {
            synchronized (PCManage.class) {
                if (instance == null) {
                    instance = ApiManager.get().create(PCService.class);
                }
            }
        }
        return instance;
    }
}
