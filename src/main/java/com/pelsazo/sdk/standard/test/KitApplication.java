/*
 * Reads the app's manifest meta-data into a fresh Bundle on each lifecycle callback and forwards
 * it to the PelsaZoCore singleton, first from attachBaseContext and then again from onCreate.
 */
package com.pelsazo.sdk.standard.test;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenbelia.sdk.standard.core.PelsaZoCore;

/**
 * 应用入口：把渠道的appId(extInfo)和appKey(extInfo2)从manifest的meta-data交给SDK Kit，init之前必须完成。
 */
public class KitApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This runs after super because getPackageManager in channelBundle goes through the base
		// context, and that context only exists once super has attached it.
		PelsaZoCore.getInstance().appAttachBaseContext(this, channelBundle());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PelsaZoCore.getInstance().appOnCreate(this, channelBundle());
	}

	private Bundle channelBundle() {
		Bundle bundle = new Bundle();
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			// This uses get plus String.valueOf instead of getString because a numeric meta-data
			// value is stored as a number, and getString would not return a number.
			bundle.putString("extInfo", String.valueOf(metaData.get("WANDOU_APP_ID")));
			bundle.putString("extInfo2", metaData.getString("WANDOU_APP_KEY"));
		} catch (PackageManager.NameNotFoundException e) {
			// When the package can't be found, the Bundle is returned empty.
			e.printStackTrace();
		}
		return bundle;
	}
}
