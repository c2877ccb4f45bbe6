package com.jalnoren.bbmodule.utils;

import org.cocos2dx.lib.BBPathUtil;

/**
 * checkPath: 17 sdcard, 18 data, 19 assets (BBPathUtil)
 */
public class PathUtil extends BBPathUtil {
}
