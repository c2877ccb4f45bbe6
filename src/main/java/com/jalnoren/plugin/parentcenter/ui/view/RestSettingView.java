/*
 * Rest settings screen: loading, an end with message and flag, initial and updated values, and
 * requests to open the wake or sleep time editor.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface RestSettingView {
    void showLoding();

    void restSettingEnd(String msg, boolean success);

    void updateRestSettingInit(String night_state, String day_time, String night_time, String usetime);

    void updateRestSettingSuccess(String night_state, String day_time, String night_time, String usetime);

    void toChangeWeakTime();

    void toChangeSleepTime();
}
