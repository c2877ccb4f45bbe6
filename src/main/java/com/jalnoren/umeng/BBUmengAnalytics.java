/*
 * Wraps the Umeng MobclickAgent as a lazily created singleton for counting events, timing events
 * and tracking pages. init reads debug, channel and metadata from App to configure the agent, may
 * start UmengKeyChain and UMGameAgent, then sends a start record. Public send methods check the
 * key, reshape label or map arguments, and forward through private onEvent and onEventValue
 * wrappers. All but the map overload then pass a summary to showSendEvent, which numbers it with
 * the shared App.logId counter and timestamps it for the log, a log file and UmengKeyChain.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能:
 * 描述:umeng统计
 */
public class BBUmengAnalytics {

    /**
     * 以解决多线程安全的单例模式
     */
    private static class BBUmengAnalyticsHolder {
        /**
         * Built when get() first touches the holder class; JVM class initialization ensures only
         * one instance is created.
         */
        private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();
    }

    public static synchronized BBUmengAnalytics get() {
        return BBUmengAnalyticsHolder.INSTANCE;
    }


    /**
     * 初始化Umeng统计
     */
    public void init() {
        // Umeng统计
        MobclickAgent.setDebugMode(App.get().debug);
        // UMTrack 检测统计覆盖率
        if ("A005".equals(App.get().channel)) {
            // Channel A005 turns the device check off; other channels start the key chain only in
            // debug builds.
            MobclickAgent.setCheckDevice(false);
        } else {
            if (App.get().debug) {
                UmengKeyChain.get().init();
            }
        }
        if (App.get().METADATA.getBoolean(Const.IS_UGAME)) {
            LogUtil.t("This is Ugame");
            UMGameAgent.init(App.get());
        }
        // Runs on every init, whatever the channel or build.
        UmengUtil.sendStart();

    }

    /**
     * 打开反馈
     */
    public void openFeedBack() {
    }

    /**
     * 统计自定义事件的发生次数
     *
     * @param key
     */
    public void sendEvent(String key) {
        // 发送 event id
        onEvent(App.get(), key);
        /***************************自定义部分************************/
        String msg = "key:" + key;
        // This overload sends and logs the key as given, without the empty check or trim the other
        // overloads apply.
        showSendEvent(msg);
        /***************************自定义部分************************/
    }

    /**
     * 统计自定义事件的发生次数
     *
     * @param key
     * @param eventDescription
     */
    public void sendEvent(String key, String eventDescription) {
        // A null or empty key sends and logs nothing.
        if (!TextUtils.isEmpty(key)) {
            String msg = "";
            // An empty description falls back to a plain count, e.g. ("play", "") sends only
            // "play"; the log text keeps the untrimmed key.
            if (TextUtils.isEmpty(eventDescription)) {
                // 发送 event id
                onEvent(App.get(), key.trim());
                /***************************自定义部分************************/
                msg = "key:" + key;
                /***************************自定义部分************************/
            } else {
                // 自定义key-value发送 (event id + 属性+属性值)
                onEvent(App.get(), key.trim(), eventDescription);
                /***************************自定义部分************************/
                msg = "key:" + key + ",eventDescription:" + eventDescription;
                /***************************自定义部分************************/
            }

            showSendEvent(msg);
        }
    }

    /**
     * 用map格式传递参数
     *
     * @param key
     * @param eventDescription1
     * @param eventDescription2
     */
    public void sendEventWithMap(String key, String eventDescription1, String eventDescription2) {
        // The key is not checked, so a null key throws at trim. With ("menu", "video", "") "video"
        // goes as a label; with ("menu", "video", "start") a one-entry map {video: start} is sent.
        if (TextUtils.isEmpty(eventDescription2)) {
            onEvent(App.get(), key.trim(), eventDescription1);
        } else {
            // 使用map格式传递参数
            Map<String, String> map = new HashMap<String, String>();
            map.put(eventDescription1, eventDescription2);
            onEvent(App.get(), key.trim(), map);
        }

        String msg = "key:" + key + ",2级:" + eventDescription1 + ",3级:" + eventDescription2;
        showSendEvent(msg);
    }

    /**
     * 使用map格式传递参数
     *
     * @param key
     * @param map
     */
    public void sendEvent(String key, Map map) {
        // Only send method that skips showSendEvent, so map events never reach the debug log.
        if (!TextUtils.isEmpty(key)) {
            onEvent(App.get(), key.trim(), map);
        }
    }

