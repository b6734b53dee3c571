/*
 * Holds one shared share entry point for the process. init fills the plugin field from the
 * activity, passes it an orientation read from the bundle and keeps the activity; share then saves
 * the caller's callback and hands the plugin a ShareCallback that reads these fields back. init
 * must run before share, because share uses plugin without a null check.
 */
package com.zenbelia.share.standard.core;

import android.app.Activity;
import android.os.Bundle;

import com.zenbelia.sdk.standard.ISDKKitCallBack;
import com.zenbelia.pelsazo.framework.channel.plugins.h;
import com.zenbelia.pelsazo.framework.util.HLog;

public class SDKShareCore {

	public static SDKShareCore instance;

	public static SDKShareCore getInstance() {
		synchronized (SDKShareCore.class) {
			if (instance == null) {
				instance = new SDKShareCore();
			}
		}
		return instance;
	}
	
	h plugin;
	Activity activity;
	ISDKKitCallBack callBack;
	
	public void init(Activity mainActivity, Bundle bundle, ISDKKitCallBack c) {
		HLog.i("SDKShareCore", "init#" + bundle.toString() + ",activity#"
				+ mainActivity.getClass().getName());
		plugin = h.a(mainActivity);
		String s = bundle.getString("screen_oriention");
		// An empty string maps to 0 and anything else goes through Integer.valueOf, so a missing
		// key (null) or non-numeric text throws NumberFormatException.
		plugin.a("".equals(s) ? 0 : Integer.valueOf(s).intValue());
		activity = mainActivity;
	}

	public void onDestroy() {
		HLog.i("SDKShareCore", "onDestroy");
	}

	public void onPause() {
		HLog.i("SDKShareCore", "onPause");
	}

	public void onResume() {
		HLog.i("SDKShareCore", "onResume");
	}

	public void onStop() {
		HLog.i("SDKShareCore", "onStop");
	}

	public void share(Bundle bundle, ISDKKitCallBack c) {
		callBack = c;
		plugin.a(9, new ShareCallback(this));//执行分享功能
	}

}
