/*
 * Connects the game to PelsaZoPlatformCore. init builds the platform callback and the core object
 * on the UI thread. Login, logout, pay, user center, exit and the activity lifecycle calls then go
 * through that static core object. Callback results go back to the game through the inherited
 * native methods: login success, logout, pay failure and init result. pay turns a JSON request
 * into a platform order and fills the static pc2, which the pay callback reports as pay
 * statistics. init must run first, because it sets the ctxAll and sdkObj that the platform calls
 * rely on.
 */
package lorlevex.projectbf.trunk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zenbelia.pelsazo.framework.mw.entity.DataTypes;
import com.zenbelia.pelsazo.framework.mw.entity.ParamsContainer;
import com.zenbelia.pelsazo.framework.mw.openapi.PelsaZoPlatformCore;
import com.zenbelia.pelsazo.framework.mw.openapi.callback.PelsaZoPlatformCallBack;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Module backed by PelsaZoPlatformCore. sdkObj and its callback are static, so all instances share
 * one platform object.
 */
public class SdkModuleJINGLING extends SdkModule {
	/**
	 * Hides SdkModule.ctxAll. init sets this copy to the current activity, and ExitGame casts it
	 * to Activity.
	 */
	protected static Context ctxAll;
	public static void setCtxAll(Context ctx2)
	{
		ctxAll=ctx2;
	}
	/**
	 * Null until init's UI-thread task runs. The lifecycle methods skip the call when it is null,
	 * while goLogin, goLoginOut, onAccountCenter, ExitGame and pay use it directly.
	 */
	private static PelsaZoPlatformCore sdkObj = null;
	private static PelsaZoPlatformCallBack pelsaZoPlatformCallBack;
	/**
	 * Written by a successful login callback and kept for the life of the process, shared by all
	 * instances.
	 */
	private static  String mtoken = "";
	private static String mOpenId = "";
	private static String userId;
	private static String userName;
	/**
	 * Pay statistics reused across payments: each pay call overwrites its keys, and payCallBack
	 * reports whatever it currently holds when an order succeeds.
	 */
	public static ParamsContainer pc2 = new ParamsContainer();
	private static String mOrderId = "";

	/**
	 * These fields hide the same-named ones in SdkModule. Methods defined here use these copies,
	 * while inherited ones such as setIsLogining still work on the base fields.
	 */
	protected String		projectID		= "0";
	protected String projectKey="";
	protected String projectPayKey="";
	protected Activity		targetActivity	= null;
	protected String		loginInfo		= "";
	private String roleName="";
	private int roleLevel=1;
	private int roleZone=1;
	private int roleId=0;
	private String roleZoneName="";	
	private String sdkNickName="";
	private String sdkRoleUID="";	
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
	public static PelsaZoPlatformCore getSdkObj()
	{
		return sdkObj;
	}
	public void setbSdkInitialized(boolean bSdkInitialized) {
		this.bSdkInitialized = bSdkInitialized;
	}

	public void setLogined(boolean bLogined) {
		this.bLogined = bLogined;
	}
	public SdkModuleJINGLING()
	{
		targetActivity = ActivityApp.getCurrentInstance();
	}
	
