/*
 * Main Cocos2d-x activity that forwards each Android lifecycle event to SdkCommon, reports pause
 * and resume to TalkingDataGA, and adds install, restart and update helpers. onCreate calls
 * SdkModule.setCtxAll and SdkCommon.init before the other callbacks can run, since the SdkCommon
 * forwarders call into the module that init creates.
 */
package lorlevex.projectbf.trunk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ActivityApp extends Cocos2dxActivity{
	
	/**
	 * Set in the constructor, so it refers to the most recently constructed activity.
	 */
	static Cocos2dxActivity m_pCurrentInstance = null;
	private UpdateModule updateModule = null;//更新升级

	public ActivityApp() {
		super();
		m_pCurrentInstance = this;
	}
	
	static Cocos2dxActivity getCurrentInstance(){
		return m_pCurrentInstance;
	}
	
	protected void initTalkingData(){
		String talkingdata_appid = "YOUR_TALKINGDATA_APP_ID";
		String talkingdata_channel = "";
		
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// The channel is the package name; if the package lookup throws, the two defaults
			// above go to TalkingDataGA.init.
			talkingdata_appid = appInfo.metaData.getString("TD_APP_ID");
			talkingdata_channel = getContext().getPackageName();//渠道号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TalkingDataGA.init(this,talkingdata_appid,talkingdata_channel);
	}
	
	public void installApk(String packageName) throws IOException{
		File file = new File(packageName);
		// Readable by all, so an app other than this one can open it; a missing file is only
		// logged and the intent is still sent.
		file.setReadable(true, false);
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(!file.exists()) Log.d("FILE_NOTE_EXIST:",packageName);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		getContext().startActivity(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		SdkCommon.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkModule.setCtxAll(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止手机自动锁屏
		
		SdkCommon.init();
		initTalkingData();
	}
	
	@Override
	protected void onDestroy()
	{
		SdkCommon.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A repeat count of 0 limits ExitGame to the first event of a press, and the key event
		// still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
		    SdkCommon.ExitGame();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		SdkCommon.onNewIntent(intent);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		SdkCommon.onPause();
		TalkingDataGA.onPause(this);//进行统计
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		SdkCommon.onResume();
		TalkingDataGA.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		SdkCommon.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		SdkCommon.onStop();	
	}
	
	//重启程序
	public void reboot(){
		Intent i=new Intent(this,ActivityApp.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		// The new activity is started first and this process is killed afterwards, so nothing
		// after this line runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void toUpdate(String url){
		Log.d("package_url",url);
		String apkName = getContext().getPackageName() + ".apk";
		// E.g. package com.example.game saves to the files directory as com.example.game.apk; the
		// UpdateModule is built and its handler set up on the first call only.
		String apkPath = getContext().getFilesDir() +"/"+apkName;
		if(updateModule==null){
			updateModule = new UpdateModule();
			updateModule.initMsgHanlder();
		}
		updateModule.downloadPackage(url, apkPath);
	}
}
