/*
 * Builds the parent-center API clients lazily: one Retrofit that parses JSON with Gson and one
 * that returns raw Strings through the scalars converter. Both use AppConstants.URL.PRE_URL as
 * their base and share a single OkHttpClient. Each getter uses double-checked locking on
 * ApiManager.class and calls setClient before building, so whichever getter runs first creates the
 * client. The client adds a User-Agent header to each request, keeps a disk response cache in the
 * app cache directory, and sets a 5 second connect timeout.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.common.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * API管理类
 */
public class ApiManager {

    private ApiManager() {

    }

    /**
     * Stays null until the first get() call and is reused for every later call.
     */
    private static Retrofit instance;
    private static Retrofit stringInstance;
    /**
     * Shared by both Retrofit instances, so they use one cache directory and one connection pool.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * 获取一个默认Retrofit对象
     */
    public static Retrofit get() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    // setClient checks for null itself, so an unconditional call here still reuses
                    // a client that getStringInstance already created.
                    setClient();
                    instance = new Retrofit.Builder()
                        .baseUrl(AppConstants.URL.PRE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(mOkHttpClient)
                        .build();
                }
            }
        }
        return instance;
    }

    /**
     * 获取一个以String转化的Retrofit对象
     */
    public static Retrofit getStringInstance() {
        if (stringInstance == null) {
            synchronized (ApiManager.class) {
                if (stringInstance == null) {
                    if (mOkHttpClient == null) {
                        setClient();
                    }
                    stringInstance = new Retrofit.Builder()
                        .baseUrl(AppConstants.URL.PRE_URL)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(mOkHttpClient)
                        .build();
                }
            }
        }
        return stringInstance;
    }

    private static void setClient() {
        if (mOkHttpClient == null) {
            //缓存路径，如果存在则使用 不存在就创建
            Cache cache = new Cache(new File(App.get().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);

            mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request()
                            .newBuilder()
                            .addHeader("User-Agent", App.get().getPackageName() + "_" + App.get().versionCode + "_AND")
                            .build();
                        return chain.proceed(request);
                    }
                })
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        }
    }
}
