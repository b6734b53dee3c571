/*
 * Game-side bridge to a login and payment platform, with defaults that mostly do nothing. Setters
 * hold role and login state, the lifecycle hooks and goLogin/goPay are empty, and the on* wrappers
 * pass platform results unchanged to JNI methods. SdkModuleJINGLING overrides these hooks to call
 * a real platform. Pressing Back shows a confirm dialog that sends the app to the home screen and
 * then ends the process.
 */
package lorlevex.projectbf.trunk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class SdkModule {
	/**
	 * Defaults to "0" and is returned by getProjectID; nothing in this class assigns it again.
	 */
	protected String		projectID		= "0";
	protected String projectKey="";
	protected String projectPayKey="";
	protected Activity		targetActivity	= null;
	protected String		loginInfo		= "";
	private boolean bIsLogining=false;
	private String roleName="";
	private int roleLevel=1;
	private int roleZone=1;
	private int roleId=0;
	private String roleZoneName="";
	protected int loginType=0;
	private String sdkNickName="";
	private String sdkRoleUID="";
	/**
	 * Static, so every instance shares one context; SdkModuleJINGLING declares its own ctxAll that
	 * hides this one, so setting one leaves the other unchanged.
	 */
	protected static Context ctxAll;
	public static void setCtxAll(Context ctx2)
	{
		ctxAll=ctx2;
	}
	protected  String sdkPayInfo="";
	private boolean bSdkInitialized=false;
	private boolean bLogined=false;
	public boolean isLogined()
	{
		return bLogined;
	}
	public boolean isbSdkInitialized() {
		return bSdkInitialized;
	}

	public void setbSdkInitialized(boolean bSdkInitialized) {
		this.bSdkInitialized = bSdkInitialized;
	}

	public void setLogined(boolean bLogined) {
		this.bLogined = bLogined;
	}
	public SdkModule()
	{
		// Captures whichever activity is current at construction; it is not refreshed later.
		targetActivity = ActivityApp.getCurrentInstance();
	}
	
	public String getProjectID() {
		return projectID;
	}
	/**
	 * onSdkExit is package-private, so a subclass in this package that defines it, as
	 * SdkModuleJINGLING does, replaces the dialog here. The method always returns true, reporting
	 * the key as handled.
	 */
	public boolean onBackClicked()
	{
		onSdkExit();
		return true;		
	}
	public boolean getIsLogining()
	{
		return bIsLogining;
	}
	public void setIsLogining(boolean isLogining)				
	{	
		bIsLogining=isLogining;		
		Log.d("cocos2d-x Android----->", "设置是否正在登录:"+String.valueOf(isLogining));		
	}
	public int getRoleLevel() {
		return roleLevel;
	}
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	/**
	 * Confirm starts the home screen before System.exit(0) ends the process, so the user lands on
	 * the launcher; Cancel only closes the dialog. Both uses of ActivityApp.getContext() need that
	 * context to be an ActivityApp, or the cast before startActivity throws ClassCastException.
	 */
	void onSdkExit()
	{
				
		AlertDialog.Builder builder=new AlertDialog.Builder(ActivityApp.getContext());
		builder.setMessage("是否要退出游戏");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_MAIN);  
		        i.addCategory(Intent.CATEGORY_HOME);  
		        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		        ((ActivityApp)ActivityApp.getContext()).startActivity(i);  
		        System.exit(0); 
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
			}
		});
		builder.create().show();		
	}
	public void ExitGame()
	{
		
	}
	public void pay(String info)
	{
		// Only stores the request; the default sends nothing anywhere.
		sdkPayInfo=info;
		
	}
	public void goPay()
	{
		
	}
	public int getRoleZone() {
		return roleZone;
	}
	public void setRoleZone(int roleZone) {
		this.roleZone = roleZone;
	}
	public int getRoleId() {
		return roleId;
	}
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
	public String getRoleZoneName() {
		return roleZoneName;
	}
	public void setRoleZoneName(String roleZoneName) {
		this.roleZoneName = roleZoneName;
	}
	public void setLoginType(int type)
	{
		Log.d("cocos2d-x Android----->", "设置登陆类型:"+String.valueOf(type));
		loginType=type;
		
	}
	public void goLoginOut()
	{
		
		// Reports logout to the native side directly with an empty info string, without any
		// platform call.
		LoginOut("");
		
	}
	/**
	 * Each on* method forwards its info string unchanged to the native method of the matching
	 * name.
	 */
	public void onLoginOut(String info)
	{
		LoginOut(info);
	}
	public void onSwitchAccount(String info)
	{
		SwitchAccount(info);
	}
	public void onPayFail(String info)
	{
		PayFail(info);
	}
	public void onPayCancel(String info)
	{
		PayCancel(info);
	}
	public void goLogin()
	{
				
	}
	public void onLoginSuccess(String info)
	{
		Login(info);
	}
	public int getSrcType()
	{
		// Fixed channel number; SdkModuleJINGLING replaces it with one looked up from the package
		// name.
		return 1;
	}
	public void onEnterGame()
	{
		
	}
	public void onRoleCrete()
	{
		
	}
	public void onAccountCenter()
	{
		
	}
	public boolean init()
	{
		// Marks initialization done at once and reports success without calling
		// notifySdkInitResult.
		bSdkInitialized=true;
		
		return true;
		
	}
	public void onResume()
	{
		
	}
	public void onStop()
	{
		
	}	
	public void onDestroy()
	{
		
	}
	public void onConfigurationChanged(Configuration newConfig)
	{
		
	}
	public void onConfigurationChanged()
	{
		
	}
	public void onNewIntent()
	{
		
	}
	public void onNewIntent(Intent intent)
	{
		
	}
	public void onSaveInstanceState(Bundle outState)
	{
		
	}
	public void onSaveInstanceState()
	{
		
	}

	public void onPause()
	{
		
	}
	public String getSdkNickName() {
		return sdkNickName;
	}
	public void setSdkNickName(String sdkNickName) {
		this.sdkNickName = sdkNickName;
	}
	public String getSdkRoleUID() {
		return sdkRoleUID;
	}
	public void setSdkRoleUID(String sdkRoleUID) {
		this.sdkRoleUID = sdkRoleUID;
	}
	 /**
	  * Declared native, so these bodies come through JNI; calling one before its native library is
	  * loaded throws UnsatisfiedLinkError.
	  */
	 public native void  Login(String info);
	 public native void SwitchAccount(String info);
	 public native void LoginOut(String info);
	 public native void PayFail(String info);
	 public native void PayCancel(String info);
	 public native void SdkInitResult(boolean isSuc);
	 /**
	  * Public wrapper so callers can report the init result without calling the native method
	  * directly.
	  */
	 public void notifySdkInitResult(boolean isSuc)
	 {
		 SdkInitResult(isSuc);
	 }
	
}
