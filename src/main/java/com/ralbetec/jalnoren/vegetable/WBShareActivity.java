package com.ralbetec.jalnoren.vegetable;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 处理新浪微博回调的Activity
 */
public class WBShareActivity extends WBShareCallBackActivity
{
}
