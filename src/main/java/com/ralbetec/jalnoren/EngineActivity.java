/*
 * Builds the game screen as a black LinearLayout that holds the GL surface, optionally framed by
 * image bars at left and right or at top and bottom, and forwards lifecycle and key events to
 * native code and the Lua bridge. setRootView relies on init having built mRootView first; it
 * either shows that layout directly or, in debug builds that are not u3d, nests it under a
 * resizable log panel. addLog appends text to one of two StringBuffers, and refreshLog shows
 * whichever buffer curBuffer points at, on the UI thread.
 */
package com.ralbetec.jalnoren;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bbcocos2dx.R;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.cocos2dx.BBCocos2dxActivity;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class EngineActivity extends BBCocos2dxActivity {
    //在left>0时，构造 左装饰 中间区域  右装饰
    private LinearLayout mRootView;

    private int mKeyCode;

    /**
     * Fraction of the screen the log panel takes in each dimension. swichBtnAction cycles it 1/3 →
     * 1 → 0 → 1/3, and its exact float comparisons hold because only these same literals are ever
     * assigned.
     */
    private float size = (1f / 3f);
    private Button mBtnSwitchSize;
    private Button mBtnSwitchView;
    private Button mBtnPause;
    private Button mBtnClean;
    public TextView mTvContent;
    public ScrollView mScrollView;
    private View mLogView = null;
    private int mBtnWidth;
    private int mBtnHeight;
    private float mBtnTextSize;
    private StringBuffer umengBuffer = new StringBuffer();
    private StringBuffer adDataBuffer = new StringBuffer();
    /**
     * Points at umengBuffer or adDataBuffer. It stays null until setDebugView runs, so the clean
     * button and refreshLog depend on the debug view having been set up.
     */
    private StringBuffer curBuffer;
    /**
     * When true, addLog still appends text but does not redraw the panel.
     */
    public boolean isPause = false;
    public boolean isUmeng = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Test", "onCreate");
        // The extra defaults to false when the launching intent does not carry it.
        App.get().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
        CallNative.setUserDefault("BB_CHANNEL_ID", App.get().channel);
    }


    /**
     * App切出
     */
    @Override
    protected void onStop() {
        CallNative.postNotification("APP_ON_STOP");
        super.onStop();
    }

    /**
     * App切回
     */
    @Override
    protected void onStart() {
        super.onStart();
        CallNative.postNotification("APP_ON_START");
        Log.e("Test", "Call APP_ON_START");
    }

    @Override
    protected void onDestroy() {
        Log.e("Test", "onDestroy");
        // Clearing App's mainActivity makes addLog stop scheduling refreshes through this
        // activity.
        cancelApp();
        super.onDestroy();
    }

    public void setRootView() {
        // The log panel appears only when debug is on and u3d is off; every other combination
        // shows the plain game layout.
        if (App.get().debug && !App.get().u3d) {
            setDebugView();
        } else {
            setContentView(mRootView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested again only if the GL surface lost it while the activity was away.
        setFocus();
    }


    @Override
    public void init() {
        ViewGroup.LayoutParams rootViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView = new LinearLayout(this);
        mRootView.setLayoutParams(rootViewParams);
        mRootView.setBackgroundColor(Color.BLACK);

        // Side frames win: if gameLeft > 0 the row is left | game | right and gameTop is ignored;
        // else if gameTop > 0 it is a column top | game | bottom; else only the game area. The
        // surface must be added between the two decorations for this order.
        if (App.get().gameLeft > 0) {
            mRootView.setOrientation(LinearLayout.HORIZONTAL);
            addLeft(mRootView);
        } else if (App.get().gameTop > 0) {
            mRootView.setOrientation(LinearLayout.VERTICAL);
            addTop(mRootView);
        }

        addSurfaceView(mRootView);

        if (App.get().gameLeft > 0) {
            addRight(mRootView);
        } else if (App.get().gameTop > 0) {
            addBottom(mRootView);
        }
    }

    private void addTop(LinearLayout rootView) {
        // addBottom uses the same size, so both bars are gameWidth wide and gameTop high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameWidth, App.get().gameTop);
        String pic = "frame/frame_top.png";
        // The "res/" copy of the asset is used when it exists; otherwise the bare path is tried,
        // and if that is missing too createBoard logs the error and leaves a black view.
        if (AssetsUtil.checkFileExist(App.get().getApplicationContext(), "res/" + pic)) {
            pic = "res/" + pic;
        }
        rootView.addView(createBoard(pic, params));
    }


    private void addBottom(LinearLayout rootView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameWidth, App.get().gameTop);
        String pic = "frame/frame_bottom.png";
        if (AssetsUtil.checkFileExist(App.get().getApplicationContext(), "res/" + pic)) {
            pic = "res/" + pic;
        }
        rootView.addView(createBoard(pic, params));
    }

    private void addLeft(LinearLayout rootView) {
        // addRight uses the same size, so both side bars are gameLeft wide and the game's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameLeft, App.get().gameHight);
        String pic = "frame/frame_left.png";
        if (AssetsUtil.checkFileExist(App.get().getApplicationContext(), "res/" + pic)) {
            pic = "res/" + pic;
        }
        rootView.addView(createBoard(pic, params));
    }

    private void addRight(LinearLayout rootView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameLeft, App.get().gameHight);
        String pic = "frame/frame_right.png";
        if (AssetsUtil.checkFileExist(App.get().getApplicationContext(), "res/" + pic)) {
            pic = "res/" + pic;
        }
        rootView.addView(createBoard(pic, params));
    }

    private ImageView createBoard(String picPath, LinearLayout.LayoutParams params) {
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setLayoutParams(params);
        // An empty path yields a plain black view of the given size, with no image loaded.
        if (!TextUtils.isEmpty(picPath)) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            try {
                InputStream assetPic = getAssets().open(picPath);
                image.setImageBitmap(BitmapFactory.decodeStream(assetPic));
                assetPic.close();
            } catch (IOException e) {
                LogUtil.e(e);
            }
        }
        return image;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mKeyCode = keyCode;
        // Enter is reported to Lua as DPAD_CENTER, so the script sees one confirm
        // key whatever the input device.
        if (mKeyCode == KeyEvent.KEYCODE_ENTER) {
            mKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }

        // The Lua bridge must be called on the GL thread, so the event is posted there with the
        // code this event has, whatever key events arrive before it runs.
        final int code = mKeyCode;
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler",
                        "GLOBAL_EVENT_KEY_UP_" + code);
            }
        });
        // The super result is returned, so the base class still handles the key after the Lua
        // event is queued.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mKeyCode = keyCode;
        if (mKeyCode == KeyEvent.KEYCODE_ENTER) {
            mKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }

        final int code = mKeyCode;
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler",
                        "GLOBAL_EVENT_KEY_DOWN_" + code);
            }
        });
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }


    private void addSurfaceView(LinearLayout rootView) {
        // The game area is exactly gameWidth by gameHight, and the GL view is wrapped in a
        // FrameLayout of that size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameWidth, App.get().gameHight);
        FrameLayout fl = new FrameLayout(this);
        fl.setLayoutParams(params);
        mGLSurfaceView = onCreateView();
        // Arguments are red, green, blue, alpha, depth and stencil bits: an emulator gets 8888
        // colour with a 16-bit depth buffer and no stencil, a device gets RGB565 with a 16-bit
        // depth buffer and an 8-bit stencil.
        if (isAndroidEmulator()) {
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        } else {
            mGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        }

        Cocos2dxRenderer renderer = new Cocos2dxRenderer();
        mGLSurfaceView.setCocos2dxRenderer(renderer);
        fl.addView(mGLSurfaceView);
        rootView.addView(fl);
    }


    private void cancelApp() {
        App.get().mainActivity = null;
    }

    public void setFocus() {
        if (null != mGLSurfaceView) {
            if (!mGLSurfaceView.hasFocus()) {
                mGLSurfaceView.requestFocus();
            }
        }
    }

    /********下面时日志相关********/

    /**
     * 设置Debug视图
     */
    private void setDebugView() {
        // Starts on umengBuffer to match isUmeng's initial true.
        curBuffer = umengBuffer;

        initView();

        initBtnSwitchSize();
        initBtnSwichView();
        initBtnPause();
        initBtnClean();

    }

    /**
     * 初始化布局显示
     */
    private void initView() {

        // The panel is inflated only once. mRootView is added to the RelativeLayout before the log
        // view, so the log view is drawn on top of the game, and this setContentView takes the
        // place of the one in setRootView.
        if (mLogView == null) {
            mLogView = View.inflate(this, R.layout.item_log, null);
            mScrollView = (ScrollView) mLogView.findViewById(R.id.sv_content);
            mTvContent = (TextView) mLogView.findViewById(R.id.tv_content);
            mBtnSwitchSize = (Button) mLogView.findViewById(R.id.btn_switch);
            mBtnSwitchView = (Button) mLogView.findViewById(R.id.btn_change);
            mBtnPause = (Button) mLogView.findViewById(R.id.btn_pause);
            mBtnClean = (Button) mLogView.findViewById(R.id.btn_clean);

            mBtnWidth = App.get().screenWidth / 16;
            // Integer division: for a screen 1920 wide, 1920/16 = 120 wide, 120/4*3 = 90 high,
            // and the text size is 90/4 = 22 px.
            mBtnHeight = (mBtnWidth / 4) * 3;
            mBtnTextSize = mBtnHeight / 4;
            // At the initial size of 1/3, a 1920x1080 screen gives a 640x360 panel.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (App.get().screenWidth * size), (int) (App.get().screenHight * size));
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.addView(mRootView);
            mLogView.setLayoutParams(params);
            relativeLayout.addView(mLogView);

            setContentView(relativeLayout);
        }
    }

    /**
     * 切换size大小
     */
    private void initBtnSwitchSize() {
        initBtnSize(mBtnSwitchSize);

        mBtnSwitchSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                swichBtnAction();
            }

        });
    }

    /**
     * 切换日志
     */
    private void initBtnSwichView() {
        initBtnSize(mBtnSwitchView);

        mBtnSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching buffers redraws at once, even while paused.
                isUmeng = !isUmeng;
                mBtnSwitchView.setText(isUmeng ? "友盟" : "广告");

                if (isUmeng) {
                    curBuffer = umengBuffer;
                } else {
                    curBuffer = adDataBuffer;
                }
                refreshLog();
            }
        });
    }

    /**
     * 暂停刷新日志
     */
    private void initBtnPause() {
        initBtnSize(mBtnPause);

        mBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only stops addLog's automatic refresh; the buffers keep growing.
                isPause = !isPause;
                mBtnPause.setText(isPause ? "继续" : "暂停");
            }
        });
    }

    /**
     * 清除日志
     */
    private void initBtnClean() {
        initBtnSize(mBtnClean);
        mBtnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the buffer on screen is emptied; the other keeps its text.
                curBuffer.delete(0, curBuffer.length());
                refreshLog();
            }
        });
    }

    private void initBtnSize(Button button) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        param.width = mBtnWidth;
        param.height = mBtnHeight;
        button.setLayoutParams(param);
        // The text size is set in pixels, so it follows the pixel-based button height and does not
        // scale with font settings.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnTextSize);
    }

    /**
     * 增加log
     */
    public void addLog(String logType, String msg) {
        // Nothing is stored unless debug is on. Any logType other than "log_umeng" goes to
        // adDataBuffer, and the refresh shows curBuffer, which may be the other buffer.
        if (App.get().debug) {
            if ("log_umeng".equals(logType)) {
                umengBuffer.append(msg + "\n");
            } else {
                adDataBuffer.append(msg + "\n");
            }

            if (App.get().mainActivity != null) {
                if (!isPause) {
                    refreshLog();
                }
            }
        }
    }

    /**
     * 刷新日志
     */

    private void refreshLog() {
        // The update is posted through App's mainActivity, so the TextView and ScrollView are
        // touched on the UI thread whatever thread called. fullScroll moves to the bottom so the
        // newest line is visible.
        App.get().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvContent.setText(curBuffer);
                try {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 切换按钮响应方法
     */
    public void swichBtnAction() {
        ToastUtil.toastShort("btn_switch");
        LogUtil.t("16843134:mode");
        // Order of the cycle: 0 → 1/3, 1/3 → full screen, full screen → 0.
        if (size == 0) {
            size = (1f / 3f);
        } else if (size == (1f / 3f)) {
            size = 1f;
        } else {
            size = 0f;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLogView.getLayoutParams();
        params.height = (int) (App.get().screenHight * size);
        params.width = (int) (App.get().screenWidth * size);

        // At size 0 the panel would vanish with its buttons, so the switch button's current size
        // is added back to keep it reachable; with a 120x90 button the panel becomes 120x90.
        if (size == 0) {
            params.height += mBtnSwitchSize.getHeight();
            params.width += mBtnSwitchSize.getWidth();
        }
        mLogView.setLayoutParams(params);
    }

}
