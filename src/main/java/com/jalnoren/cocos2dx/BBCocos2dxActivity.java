package com.jalnoren.cocos2dx;

import android.os.Bundle;

import com.jalnoren.app.App;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The engine host: the running game activity becomes App.mainActivity, then the subclass builds
 * its view (init) and shows it (setRootView).
 */
public class BBCocos2dxActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.get().mainActivity = this;
        init();
        setRootView();
    }

    /** Shows the view built by init(); the engine's own init has already set it. */
    public void setRootView() {
    }
}
