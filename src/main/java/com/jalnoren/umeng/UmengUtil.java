/*
 * Sends the start event through BBUmengAnalytics' age-tagged event, with an empty label.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.Const;

public class UmengUtil {

    /** 启动事件，带孩子年龄 */
    public static void sendStart() {
        BBUmengAnalytics.get().sendEventWithAge(Const.START_WITH_AGE, "");
    }
}
