/*
 * Forwards the host activity's pause and resume to global Lua functions, sending a resume event
 * only after a pause has been sent, and prints and swallows any failure.
 */
package com.jalnoren.bbmodule.plugin.luacallback;

import android.app.Activity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectLuaCallerUtil;

public class PluginLuaCallback extends Plugin{
	/**
	 * Set by pause and cleared by resume, so a resume with no pause before it, such as the first
	 * one, calls no Lua.
	 */
	private boolean canResume=false;
	public PluginLuaCallback(){
	}
	public PluginLuaCallback(Activity activity){
		super(activity);
	}
	@Override
	public void load() {
		
	}
	@Override
	public void unload() {
	}
	@Override
	public void pause(){
		try {
			canResume = true;
			ReflectLuaCallerUtil.callGlobalLuaFunctionV_AS(activity,"GLOBAL_EVENT_PAUSE");
		} catch (Exception e) {
			System.err.println("[Plugin]LuaCallback pause()!");
		}
	}
	@Override
	public void resume(){
		if(canResume){
			canResume = false;
			try {
				ReflectLuaCallerUtil.callGlobalLuaFunctionV_AS(activity,"GLOBAL_EVENT_RESUME");
			} catch (Exception e) {
				System.err.println("[Plugin]LuaCallback resume()!");
			}
		}
	}
}
