package com.jalnoren.dl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 通用请求
 */
public interface BaseService {

    /**
     * 第三方监测（曝光/点击）
     */
    @GET
    Call<String> getMiaozhenAnalytics(@Url String url);
}
