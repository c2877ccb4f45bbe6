package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants.URL;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 家长中心接口
 */
public interface PCService {

    // 根据用户手机号获取用户信息
    @FormUrlEncoded
    @POST(URL.POST_LOGIN_AUTH)
    Call<BaseRespBean<TokenKey>> postLoginAuth(@Field("data") String data,
                                               @Field("dsn") String dsn);

    // 是否需要查验账户
    @FormUrlEncoded
    @POST(URL.POST_EXIST_PHONE)
    Call<BaseRespBean> postExistphone(@Field("phone") String phone);


    // 请求后台发送验证码
    @FormUrlEncoded
    @POST(URL.USER_VERIFICATION_CODE)
    Call<BaseRespBean> postVerificationCode(@Field("phone") String phone, @Field("type") String type);

    // 登录
    @FormUrlEncoded
    @POST(URL.USER_LOGIN)
    Call<BaseRespBean<TokenKey>> postLogin(@Field("appid") String appid,
                                           @Field("app_key") String app_key,
                                           @Field("phone") String phone,
                                           @Field("password") String password,
                                           @Field("dsn") String dsn);

    // 输入密码并以验证码注册
    @FormUrlEncoded
    @POST(URL.USER_REGISTER)
    Call<BaseRespBean<TokenKey>> postRegister(@Field("appid") String appid,
                                              @Field("app_key") String app_key,
                                              @Field("phone") String phone,
                                              @Field("password") String password,
                                              @Field("code") String code,
                                              @Field("dsn") String dsn);

    // 重置密码
    @FormUrlEncoded
    @POST(URL.FORGET_PASSWORD)
    Call<BaseRespBean> resetPassword(@Field("phone") String phone,
                                     @Field("newpassword") String newpassword,
                                     @Field("code") String code);

    // 小朋友信息
    // 添加宝宝
    @FormUrlEncoded
    @POST(URL.USER_ADD_BABYINFO)
    Call<BaseRespBean<BabyInfoBean>> addBabyinfo(@Field("data") String data,
                                                 @Field("info") String info);

    // 更新宝宝
    @FormUrlEncoded
    @POST(URL.USER_UPDATE_BABYINFO)
    Call<BaseRespBean<BabyInfoBean>> updateBabyinfo(@Field("data") String data,
                                              @Field("info") String info);

    // 获取用户信息
    @FormUrlEncoded
    @POST(URL.USER_INFO)
    Call<BaseRespBean<UserInfoBean>> postUserInfo(@Field("data") String data);

    // 判断是否已登录
    @FormUrlEncoded
    @POST(URL.USER_ISLOGIN)
    Call<BaseRespBean> postisLogin(@Field("data") String data);

    // 退出登录
    @FormUrlEncoded
    @POST(URL.USER_LOGOUT)
    Call<BaseRespBean> postLogout(@Field("data") String data);

    // 获取休息提醒信息
    @FormUrlEncoded
    @POST(URL.USER_GET_INFO)
    Call<BaseRespBean<RestBean>> getSettingInfo(@Field("data") String data);

    // 设置休息时段设置信息全部传递
    @FormUrlEncoded
    @POST(URL.USER_SET_INFO)
    Call<BaseRespBean<RestBean>> postSettingInfo(@Field("data") String data,
                                                 @Field("night_state") String night_state,
                                                 @Field("day_time") String day_time,
                                                 @Field("night_time") String night_time,
                                                 @Field("use_length") String use_length);

    /**
     * 获取广告信息
     *
     * @param pos_name 广告位名
     * @param app_key  app_key
     */
    @FormUrlEncoded
    @POST(URL.GET_AD)
    Call<BaseRespBean<List<AdBean>>> getAd(@Field("pos_name") String pos_name,
                                           @Field("app_key") String app_key);

    /**
     * 统计投放效果
     */
    @FormUrlEncoded
    @POST(URL.GET_AD_COUNT)
    Call<BaseRespBean> getAdCount(@Field("string") String string);

    /**
     * 获取app版本信息
     */
    @FormUrlEncoded
    @POST(URL.POST_APPS_INFO)
    Call<BaseRespBean<AppInfoBean>> postAppInfo(@Field("app_key") String app_key);

    /**
     * 获取活动福利信息
     */
    @FormUrlEncoded
    @POST(URL.USER_ACTIVITY_LIST)
    Call<BaseRespBean<List<ActivityBoonBean>>> postActivityBoon(@Field("ost") String ost);

    /**
     * 获取签名信息
     */
    @POST
    Call<BaseRespBean<SignBean>> getSign(@Url String url);

    // 点赞
    @FormUrlEncoded
    @POST(URL.POST_THUMPUP_GUEST)
    Call<BaseRespBean> postThumpupGuest(@Field("dsn") String dsn,
                                     @Field("type") String type,
                                     @Field("id") String id);
    // 获点赞人列表
    @FormUrlEncoded
    @POST(URL.POST_MY_THUMPUP)
    Call<BaseRespBean> postMyThumpup(@Field("data") String data);

    /*
    * 获取评论详情
    *
    * */
    @FormUrlEncoded
    @POST(URL.POST_DETAIL)
    Call<BaseRespBean<PostContentBean>> postDetail(@Field("postid") String postid,
                                                   @FieldMap Map<String, String> map);
    // 获取评论回复列表接口
    @FormUrlEncoded
    @POST(URL.POST_DETAIL_REPLYLIST)
    Call<PostRespBean<List<ReplyBean>>> postDetailReplylist(@Field("postid") String postid,
                                     @Field("pno") String pno,
                                     @FieldMap Map<String, String> map);
}