    /**
     * 用户自定义事件年龄等级
     *
     * @param key
     * @param eventDescription
     */
    public void sendEventWithAge(String key, String eventDescription) {
        String msg = "";
        // The user age string is the label when there is no description; otherwise it becomes the
        // map key with the description as its value.
        if (TextUtils.isEmpty(eventDescription)) {
            onEvent(App.get(), key, UserUtil.getUserAge());
            /***************************自定义部分************************/
            msg = "key:" + key + ",age:" + UserUtil.getUserAge();
            /***************************自定义部分************************/
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put(UserUtil.getUserAge(), eventDescription);
            onEvent(App.get(), key, map);
            /***************************自定义部分************************/
            msg = "key:" + key + ",eventDescription:" + eventDescription + ",age:" + UserUtil.getUserAge();
            /***************************自定义部分************************/
        }

        showSendEvent(msg);
    }

    /**
     * 用来统计事件的持续时间相关的信息
     *
     * @param key       事件id
     * @param value     事件内容
     * @param timeValue 持续的时间
     */
    public void sendDuration(String key, String value, int timeValue) {
        if (!TextUtils.isEmpty(key)) {
            String msg = "";
            // Only an exact empty string selects the plain count; a null value takes the map path
            // with "value" mapped to null.
            if ("".equals(value)) {
                // 发送 event id
                onEvent(App.get(), key.trim());
                /***************************自定义部分************************/
                msg = "key:" + key;
                /***************************自定义部分************************/
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("value", value);
                // timeValue is passed as the event's numeric value alongside the one-entry map.
                onEventValue(App.get(), key.trim(), map, timeValue);
                /***************************自定义部分************************/
                msg = "key:" + key + ",eventDescription:value_" + value + ",duration:" + timeValue;
                /***************************自定义部分************************/
            }
            showSendEvent(msg);
        }
    }

    /**
     * 显示数据日志 和 保存数据日志
     *
     * @param msg
     */
    private void showSendEvent(String msg) {
        // The file log runs only for debug builds outside channel A005.
        if (App.get().debug && !"A005".equals(App.get().channel)) {
            // A new formatter is built per call, giving year-month-day-hour:minute:second.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            String dateString = formatter.format(new Date());
            // The shared counter rises before use, so with logId at 4 the message becomes
            // "5.key:play,time:…".
            App.get().logId++;
            msg = App.get().logId + "." + msg + ",time:" + dateString;
            LogUtil.e("msg = " + msg);
            // The line break is added after the console log so file and key chain entries stay one
            // per line.
            msg += "\r\n";
            LogUtil.addLog("log_umeng", msg);
            UmengKeyChain.get().writeData(msg);

        }
    }

    /**
     * --------------------------------综合--------------------------------
     * 以下为SDK封装的event接口
     *
     * 统计事件的发生次数event。
     */
    private void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 统计事件的发生次数label。
     */
    private void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * 统计自定义参数的事件发生的次数
     * map 为自定义参数，key为事件标识，value为自定义参数
     */
    private void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    private void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        MobclickAgent.onEventValue(context, eventId, map, value);
    }


    /**
     * 使用page时，必须使用下面俩个方法（onPageEnd,onPageStart）才有作用，否则无作用，同时只能调用一个onResume
     *
     * @param pageName
     */
    public void beginPage(String pageName) {
        // A null or empty name is ignored; endPage applies the same check, so start and end are
        // both skipped for such names.
        if (pageName != null && !"".equals(pageName)) {
            onPageStart(pageName);
        }

    }

    public void endPage(String pageName) {
        if (pageName != null && !"".equals(pageName)) {
            onPageEnd(pageName);
        }
    }

    public void trackBeginUMeng(String pageName) {

    }

    public void trackEndUMeng(String pageName) {

    }

    /**
     * Only logs; it releases no state and leaves the singleton in place.
     */
    public static void kill() {
        LogUtil.t("Umeng kill");
    }

    /**
     * 使用page时，必须使用下面俩个方法（onPageEnd,onPageStart）才有作用，否则无作用，同时只能调用一个onResume
     * 进入某页面（页面名称为 pageName）统计该activity页面。
     */
    private void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 离开某页面（页面名称为 pageName）
     */
    private void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }


}
