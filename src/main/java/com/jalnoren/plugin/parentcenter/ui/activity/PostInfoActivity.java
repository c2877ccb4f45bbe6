/*
 * Shows an activity detail post in the common layout through a PostInfoFragment, which receives
 * all intent extras as arguments. The share icon, made visible here, logs an analytics event and
 * asks the fragment to open sharing. Activity results are forwarded to the Umeng share API. Two
 * quick taps on the title bar area call the fragment's goTop through OnDoubleClick, which counts
 * ACTION_DOWN events in the activity's firClick, secClick and count fields.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PostInfoFragment;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.umeng.socialize.UMShareAPI;

/**
 * 贴子详情
 */
public class PostInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private PostInfoFragment fragment;
    private String postid;//当前帖子ID
    private ImageView iv_share;
    private String boonId;
    private RelativeLayout rl_action;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = findView(R.id.iv_back);
        iv_share = findView(R.id.iv_share);
        tv_title = findView(R.id.tv_title);
        rl_action = findView(R.id.rl_action);
        tv_title.setText("活动详情");

        iv_share.setVisibility(View.VISIBLE);
        initOnClick();
        fragment = new PostInfoFragment();
        // postid and boonId come from the intent; boonId is sent as the analytics value on share.
        postid = getIntent().getStringExtra("postid");
        boonId = getIntent().getStringExtra("id");
        fragment.setArguments(getIntent().getExtras());
        loadFragment(fragment);
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_action.setOnTouchListener(new OnDoubleClick());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also handed to the share SDK, so shares started from this screen can
        // deliver their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) { //返回
            finish();
        } else if (R.id.iv_share == v.getId()) { //分享
            BBUmengAnalytics.get().sendEventWithMap("0F99122AB40C42B651894B0AA5F4FD97", "右上角分享", boonId);
            fragment.openShare();
        }
    }

    /**
     * 标题栏双击时回到顶部
     */
    class OnDoubleClick implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Only finger-down events are counted, so the moves and the lift of the same tap do
            // not add to the count.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                count++;

                if (count == 1) {

                    firClick = System.currentTimeMillis();

                } else if (count == 2) {

                    secClick = System.currentTimeMillis();

                    // Example: taps at t=0 and t=800 ms scroll up and reset the count; t=0 and
                    // t=1500 ms do not, and the late tap starts a new pair.
                    if (secClick - firClick < 1000) {
                        fragment.goTop();
                        count = 0;
                        firClick = 0;
                    } else {
                        count = 1;
                        firClick = secClick;
                    }
                    secClick = 0;
                }

            }
            // Returning true marks each touch as handled, so rl_action keeps receiving the rest of
            // each gesture without needing its own click handling.
            return true;

        }

    }

    /**
     * Time of the first tap in the current pair, in milliseconds; it is 0 when no pair is open.
     */
    long firClick;
    long secClick;
    /**
     * Taps counted toward a double tap, either 0, 1 or 2. It is reset to 0 after a scroll, or to 1
     * when the second tap comes too late.
     */
    int count = 0;
}
