/*
 * Declares Retrofit HTTP calls for ad data; each method takes its full URL at call time through
 * @Url, and the caller runs the returned Call to fetch welfare ad data, send statistics or post an
 * ad list.
 */
package com.jalnoren.plugin.babybusad.dl;

import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BBADService {

    /**
     * 福利  广告信息抓取
     */
    @GET
    Call<WelfareAdBean> welfareUpdateTime(@Url String url);

    /**
     * 上传广告统计信息
     */
    @GET
    Call<String> getStatistics(@Url String url);

    @FormUrlEncoded()
    @POST
    Call<String> postADList(@Url String url, @Field("data") String data,
                            @Field("token") String token, @Field("aeskey") String aeskey);

}
