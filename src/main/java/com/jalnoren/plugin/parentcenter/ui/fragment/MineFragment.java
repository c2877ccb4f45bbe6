/*
 * Shows the parent-center profile tab, with a header for logged-out or logged-in state, the baby
 * nickname and a remove-ads image, and sends taps on its rows to other screens, dialogs and
 * analytics events. onCreate sets the layout and then calls initializationData. initViews looks up
 * the views and routes every clickable one to onClick. The MinePresenter from initPresenter
 * reports back through loginUIRefresh and logoutUIRefresh, and a confirmed logout asks it to
 * refreshUi. onResume re-reads the paid state, the red-dot flag and the stored nickname each time
 * the tab comes back, so values changed on other screens show up.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bo.PayBo;
import com.jalnoren.bo.WebViewBo;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.LoginHelper;
import com.jalnoren.plugin.parentcenter.dialog.ExitDialog;
import com.jalnoren.plugin.parentcenter.dialog.JoinQQGorupDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.AboutUsActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.MinePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.MineView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.InfoRelativeLayout;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.ToastUtil;
import com.bumptech.glide.Glide;

public class MineFragment extends BaseFragment<MineView, MinePresenter> implements MineView, View.OnClickListener {
    private InfoRelativeLayout ir_babyinfo;
    private RelativeLayout rl_nologin;
    private RelativeLayout rl_login;
    private InfoRelativeLayout ir_score;
    private CircleImageView iv_login_head;
    private TextView tv_logout;
    private TextView tv_phone;
    private TextView tv_name;
    private TextView tv_login;
    private InfoRelativeLayout ir_rewardactivity;
    private InfoRelativeLayout ir_aboutus;
    private TextView tv_babynickname;
    /**
     * Holds whichever dialog onClick created last, either the exit dialog or the join dialog. Both
     * branches check this one field, so while a dialog of either kind is showing, tapping the
     * other row opens nothing.
     */
    private Dialog dialog;
    private ImageView iv_payad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        initializationData();
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The exposure event is sent on every resume, and its label depends on PayBo.isPaid, so
        // each state of the image is counted separately.
        if (PayBo.isPaid()) {
            BBUmengAnalytics.get().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "\u201c\u6210\u529f\u53bb\u5e7f\u544a\u201d\u56fe\u7247\u66dd\u5149");
        } else {
            BBUmengAnalytics.get().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "\u201c\u4ed8\u8d39\u53bb\u5e7f\u544a\u201d\u56fe\u7247\u66dd\u5149");
        }


        // The red dot follows the stored flag. The showReddot call in initViews is only the first
        // state, and it is overridden here with the stored value before the tab is seen.
        ir_babyinfo.setReddotVisable(CommonUtil.getBabyinfoReddot());
        // The picture is chosen again on every resume, so a purchase made on the pay screen shows
        // the success image when the user comes back.
        if (PayBo.isPaid()) {
            iv_payad.setImageResource(R.mipmap.iv_pay_success);
        } else {
            iv_payad.setImageResource(R.mipmap.iv_topay);
        }

        String pcData_nickname = KeyChainUtil.get().getKeyChain(Const.USER_NICKNAME);//从keychain里读取宝宝昵称
        // TextUtils.isEmpty treats both null and "" as unset, so a missing keychain entry and an
        // empty one both show the placeholder.
        if (TextUtils.isEmpty(pcData_nickname)) {//显示内容

            tv_babynickname.setText("\u672a\u8bbe\u7f6e");//未设置
        } else {
            tv_babynickname.setText(pcData_nickname);
        }
    }


    @Override
    protected void initViews() {
        tv_login = findView(R.id.tv_login);//立即登录/注册
        ir_babyinfo = findView(R.id.ir_babyinfo);//宝宝信息
        rl_nologin = findView(R.id.rl_nologin);//未登陆情况下的界面
        rl_login = findView(R.id.rl_login);//登陆情况下的界面
        ir_score = findView(R.id.ir_score);//好评鼓励
        tv_phone = findView(R.id.tv_phone);//电话号码
        tv_name = findView(R.id.tv_name);//昵称
        tv_logout = findView(R.id.tv_logout);//退出登录
        iv_login_head = findView(R.id.iv_login_head);//头像
        ir_rewardactivity = findView(R.id.ir_rewardactivity);//加入用户大本营
        ir_aboutus = findView(R.id.ir_aboutus);//关于我们
        tv_babynickname = findView(R.id.tv_babynickname);//宝宝昵称
        iv_payad = findView(R.id.iv_payad);//去广告图片
        // This is only the initial state; onResume replaces it with the value from
        // CommonUtil.getBabyinfoReddot.
        ir_babyinfo.showReddot();
        // Without a pay plugin the image is GONE, so the iv_payad branch in onClick cannot be
        // reached by a tap.
        if (PayBo.hasPayPlugin()) {
            iv_payad.setVisibility(View.VISIBLE);
        } else {
            iv_payad.setVisibility(View.GONE);
        }

        initOnClick();
    }

    private void initOnClick() {
        ir_babyinfo.setOnClickListener(this);
        ir_score.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        ir_rewardactivity.setOnClickListener(this);
        ir_aboutus.setOnClickListener(this);
        iv_payad.setOnClickListener(this);
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void loginUIRefresh(UserInfoBean userInfoBean) {
        // Swaps the not-logged-in header for the logged-in one and shows the logout button. The
        // phone and nickname rows are hidden when their value is empty, so they never show blank
        // text.
        rl_nologin.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        tv_logout.setVisibility(View.VISIBLE);
        //电话号码
        if (TextUtils.isEmpty(userInfoBean.getPhone())) {
            tv_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(userInfoBean.getPhone());
            tv_phone.setVisibility(View.VISIBLE);

        }


        //昵称
        if (TextUtils.isEmpty(userInfoBean.getNickname())) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setText(userInfoBean.getNickname());
            tv_name.setVisibility(View.VISIBLE);
        }
        // The head URL goes through CommonUtil.getPreSign before loading. The same default icon is
        // used as placeholder and as error image, so a missing or failing URL still shows an
        // avatar. dontAnimate and dontTransform turn off Glide's transition and transformation for
        // this load.
        Glide.with(this)
                .load(CommonUtil.getPreSign(userInfoBean.getHeadimgurl()))
                .placeholder(R.mipmap.iv_loginicon_default)
                .error(R.mipmap.iv_loginicon_default)
                .dontAnimate()
                .dontTransform()
                .into(iv_login_head);

    }

    @Override
    public void logoutUIRefresh() {
        // Reverses loginUIRefresh. The nickname is read again here because the baby nickname row
        // stays visible in the logged-out layout too.
        rl_nologin.setVisibility(View.VISIBLE);
        rl_login.setVisibility(View.GONE);
        tv_logout.setVisibility(View.GONE);
        String pcData_nickname = KeyChainUtil.get().getKeyChain(Const.USER_NICKNAME);//从keychain里读取宝宝昵称
        if (TextUtils.isEmpty(pcData_nickname)) {//显示内容

            tv_babynickname.setText("\u672a\u8bbe\u7f6e");//未设置
        } else {
            tv_babynickname.setText(pcData_nickname);
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that CommonUtil.isFastDoubleClick reports as too quick are dropped before any
        // branch runs, so no event is sent and no screen or dialog opens for them.
        if (CommonUtil.isFastDoubleClick()) {//防止快速点击
            return;
        }
        if (v.getId() == R.id.ir_babyinfo) {//宝宝信息
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "\u5b9d\u5b9d\u4fe1\u606f");
            // The flag is cleared before leaving, so onResume hides the red dot when the user
            // returns from BabyInfoActivity.
            CommonUtil.setBabyinfoReddot(false);

            Intent intent = new Intent(getActivity(), BabyInfoActivity.class);
            startActivity(intent);

        } else if (R.id.ir_score == v.getId()) {
            //好评鼓励
            if (!CommonUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.toastShort("网络不给力！请检查网络设置");
            } else {
                BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "鼓励下我们");
                WebViewBo.giveMePraise(App.get().getPackageName());
            }

        } else if (R.id.tv_login == v.getId()) {
            //立即登陆/注册
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "立即登陆/注册");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);


        } else if (R.id.tv_logout == v.getId()) {
            //账号退出
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "退出帐号");
            // A new exit dialog is built only when no shared dialog is showing.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new ExitDialog(getActivity(), new ExitDialog.ExitConfirm() {
                    @Override
                    public void confirm() {
                        // Logout runs first and refreshUi second, so the presenter refreshes the
                        // screen after the login state has been cleared.
                        LoginHelper.loginOut();
                        presenter.refreshUi();
                    }
                });
                dialog.show();
            }

        } else if (R.id.ir_rewardactivity == v.getId()) {
            //加入用户大本营
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "加入用户大本营");

            if (!CommonUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.toastShort("网络不给力！请检查网络设置");
            } else {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new JoinQQGorupDialog(getActivity(), new JoinQQGorupDialog.JionQQGroupConfirm() {
                        @Override
                        public void confirm() {
                            CommonUtil.joinQQGroup();
                        }
                    });
                    dialog.show();
                }
            }
        } else if (R.id.ir_aboutus == v.getId()) {
            //关于我们
            BBUmengAnalytics.get().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "关于我们");
            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(intent);
        } else if (R.id.iv_payad == v.getId()) {
            //去广告图片
            if (PayBo.isPaid()) {
                BBUmengAnalytics.get().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“成功去广告”图片点击");
            } else {
                BBUmengAnalytics.get().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“付费去广告”图片点击");
            }
            // The pay screen opens in both paid and unpaid states with the same fixed source
            // label; only the analytics label above differs.
            PayBo.showPayActivity(	"家长中心导量");
        }
    }
}
