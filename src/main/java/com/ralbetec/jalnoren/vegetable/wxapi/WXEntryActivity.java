package com.ralbetec.jalnoren.vegetable.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 处理微信回调的Activity
 */
public class WXEntryActivity extends WXCallbackActivity
{
}
