/*
 * Static bridge between callers and the single SdkModule made by SdkCreator. init must run first:
 * it creates the module and a Handler, and login, logout, pay, enter-game and account-center
 * requests are posted to that Handler, so the module runs them on the thread that called init.
 * Lifecycle forwarders and the role setters call the module directly.
 */
package lorlevex.projectbf.trunk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SdkCommon {
	private static Handler mMsgHander = null;
	/**
	 * Message codes for the Handler; each request method posts one and handleMessage switches on
	 * it.
	 */
	private static final int Msg_Login = 1;
	private static final int Msg_LoginOut = 2;
	private static final int Msg_Pay = 3;
	private static final int Msg_EnterGame = 4;
	private static final int Msg_AccountCenter = 5;
	private static final int Msg_CancelLogining = 6;

	private static SdkModule sdkManager = null;

	public static void ExitGame() {
		sdkManager.ExitGame();
	}
	
	public static void enterGame() {
		mMsgHander.sendEmptyMessage(Msg_EnterGame);
	}
	
	public static Handler getHander() {
		return mMsgHander;
	}

	public static SdkModule getSdkManager() {
		return sdkManager;
	}

	public static boolean init() {
		sdkManager = SdkCreator.createSdkInstance();

		mMsgHander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A login request is dropped while the logining flag is set. The flag is set after
				// goLogin, and a delayed Msg_CancelLogining clears it 1500 ms later, so requests
				// in that window start no second goLogin while the flag stays set.
				case Msg_Login: {
					if(sdkManager.getIsLogining())
					{
						Log.i("cocos2d-x Android----->", "当前正在登陆中,请等待登陆返回");
						break;
					}
					
					sdkManager.goLogin();
					sdkManager.setIsLogining(true);
					mMsgHander.sendEmptyMessageDelayed(Msg_CancelLogining, 1500);
				}
					break;
				case Msg_LoginOut: {
					sdkManager.goLoginOut();
				}
					break;
				case Msg_Pay: {
					sdkManager.goPay();
				}
					break;
				case Msg_EnterGame:{
					sdkManager.onEnterGame();
				}
					break;
					
				case Msg_AccountCenter:{
					sdkManager.onAccountCenter();
				}
					break;
					
				case Msg_CancelLogining:{
					sdkManager.setIsLogining(false);
				}
					break;
				}
			}
		};
		return true;
	}

	public static void login() {
		mMsgHander.sendEmptyMessage(Msg_Login);
	}

	public static void loginOut() {
		mMsgHander.sendEmptyMessage(Msg_LoginOut);
	}

	public static void onConfigurationChanged(){
		sdkManager.onConfigurationChanged();
	}
	
	public static void onConfigurationChanged(Configuration newConfig){
		sdkManager.onConfigurationChanged(newConfig);
	}
	
	public static void onDestroy(){
		sdkManager.onDestroy();
	}

	public static void onNewIntent() {
		sdkManager.onNewIntent();
	}
	
	public static void onNewIntent(Intent intent) {
		sdkManager.onNewIntent(intent);
	}

	public static void onPause() {
		sdkManager.onPause();
	}



	public static void onResume() {
		sdkManager.onResume();
	}

	public static void onSaveInstanceState() {
		sdkManager.onSaveInstanceState();
	}

	public static void onSaveInstanceState(Bundle outState) {
		sdkManager.onSaveInstanceState(outState);
	}

	public static void onStop() {
		sdkManager.onStop();
	}

	public static void openAccountCenter() {
		mMsgHander.sendEmptyMessage(Msg_AccountCenter);
	}



	
	public static void pay(String data) {
		// sdkManager.pay gets the data right away, while goPay runs later when the Handler
		// processes Msg_Pay.
		sdkManager.pay(data);
		mMsgHander.sendEmptyMessage(Msg_Pay);
	}

	public static void setGameDetail(int level, int id, int zone, String name){
		sdkManager.setRoleId(id);
		sdkManager.setRoleLevel(level);
		sdkManager.setRoleZone(zone);
		sdkManager.setRoleName(name);
	}
}
