/*
 * Holds constants shared across the parent-center plugin: server URLs, keys for passing and
 * storing values, sex codes and labels, switch values, rest-time option lists, loading tips and
 * API endpoint paths. The server prefix comes from UrlUtil.getServer() once, when the class
 * initializes, so these static final URLs don't change if that value changes later. URL holds the
 * base address and the relative paths that PCService annotations join onto it. Preferences holds
 * the names of stored settings.
 */
package com.jalnoren.plugin.parentcenter.common;

import com.jalnoren.plugin.parentcenter.R;

/**
 * App的一些常量类
 */
public class AppConstants {
    /**
     * A full address built from the server prefix and a fixed image path, not a path relative to
     * PRE_URL.
     */
    public static final String CHECKURL = com.jalnoren.utils.UrlUtil.getServer() + "/pc/images/fbe2e3d7-cb22-4bd4-bf25-1bb4e0e83064";

    public static final String TIME_TYPE = "time_type";
    public static final String SELECT_TIME = "select_time";
    public static final String SELECT_TIME_TITLE = "select_time_title";
    public static final String V_PHONE = "v_phone";
    public static final String V_PASSWORD = "v_password";
    public static final String SIGN = "sign";

    public static final float MAG_RATIO = 0.4f;

    /**
     * 性别
     */
    public static final String SEX_BOY = "0"; //男生0;
    public static final String SEX_GIRL = "1"; //女生1;

    public static final String[] SEX_TEXTS = {"小王子", "小公主"}; // 性别类型
    /**
     * Both labels index SEX_TEXTS by the same 0 and 1 used as codes, so the array must keep the
     * boy label first.
     */
    public static final String SEX_BOYTEXT = SEX_TEXTS[0]; //男生0;
    public static final String SEX_GIRLTEXT = SEX_TEXTS[1]; //女生1;


    /**
     * The off value is "-1", not "0", so a check against "0" matches neither state.
     */
    public static final String SWITCH_OPEN = "1";
    public static final String SWITCH_CLOSE = "-1";

    public static final int REST_WAKE = 0; //  清醒
    public static final int REST_SLEEP = 1; // 休息

    public static final String USER_AGREEMENT = com.jalnoren.utils.UrlUtil.getServer() + "/pc/index.php/api/Chores/agreement"; // 用户规范

    /**
     * Four duration choices as strings, in steps of 15 from "15" to "60".
     */
    public static final String[] TIMELIST = new String[]{"15", "30", "45", "60"};
    /**
     * Holds nine string resource ids, not text, so each must be resolved with getString. By their
     * names they step in half hours from 05:00 to 09:00.
     */
    public static final int[] WAKETIMELIST = new int[]{R.string.wake_time_0500,
            R.string.wake_time_0530,
            R.string.wake_time_0600,
            R.string.wake_time_0630,
            R.string.wake_time_0700,
            R.string.wake_time_0730,
            R.string.wake_time_0800,
            R.string.wake_time_0830,
            R.string.wake_time_0900};
    /**
     * Also nine resource ids; by name the last entry, sleep_time_0000, follows 2330 and crosses
     * midnight.
     */
    public static final int[] SLEEPTIMELIST = new int[]{R.string.sleep_time_2000,
            R.string.sleep_time_2030,
            R.string.sleep_time_2100,
            R.string.sleep_time_2130,
            R.string.sleep_time_2200,
            R.string.sleep_time_2230,
            R.string.sleep_time_2300,
            R.string.sleep_time_2330,
            R.string.sleep_time_0000};
    /**
     * WebView参数存储时的key
     */
    public static final String WEB_ACTIVITY = "web_activity";

    /**
     * setLoadingInfo indexes this array by its length, so entries can be added or removed freely.
     * An empty array would make nextInt(0) throw IllegalArgumentException.
     */
    public static final String[] loadingMsgs = new String[]{"多蹲下来听孩子说话，你将看到—个纯真无暇的世界",
            "宠爱孩子，但不要溺爱他",
            "成功的教育离不开对孩子的鼓励",
            "批评孩子时，请给他留点面子",
            "舍得让孩子吃点苦",
            "替孩子做他能做的事，是对他积极性的最大打击",
            "所谓育儿，皆为育己"
    };