	public String getProjectID() {
		return projectID;
	}
	public boolean onBackClicked()
	{
		onSdkExit();
		return true;		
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
	    * Finishes the current activity, then ends the process from a background thread one second
	    * later. If that thread is interrupted, it only prints the trace and the process is not
	    * ended. This replaces the base dialog for Back, and exitGameCallBack also calls it.
	    */
	   void onSdkExit()
	{
		ActivityApp.getCurrentInstance().finish();

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
					System.exit(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	public void ExitGame()
	{
		Log.i("cocos2d-x Android----->", "执行了退出游戏方法");

		// Hands the exit to the platform; on this path the process ends when exitGameCallBack
		// receives code 1.
		getSdkObj().Base.exitGame((Activity)ctxAll);
	}
	@Override
	public int getRoleZone() {
		return roleZone;
	}
	@Override
	public void setRoleZone(int roleZone) {
		this.roleZone = roleZone;
	}
	@Override
	public int getRoleId() {
		return roleId;
	}
	@Override
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
	@Override
	public String getRoleZoneName() {
		return roleZoneName;
	}
	@Override
	public void setRoleZoneName(String roleZoneName) {
		this.roleZoneName = roleZoneName;
	}
	@Override
	public void goLoginOut()
	{
		// The outcome arrives in logoutCallBack, which notifies the native side only on code 1.
		sdkObj.User.logout();
	}
	@Override
	public int getSrcType()
	{
		// The channel number comes from passing the package name to GetPlatformId. This needs
		// ctxAll, which init sets; before init it throws NullPointerException.
		String pkg=ctxAll.getPackageName();
		Log.i("cocos2d-x Android----->", "包名是： "+pkg);
		int id=GetPlatformId.getPlatformId(pkg);
		Log.i("cocos2d-x Android----->", "id是： "+id);
		return id;
	}
	@Override
	public void onEnterGame()
	{
		
	}
	@Override
	public void onRoleCrete()
	{
		
	}
	@Override
	public void onAccountCenter()
	{
		 sdkObj.User.userCenter();
	}

	@Override
	public boolean init()
	{
		// Set synchronously, so ctxAll is ready even before the UI-thread task below has run.
		ctxAll = ActivityApp.getCurrentInstance();
		ActivityApp.getCurrentInstance().runOnUiThread(new Runnable() { 
			public void run() {				

				Log.i("cocos2d-x Android----->", "初始化全局回调");
				// Built on each init and stored statically; each override turns a platform result
				// into a state change or a native call.
				pelsaZoPlatformCallBack = new PelsaZoPlatformCallBack() {

					@Override
					public void pushReceiveCallBack(int code, String message) {

					}


					@Override
					public void exitGameCallBack(int code, String message) {
						Log.i("cocos2d-x Android----->", "退出游戏返回信息： "+message);
						// Only code 1 leads to exiting; any other code is just logged.
						if(code==1)
						{
							onSdkExit();							
						}

					}


					@Override
					public void loginCallBack(String userId, String userName, String token, String openid, int code, String message) {
						
						// Clears the in-progress flag for every code before checking for success.
						setIsLogining(false);						
						Log.i("cocos2d-x Android----->", "登录调用返回信息： "+message);
						if (code == 1) {
								Log.i("cocos2d-x Android----->", "SDK登录成功");
								mOpenId =openid;
								mtoken = token;
								SdkModuleJINGLING.userId = userId;
								SdkModuleJINGLING.userName = userName;

								Log.i("cocos2d-x Android----->", "openId: "+mOpenId);
								Log.i("cocos2d-x Android----->", "userId: "+userId);
								Log.i("cocos2d-x Android----->", "userName: "+userName);

								// Login info is openid, token and userId joined by commas: openid
								// "ab", token "xy" and userId "7" give "ab,xy,7". onLoginSuccess
								// passes this to native Login. Code -1 only logs, and any other
								// code does nothing beyond the flag reset.
								loginInfo=mOpenId+","+mtoken+","+userId;
								onLoginSuccess(loginInfo);
								
						} else if (code == -1) {
								Log.i("cocos2d-x Android----->", "SDK登录失败");
						}
					}

					@Override
					public void logoutCallBack(int code, String message) {
						Log.i("cocos2d-x Android----->", "注销回调返回信息： "+message);
						if (code == 1) {
							Log.i("cocos2d-x Android----->", "注销成功！");
							
							// Native LoginOut receives the fixed string "login success"; any other
							// code only logs.
							LoginOut("login success");
							
						} else {
							Log.i("cocos2d-x Android----->", "注销失败");
						}

					}
					
					@Override
					public void getOrderResultCallBack(String orderid, int code, String message) {
					}
					@Override
					public void payCallBack(String orderId, int code, String message) {
						Log.i("cocos2d-x Android----->", "获取订单返回信息： "+message);
						if (code == 1) {
							Log.i("cocos2d-x Android----->", "获取订单信息成功");
							// On success the order id is kept and pc2, filled by pay, is sent as
							// DATA_PAY statistics. Any other code goes to native PayFail with the
							// platform message.
							mOrderId=orderId;
							Log.i("cocos2d-x Android----->", "订单号： "+mOrderId);
							Log.i("cocos2d-x Android----->", "统计支付信息： "+pc2.toString());
							//上报统计支付信息
							getSdkObj().Collections.onDatas(DataTypes.DATA_PAY, pc2);
						
						} else {
							Log.i("cocos2d-x Android----->", "获取订单信息失败");
							onPayFail(message);
						}

					}
					@Override
					public void initCallBack(int code, String message) {
						Log.i("cocos2d-x Android----->", "初始化接口返回信息： "+message);
						// Codes 1 and -1 report true and false to the native side; any other code
						// reports nothing.
						if (code == 1) {
							Log.i("cocos2d-x Android----->", "初始化成功！");	
							notifySdkInitResult(true);
						}if (code == -1) {
							notifySdkInitResult(false);
							Log.i("cocos2d-x Android----->", "初始化失败！");
						}
					}
				};
				Log.i("cocos2d-x Android----->", "执行了SDK初始化方法");
				
				// sdkObj exists only once this line has run on the UI thread.
				sdkObj = PelsaZoPlatformCore.initPlatformFramework(ActivityApp.getCurrentInstance(), pelsaZoPlatformCallBack);	           
			}
		});
		
		// Set without waiting for the UI-thread task, because runOnUiThread only queues it when
		// called from another thread. So the flag means init was requested; the real outcome
		// arrives through initCallBack.
		bSdkInitialized=true;
		
		return true;
		
	}
	@Override
	public void onResume()
	{
		Log.i("cocos2d-x Android----->", "执行了onResume方法");
		// Lifecycle events that arrive before sdkObj exists are dropped instead of being
		// forwarded.
		if(getSdkObj()!=null)
		{
			getSdkObj().LifeCycle.onResume();
		}
	}
	@Override
	public void onStop()
	{
		Log.i("cocos2d-x Android----->", "执行了onStop方法");
		if(getSdkObj()!=null)
		{
			getSdkObj().LifeCycle.onStop();
		}
	}	
	@Override
	public void onDestroy()
	{
		Log.i("cocos2d-x Android----->", "执行了onDestroy方法");
		if(getSdkObj()!=null)
		{
			getSdkObj().LifeCycle.onDestroy();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.i("cocos2d-x Android----->", "执行了onConfigurationChanged方法");
		if(getSdkObj()!=null)
		{
			getSdkObj().LifeCycle.onConfigurationChanged(newConfig);
		}		
	}
	@Override
	public void onNewIntent(Intent intent)
	{
		Log.i("cocos2d-x Android----->", "执行了onNewIntent方法");
		if(getSdkObj()!=null)
		{
			getSdkObj().LifeCycle.onNewIntent(intent);
		}		
	}
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		Log.i("cocos2d-x Android----->", "执行了onSaveInstanceState方法");
		if(getSdkObj()!=null)
		{
			getSdkObj().LifeCycle.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onPause()
	{
		Log.i("cocos2d-x Android----->", "执行了onPause方法");
		if(getSdkObj()!=null)
		{
			getSdkObj().LifeCycle.onPause();
		}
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
	
	@Override
	public void goLogin()
	{	
		Log.i("cocos2d-x Android----->", "执行了SDK登录方法");		
		ActivityApp.getCurrentInstance().runOnUiThread(new Runnable() {
			public void run() {
		// Must run after init has set sdkObj; the result comes back through loginCallBack.
		sdkObj.User.login(ActivityApp.getCurrentInstance());
			}
		});

		
	}
	@Override
	public void pay(String info)
	{
		sdkPayInfo=info;		
		Log.i("cocos2d-x Android----->", "调起支付");
		try {
			//解析传入的支付数据
			JSONObject json = new JSONObject(info);
			String amount=json.getString("amount");	//充值金额
			json.getString("balance");
			json.getString("vip");
			String level=json.getString("level");	//角色等级
			String playname=json.getString("name");	//角色名称
			String roleid=json.getString("roleID");	//角色id
			String servername=json.getString("server");	//区服名称
			String payId=json.getString("payId");	//商品ID
			// The quantity is always 1 and goes to the platform as product_num.
			double quantity=1;	//购买数量
			String productname=json.getString("goodsName");	//商品名称
			String serverno=json.getString("serverid");//区服编号
			//生成唯一订单号
			String transactionid = UUID.randomUUID().toString();
			int srctype=getSrcType();//接入渠道号
			// The pass-through text is server id, role id and channel number: serverid "3", roleID
			// "1001" and channel 5 give "3,1001,5".
			String extinfo=serverno+","+roleid+","+srctype;//透传信息
			Log.e("cocos2d-x Android", "支付信息extraInfo="+extinfo);
			
			// amount and payId must be integer strings; "6.0" throws NumberFormatException here,
			// before Pay.pay is called.
			int intAmount = Integer.parseInt(amount);
			ParamsContainer pc1 = new ParamsContainer();
			pc1.putInt("amount", intAmount);//商品金额
			pc1.putInt("product_num", (int)quantity);//商品数量
			pc1.putString("appOrderId", transactionid);//订单号
			pc1.putInt("productid", Integer.parseInt(payId));
			pc1.putString("productName", productname);//商品名称
			pc1.putString("serviceid", serverno);//区服id
			pc1.putString("servicename", servername);//区服名称
			pc1.putString("roleId", roleid);//角色id
			pc1.putString("roleName", playname);//角色名称
			pc1.putString("roleLevel", level);//角色等级
			pc1.putString("extInfo", extinfo);//透传信息
			Log.i("cocos2d-x Android----->", "订单信息： "+pc1.toString());
			// pc2 is filled only after this call returns; payCallBack reports whatever pc2 holds
			// at the moment it runs.
			getSdkObj().Pay.pay(pc1);
			
			//设置统计支付信息
			pc2.putInt("amount", intAmount);
			pc2.putString("serverno", serverno);
			pc2.putString("role_server_name", servername);
			pc2.putString("role_id", roleid);
			pc2.putString("ordernumber", transactionid);
			pc2.putString("grade", level);
			pc2.putString("role_name", playname);
			pc2.putString("productdesc", payId);//商品描述

		} catch (Exception e) {
			// Errors are only printed, so the native side is not told that the payment failed.
			e.printStackTrace();
		}
	}
	@Override
	public void goPay()
	{
		
	}
	
}
