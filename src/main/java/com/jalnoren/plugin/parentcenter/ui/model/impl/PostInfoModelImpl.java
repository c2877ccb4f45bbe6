/*
 * Fetches a post's detail and its pages of replies, and sends thumbs-up on replies, for either a
 * logged-in user or a guest. Each method reads LoginHelper.getUserInfo(). When a user is present,
 * a token/appid map is encoded with the user's key into a "data" parameter; otherwise the device
 * dsn identifies the guest. Detail and reply results go to Callback. For thumbs-up, only success
 * reaches Callback: a server refusal becomes a toast, and a transport failure produces nothing.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.ui.model.PostInfoModel;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostInfoModelImpl implements PostInfoModel {
    private Callback callback;
    public PostInfoModelImpl (Callback callback){
        this.callback=callback;
    }

    @Override
    public void getPostDetail(String postid) {
        UserInfoBean userInfoBean= LoginHelper.getUserInfo();
        Map<String,String> params=new HashMap<String,String>();
        // Exactly one identity parameter is sent: "data" for a logged-in user, "dsn" for a guest.
        if(userInfoBean!=null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", userInfoBean.getToken());
            map.put("appid", "2");
            params.put("data",CommonUtil.getRsaToken(map, userInfoBean.getKey()));
        }else{
            params.put("dsn", App.dsn);
        }
        PCManage.get().postDetail(postid,params).enqueue(new PCCallback<BaseRespBean<PostContentBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<PostContentBean> response) {
                // A success reply must also carry data; a success reply with null data goes to
                // getPostDettailFail with the server's info.
                if(response!=null && (response.isSuccess()) && response.getData()!=null){
                    callback.getPostDettailSuccess(response.getData());
                }else if(response!=null){
                    callback.getPostDettailFail(response.getInfo());
                }else {
                    callback.getPostDettailFail("");
                }
            }

            @Override
            protected void onFail(String msg) {
                callback.getPostDettailFail(msg);
            }
        });
    }

    @Override
    public void postReplylist(String postid, final int page) {
        UserInfoBean userInfoBean= LoginHelper.getUserInfo();
        Map<String,String> params=new HashMap<String,String>();
        if(userInfoBean!=null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", userInfoBean.getToken());
            map.put("appid", "2");
            params.put("data",CommonUtil.getRsaToken(map, userInfoBean.getKey()));
        }else{
            params.put("dsn", App.dsn);
        }
        // page is sent as a string and echoed back with totalcount, so the caller knows which page
        // the replies belong to. Every failure reports an empty message.
        PCManage.get().postDetailReplylist(postid,page+"",params).enqueue(new PCCallback<PostRespBean<List<ReplyBean>>>() {
            @Override
            protected void onSuccess(PostRespBean<List<ReplyBean>> response) {
                if(response!=null && (response.isSuccess())){
                    callback.getReplylistSuccess(response.getTotalcount(),page,response.getData());
                }else{
                    callback.getPostListFail("");
                }
            }

            @Override
            protected void onFail(String msg) {
                callback.getPostListFail("");
            }
        });
    }

    @Override
    public void thumpupreply(final int position, final String id, final String type) {
        UserInfoBean userInfoBean= LoginHelper.getUserInfo();
        if(userInfoBean!=null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", userInfoBean.getToken());
            map.put("appid", "2");
            map.put("type",type);
            map.put("id",id);
            String data=CommonUtil.getRsaToken(map, userInfoBean.getKey());
            PCManage.get().postMyThumpup(data).enqueue(new PCCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    if(response!=null && (response.isSuccess())){
                        callback.thumpupReplySuccess(position,id,type);
                    }else if(response!=null){
                        // A refused thumbs-up is shown as a toast with the server's info, and no
                        // callback fires. The onFail below is empty, so a transport failure is
                        // dropped silently.
                        ToastUtil.toastShort(response.getInfo());
                    }
                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }else{
            // The guest path mirrors the logged-in path: success calls back, a refusal toasts, and
            // a transport failure does nothing.
            PCManage.get().postThumpupGuest(App.dsn,type,id).enqueue(new PCCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    if(response!=null && (response.isSuccess())){
                        callback.thumpupReplySuccess(position,id,type);
                    }else if(response!=null){
                        ToastUtil.toastShort(response.getInfo());
                    }
                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }
    }
    /**
     * getPostListFail is the failure counterpart for getReplylistSuccess; thumbs-up has no failure
     * callback.
     */
    public interface Callback{
        void getPostDettailSuccess(PostContentBean bean);
        void getPostDettailFail(String msg);
        void thumpupReplySuccess(int position,String id,String type);
        void getReplylistSuccess(int totalcount, int currentpage, List<ReplyBean> replyList);
        void getPostListFail(String msg);
    }
}