    public static final String GET_SIGN = com.jalnoren.utils.UrlUtil.getServer() + "/pc/index.php/api/Forum/get_autograph";


    /**
     * 我的页面相关参数设置
     */
    public static final String PC_TURNMINE = "pc_turnmine";

    /***************************************************
     * URL 接口相关地址
     ***************************************************/
    public static final class URL {
        /**
         * 前缀
         */
        public static final String PRE_URL = com.jalnoren.utils.UrlUtil.getServer() + "/pc/index.php/api/";

        public static final String USER_REGISTER = "User/register";           // 输入密码并以验证码注册

        public static final String POST_LOGIN_AUTH = "User/login_auth";     // 根据用户手机号获取用户信息

        public static final String POST_EXIST_PHONE = "User/exist_phone";     // 是否需要查验账户

        public static final String USER_VERIFICATION_CODE = "User/verification_code";      // 获取验证码
        public static final String FORGET_PASSWORD = "User/forget_password";                   // 重置密码
        public static final String USER_LOGIN = "User/login";                                  // 登录

        public static final String USER_ADD_BABYINFO = "User/add_babyinfo";                   // 添加宝宝
        public static final String USER_UPDATE_BABYINFO = "User/update_babyinfo";              // 更新宝宝

        public static final String USER_ISLOGIN = "User/islogin";                                 // 判断是否已登录
        public static final String USER_INFO = "User/userinfo";                                 // 获取用户信息
        public static final String USER_LOGOUT = "User/logout";                                // 退出登录

        /**
         * The Rest paths serve the rest-reminder settings that PCService reads and writes with the
         * night and day time fields.
         */
        public static final String USER_GET_INFO = "Rest/get_info";                            //  获取休息提醒信息
        public static final String USER_SET_INFO = "Rest/set_info";                            //  设置休息时间段提醒信息全部传递
        public static final String USER_FETCH_HOME = "Chores/fetch_home";                   //  获取首页数据

        public static final String GET_AD = "Activity/get_ad";                                 // 获取广告信息
        public static final String GET_AD_COUNT = "Activity/get_ad_count";                          // 统计投放效果POST

        public static final String POST_APPS_INFO = "User/get_apps_info";                            // 获取app版本信息
        public static final String USER_ACTIVITY_LIST = "Activity/get_list";                             // 获取活动福利信息

        public static final String POST_THUMPUP_GUEST = "User/thumpup_guest";                           // 帖子相关信息点赞
        public static final String POST_MY_THUMPUP = "User/my_thumpup";                           // 我的点赞列表

        public static final String POST_DETAIL = "User/post_detail";    // 获取评论详情接口
        public static final String POST_DETAIL_REPLYLIST = "User/post_detail_replylist";    // 获取评论回复列表接口
    }
    /***************************************************
     * Preferences存储SharedPreferences相关key字段定义
     ***************************************************/
    public static final class Preferences {
        /**
         * 是否显示引导图
         */
        public static final String SHOW_GUIDE = "show_guide";

        /**
         * These are key names only, so renaming one leaves any value saved under the old name
         * unread.
         */
        public static final String BABYINFO_REDDOT = "babyinfo_reddot"; // 是否显示宝宝信息小红点
        public static final String MINE_REDDOT = "mine_reddot"; // 是否"我"小红点
        public static final String BABYINFO_NICKNAME = "babyinfo_nickname"; // 获取宝宝昵称
        /**
         * BABYINFO_NOLOGIN_TIP and REST_NOLOGIN_TIP share a comment but are separate keys with
         * separate stored values.
         */
        public static final String BABYINFO_NOLOGIN_TIP = "babyinfo_nologin_tip"; // 是否处于未登录提示状态
        public static final String REST_NOLOGIN_TIP = "rest_nologin_tip"; // 是否处于未登录提示状态
    }
}
