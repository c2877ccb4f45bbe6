/*
 * Loads the activity items that are currently running, then the ad list, and hands both to one
 * Callback. getActivityBoon filters the server's items by the server-supplied time and then chains
 * into getAd. getAd always ends in showResultSuccess, passing null ads when the ad request fails.
 * Only a failure in the activity request reaches showResultFail.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.model.BoonModel;
import com.jalnoren.umeng.BBUmengAnalytics;

import java.util.ArrayList;
import java.util.List;

public class BoonModelImpl implements BoonModel{
    private Callback callback;
    public BoonModelImpl(Callback callback){
        this.callback=callback;
    }

    @Override
    public void getActivityBoon() {
        PCManage.get()
                .postActivityBoon("1")
                .enqueue(new PCCallback<BaseRespBean<List<ActivityBoonBean>>>() {
                    @Override
                    protected void onSuccess(BaseRespBean<List<ActivityBoonBean>> response) {
                        if(response!=null&& (response.isSuccess())){
                            // Server time is used rather than the device clock, so a wrong phone
                            // clock does not change which items are kept.
                            long systime=response.getAlways_time();
                            List<ActivityBoonBean> temp=new ArrayList<ActivityBoonBean>();
                            for(ActivityBoonBean activityBoonBean:response.getData()){
                                long begintime=activityBoonBean.getBegin_date();
                                long endtime=activityBoonBean.getEnd_date();
                                // Both bounds are exclusive: with always_time 500, an item running
                                // from 100 to 500 is dropped, while one running from 100 to 501 is
                                // kept.
                                if(systime>begintime && systime<endtime){
                                    temp.add(activityBoonBean);
                                }
                            }
                            getAd(temp);
                        }else if(response!=null) {
                            // A failed reply passes the server's info text, and a null reply
                            // passes an empty string.
                            callback.showResultFail(response.getInfo());
                        }else{
                            callback.showResultFail("");
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        callback.showResultFail("");
                    }
                });
    }

    /**
     * Ads are optional. A non-success reply or a network failure still reports the activity list
     * with a null ad list, so callers must accept null for ad.
     */
    public void getAd(final List<ActivityBoonBean> activityList) {
        BBUmengAnalytics.get().sendEvent("1F15DC2348B271319858E1ECA74B1D8A");
        PCManage.get()
                .getAd("1", App.get().getPackageName())
                .enqueue(new PCCallback<BaseRespBean<List<AdBean>>>() {
                    @Override
                    protected void onSuccess(BaseRespBean<List<AdBean>> response) {
                        if(response!=null&& (response.isSuccess())){
                            callback.showResultSuccess(activityList,response.getData());
                        }else{
                            callback.showResultSuccess(activityList,null);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        callback.showResultSuccess(activityList,null);
                    }
                });
    }
    public interface Callback{
        void showResultSuccess(List<ActivityBoonBean> activityList, List<AdBean> ad);
        void showResultFail(String msg);
        void showLoading();
    }
}
