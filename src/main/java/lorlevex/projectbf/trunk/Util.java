/*
 * Static entry points that forward calls to the running ActivityApp, to SdkCommon and to its SDK
 * module, so callers need no context of their own. createShortCut requests a home-screen shortcut
 * once, guarded by a flag kept in SharedPreferences under a lock. setGameInfo parses a JSON string
 * of role data, copies it into the SDK module and reports it as an enter-game, create-role or
 * role-upgrade event chosen by its type field. Every helper depends on ActivityApp.getContext()
 * returning the live activity.
 */
package lorlevex.projectbf.trunk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.Log;

import com.zenbelia.pelsazo.framework.mw.entity.DataTypes;
import com.zenbelia.pelsazo.framework.mw.entity.ParamsContainer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	private static final String TAG = "Uitl";
	/**
	 * Lock shared by loadConfig and saveConfig so a read and a write of the stored flag do not
	 * interleave.
	 */
	private static final Integer sync = 1;

	/**
	 * Mirrors the stored preference; true means the shortcut has already been requested.
	 */
	public static boolean firstTimeInstall = false;

	/**
	 * The flag is saved before the broadcast, so only the first call on a fresh preference file
	 * sends it and later calls read true and skip.
	 */
	public static void createShortCut() {
		loadConfig();
		if (!firstTimeInstall) {
			firstTimeInstall = true;
			saveConfig();
			createShortCutInternal();
		}
	}

	private static void createShortCutInternal() {
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		shortcutIntent.putExtra("duplicate", true);

		Resources res = ActivityApp.getContext().getResources();
		// Resources are looked up by name at runtime; getIdentifier returns 0 when no resource
		// matches.
		int app_name = res.getIdentifier("app_name", "string", ActivityApp
				.getContext().getPackageName());

		String app_name_str = ActivityApp.getContext().getString(app_name);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, app_name_str);

		int icon = res.getIdentifier("icon", "drawable", ActivityApp
				.getContext().getPackageName());

		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				ActivityApp.getContext(), icon);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				iconResource);

		// The shortcut opens ActivityApp.
		Intent intent = new Intent(ActivityApp.getContext(), ActivityApp.class);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		ActivityApp.getContext().sendBroadcast(shortcutIntent);

	}

	public static String getDevID() {
		DeviceUuidFactory uuid = new DeviceUuidFactory(
				ActivityApp.getContext());

		return uuid.getDeviceUuid().toString();
	}

	public static String getMacAddress() {
		return "0";
	}

	public static String getProductName() {
		return ActivityApp.getContext().getPackageName();
	}

	public static String getProjectID() {
		return SdkCommon.getSdkManager().getProjectID();
	}

	public static int getSrcType() {

		return SdkCommon.getSdkManager().getSrcType();
	}

	public static String getVersion() {
		Log.d(TAG, "getVersion");

		// Returned unchanged when the package lookup throws NameNotFoundException.
		String version = "0.0.0";
		PackageManager pm = ActivityApp.getContext().getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ActivityApp.getContext()
					.getPackageName(), 0);
			Log.d("msg", "version " + pi.versionName);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	public static void goLogin() {

		SdkCommon.login();

	}

	public static void goLogout() {

		SdkCommon.loginOut();
	}

	/**
	 * An IOException is only printed; the caller gets no signal of failure.
	 */
	public static void installPackage(String filename) {
		try {
			((ActivityApp) ActivityApp.getContext()).installApk(filename);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private static void loadConfig() {
		synchronized (sync) {
			SharedPreferences sp = ActivityApp.getContext()
					.getSharedPreferences("userconfing", Context.MODE_PRIVATE);

			// Defaults to false when the key is absent, so a fresh install counts as having no
			// shortcut yet.
			firstTimeInstall = sp.getBoolean("firstTimeInstall", false);

		}
	}

	public static void onAccountCenter() {
		SdkCommon.openAccountCenter();
	}

	public static void onEnterGame() {
		SdkCommon.enterGame();
	}

	public static void onPay(String param) {

		SdkCommon.pay(param);
	}

	public static void rebootApp() {
		((ActivityApp) ActivityApp.getContext()).reboot();
	}

	private static void saveConfig() {
		synchronized (sync) {
			try {
				SharedPreferences.Editor sp = ActivityApp.getContext().getSharedPreferences(
						"userconfing", Context.MODE_PRIVATE).edit();
				sp.putBoolean("firstTimeInstall", firstTimeInstall);
				// commit() writes synchronously; any exception is logged and the in-memory flag
				// stays set.
				sp.commit();
			} catch (Exception e) {
				Log.e(TAG, "saveConfig failed: " + e.getMessage());
			}
		}
	}
	
	//android设置角色信息
    static long roleCtime=System.currentTimeMillis();
   //角色 创建时间 
    static long revelCTime=-1L;
  //角色 升级 时间
 
	// type 对应json的“type”.此字段标示调用的方法是enterGame（type=1）\、roleCreate(type=2)\roleUpgrade(type=3)方法
    public static void setGameInfo(String param){
        
    	// Reads rolename, serverid, roleid, rolelevel, servername and type, plus role_create_time
    	// for UC; a missing or mistyped key throws JSONException, which is only printed, and any
    	// SDK setters already run keep their new values.
    	try {
			JSONObject jsobObj = new JSONObject(param);
			Log.e("cocos2d-x setGameInfo111111", jsobObj.toString());
			ParamsContainer container = new ParamsContainer();
			SdkModule sdkModule = SdkCommon.getSdkManager();
			
			sdkModule.setRoleName(jsobObj.getString("rolename"));
			sdkModule.setRoleZone(jsobObj.getInt("serverid"));
			sdkModule.setRoleId(jsobObj.getInt("roleid"));
			sdkModule.setRoleLevel(jsobObj.getInt("rolelevel"));
			sdkModule.setRoleZoneName(jsobObj.getString("servername"));
			int type=jsobObj.getInt("type");
			container.putString("role_name", jsobObj.getString("rolename"));
			container.putInt("role_level", jsobObj.getInt("rolelevel"));
			// serverid is read as an int and sent as its decimal string.
			container.putString("serverno", jsobObj.getInt("serverid")+"");
			container.putString("role_server_name", jsobObj.getString("servername"));
			
			Log.i("cocos2d-x Android----->", "角色创建时间:"+roleCtime);
			  String roleId=String.valueOf(sdkModule.getRoleId());
			// For UC the reported role id becomes "id,createTime,upgradeTime"; with roleid 42,
			// role_create_time 1600 and type 1 it is "42,1600,-1", while type 3 puts the current
			// time in seconds in the last slot. Other source types send the bare id.
			if(sdkModule.getSrcType()==GetPlatformId.UC){
			
		       roleCtime=jsobObj.getInt("role_create_time");
		       revelCTime=-1L;
		       if(type==3){
		       revelCTime=System.currentTimeMillis()/1000;}
		        roleId+=","+roleCtime+","+revelCTime;
			}
			
			Log.i("cocos2d-x Android----->", "信息同步，角色ID："+roleId);
			
			// Type 1 reports enter-game and type 3 role-upgrade with the shared container; type 2
			// builds its own; any other type reports nothing.
			switch(type){
				case 1:
					container.putString("role_id",roleId);Log.i("cocos2d-x Android----->", "执行了进入游戏提交信息方法");
					
					Log.i("cocos2d-x Android----->",  "执行了进入游戏提交信息方法"+jsobObj.getInt("roleid")+","+roleCtime+","+revelCTime);
					  SdkModuleJINGLING.getSdkObj().Collections.onDatas(DataTypes.DATA_ENTER_GAME, container);break;
				case 2:
					Log.i("cocos2d-x Android----->", "执行了创建角色方法");
					  // The create-role container carries role_id, name, server number and server
					  // name but no role level.
					  ParamsContainer container1 = new ParamsContainer();
					  container1.putString("role_id",roleId);
					  Log.i("cocos2d-x Android----->", "执行了创建角色方法"+jsobObj.getInt("roleid")+","+roleCtime+","+revelCTime);
					  container1.putString("role_name", sdkModule.getRoleName());
					  container1.putString("serverno", jsobObj.getInt("serverid")+"");
					  container1.putString("role_server_name",jsobObj.getString("servername"));
					  SdkModuleJINGLING.getSdkObj().Collections.onDatas(DataTypes.DATA_CREATE_ROLE, container1);
					  Log.i("cocos2d-x Android----->",  "创建角色方法调用，参数为:"+container.toString());
					  Log.i("cocos2d-x Android----->",  "创建角色:roleid="+sdkModule.getRoleId()+";roleName="+jsobObj.getString("rolename"));break;
					
				case 3:Log.i("cocos2d-x Android----->", "执行了角色升级方法");
					container.putString("role_id",roleId);
					Log.i("cocos2d-x Android----->", "执行了角色升级方法"+jsobObj.getInt("roleid")+","+roleCtime+","+revelCTime);
					SdkModuleJINGLING.getSdkObj().Collections.onDatas(DataTypes.DATA_ROLE_UPGRADE, container);
					break;
				
			}
				
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    }

	/**
	 * Hands the URL to the activity's toUpdate.
	 */
	public static void update(String url) {

		((ActivityApp) ActivityApp.getContext()).toUpdate(url);

	}
	
}
