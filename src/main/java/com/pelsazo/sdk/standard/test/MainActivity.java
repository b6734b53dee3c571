/*
 * A test screen that drives an SDK. onCreate fills an init Bundle and calls init, and each button
 * handler builds a Bundle of fixed or empty values and calls one PelsaZoCore or PelsaZoStatistic
 * method. Every core call passes this activity as the callback, so its results come back to
 * onResponse or onError, which show the whole response as Gson JSON in the message TextView.
 * onResponse also keeps the login user id and the latest order id in fields that later statistic
 * and order-info calls read. What those calls send therefore depends on which responses have
 * already arrived. Lifecycle events are forwarded to the core after super runs.
 */
package com.pelsazo.sdk.standard.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelsazo.gameplatform.statistic.PelsaZoStatisticSDK;
import com.zenbelia.sdk.standard.ISDKKitCallBack;
import com.zenbelia.sdk.standard.beans.PelsaZoResponse;
import com.zenbelia.sdk.standard.core.PelsaZoCore;
import com.zenbelia.sdk.standard.core.PelsaZoStatistic;

/**
 * Test activity that drives each PelsaZoCore call from a button and receives every result through
 * this ISDKKitCallBack, so one onResponse/onError pair serves all calls.
 */
public class MainActivity extends Activity implements ISDKKitCallBack{

	/**
	 * Obtained only in onCreate, which is why the lifecycle overrides check it for null before
	 * forwarding.
	 */
	PelsaZoCore pelsazoCore;
	TextView sTextView_Mesage;
	/**
	 * Replaced by every response with flag 6. doGetOrderInfo sends it as appOrderId and the pay
	 * statistics send it as ordernumber. It stays empty until such a response arrives.
	 */
	String orderId="";
	/**
	 * Replaced by the login user id when a flag-1 response has status 1. Until then every usermark
	 * is built from "0", giving "0@" followed by the current channel value.
	 */
	String userId="0";
	String tmp = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before findViewById, otherwise the response_message view cannot
		// be found and later setText calls would have nothing to write to.
		setContentView(R.layout.jpush_popwin_layout);
		Log.e("wandoujia","activity oncreate");
		sTextView_Mesage = findViewById(R.id.response_message);
		// The core instance must be stored before init below and before any button handler uses
		// it.
		pelsazoCore = PelsaZoCore.getInstance();

		Log.e("wandoujia","init sdk");
		//关键方法1，init
		Bundle initBundle = new Bundle();
		String initAmount[] =null;
		String appId="";
		String appKey="";
		String appSecret="";
		String channelId="";
		String debugMode="";
		String gameId="";
		String gameName="";
		String gameType="1";
		String packageId="";
		String privateKeyTool="";
		String publicKeyChannel="";
		String screen_oriention="";
		String serverId="";
		String toolbar="";
		String channelVersion="";
		String merchantId="";
		String extInfo="";
		String extInfo2="";
		String extInfo3="";
		// initAmount is null, so the Bundle holds a null string array under this key.
		initBundle.putStringArray("initAmount", initAmount);
		initBundle.putString("appId", appId);
		initBundle.putString("appKey", appKey);
		initBundle.putString("appSecret", appSecret);
		initBundle.putString("channelId", channelId);
		initBundle.putString("debugMode", debugMode);
		initBundle.putString("gameId", gameId);
		initBundle.putString("gameName", gameName);
		initBundle.putString("gameType", gameType);
		initBundle.putString("packageId", packageId);
		initBundle.putString("privateKeyTool", privateKeyTool);
		initBundle.putString("publicKeyChannel", publicKeyChannel);
		initBundle.putString("screen_oriention", screen_oriention);
		initBundle.putString("serverId", serverId);
		initBundle.putString("toolbar", toolbar);
		// channelVersion is stored under the key initWay, so code reading this Bundle must look up
		// initWay.
		initBundle.putString("initWay", channelVersion);
		initBundle.putString("merchantId", merchantId);
		initBundle.putString("extInfo", extInfo);
		initBundle.putString("extInfo2", extInfo2);
		initBundle.putString("extInfo3", extInfo3);

		Log.e("wandoujia","mainactivity oncreate");
		// Passing this twice gives the SDK both the Activity and the callback that receives the
		// result.
		pelsazoCore.init(this, initBundle, this);//触发sdk init，结果在onResponse中回调
		Log.e("wandoujia","activity over");
	}
	
	/**
	 * 登录游戏
	 * @param view
	 */
	public void doLogin(View view){
		Bundle loginBundle = new Bundle();
		String login_type="";
		String login_server_url="";
		String login_server_port="";
		String login_server_id="";
		String extInfo="";
		String extInfo2="";
		String extInfo3="";
		loginBundle.putString("login_type", login_type);
		loginBundle.putString("login_server_url", login_server_url);
		loginBundle.putString("login_server_port", login_server_port);
		loginBundle.putString("login_server_id", login_server_id);
		// This is the only boolean in the login Bundle; the false value is passed as-is with every
		// login.
		loginBundle.putBoolean("login_show_server", false);
		loginBundle.putString("extInfo", extInfo);
		loginBundle.putString("extInfo2", extInfo2);
		loginBundle.putString("extInfo3", extInfo3);
		
		// A successful login comes back as flag 1 with status 1, and onResponse then stores its
		// user id for later usermark values.
		pelsazoCore.login(loginBundle, this);
	}
	
	/**
	 * 支付
	 * @param view
	 */
	public void doPay(View view){
		Bundle payBundle = new Bundle();
		// The amount is stored with putInt, unlike the string fields around it; the SDK reads it
		// under the key amount.
		int amount =1;
		String rate="";
		String productid="";
		String productName="道具名称";
		String product_num="";
		String notifyUri="http://notify.example/test/testnotify.php";
		String appName="";
		String appOrderId="";
		String serviceid="";
		String servicename="";
		String coinname="";
		String publickey="";
		String privatekey="";
		String grade="";
		String roleId="";
		String roleName="";
		String roleLevel="";
		String balance="";
		String appUserId="";
		String appUserName="";
		String extInfo="";
		String extInfo2="";
		String extInfo3="";
		payBundle.putString("payWay", "");		
		payBundle.putInt("amount", amount);//支付金额
		payBundle.putString("rate", rate);
		payBundle.putString("productid", productid);
		payBundle.putString("productName", productName);
		payBundle.putString("product_num", product_num);
		payBundle.putString("notifyUri", notifyUri);
		
		payBundle.putString("appName", appName);
		payBundle.putString("appOrderId", appOrderId);
		payBundle.putString("serviceid", serviceid);
		payBundle.putString("servicename", servicename);
		payBundle.putString("coinname", coinname);
		payBundle.putString("publickey", publickey);
		payBundle.putString("privatekey", privatekey);
		payBundle.putString("grade", grade);
		payBundle.putString("roleId", roleId);
		payBundle.putString("roleName", roleName);
		payBundle.putString("roleLevel", roleLevel);
		payBundle.putString("appUserId", appUserId);
		payBundle.putString("appUserName", appUserName);
		payBundle.putString("balance", balance);
		
		
		payBundle.putString("extInfo", extInfo);
		payBundle.putString("extInfo2", extInfo2);
		payBundle.putString("extInfo3", extInfo3);
		
		// The pay result comes back as flag 6, which updates orderId and may send a pay statistic.
		pelsazoCore.pay(payBundle, this);		
	}
	
	public void doSwitchAccount(View view){
		Bundle switchAccountBundle = new Bundle();
		String extInfo="";
		String extInfo2="";
		String extInfo3="";
		switchAccountBundle.putString("extInfo", extInfo);
		switchAccountBundle.putString("extInfo2", extInfo2);
		switchAccountBundle.putString("extInfo3", extInfo3);
		
		pelsazoCore.switchAccount(switchAccountBundle,this);
	}
	
	/**
	 **注销账户
	 * @param view
	 */
	public void doLogout(View view){
		Bundle logoutBundle = new Bundle();
		String extInfo="";
		String extInfo2="";
		String extInfo3="";
		logoutBundle.putString("extInfo", extInfo);
		logoutBundle.putString("extInfo2", extInfo2);
		logoutBundle.putString("extInfo3", extInfo3);
		pelsazoCore.logout(logoutBundle,this);
	}
	
	/**
	 * 获取订单信息
	 * @param view
	 */
	public void doGetOrderInfo(View view){
		Bundle orderInfoBundle = new Bundle();
		// This sends whatever orderId holds now: an empty string before any flag-6 response,
		// otherwise the order id from the latest one.
		orderInfoBundle.putString("appOrderId",orderId);
		pelsazoCore.getOrderInfo(orderInfoBundle,this);
	}
	
	
	/**
	 * 退出游戏
	 * @param view
	 */
	public void doExitGame(View view){
		// exitGame is given the activity explicitly along with the callback.
		pelsazoCore.exitGame(MainActivity.this,this);		
	}

	@Override
	public void onResponse(PelsaZoResponse response, int resFlag) {		
		// resFlag tells which call a response belongs to. Only flags 1 and 6 change state, and
		// flag 0 does nothing even with status 1. Every flag, including unmatched ones, falls
		// through to the setText at the end.
		switch (resFlag) {
		case 0:
			if(response.getHead().getStatus()==1){
			}
			break;
		case 1:
			if(response.getHead().getStatus()==1){
			userId = response.getBody().getLoginUserId();
			Log.i("userId---", userId);
			}
			break;
		case 6:
			// The order id is read before the status check, so a flag-6 response with any status
			// replaces the stored id.
			orderId = response.getBody().getPayKitOrderId();		
										
			if(response.getHead().getStatus()==1){
			Bundle tjBundle = new Bundle();
			// This builds the same pay statistic as doTjPay, but only after a pay response with
			// status 1. It uses the order id stored just above.
			tjBundle.putString("usermark", userId+"@"+ PelsaZoStatisticSDK.getInstance().getCurrentCP());// 用户唯一标示【用户id@渠道号】
			tjBundle.putString("payname", "支付宝");//支付方式
			tjBundle.putInt("amount", 6);//支付的金额
			tjBundle.putString("role_id", "1");//角色id
			tjBundle.putString("serverno", "2");//服务器编号
			tjBundle.putString("ordernumber", orderId);//订单号
		
			tjBundle.putInt("role_level", 15);// 支付时角色等级
			tjBundle.putString("role_name", "角色升级昵称");// 支付时角色昵称
			tjBundle.putString("role_server_name", "服务器名称");// 支付时所在服
			tjBundle.putString("productdesc", "支付商品描述");// 商品描述
			PelsaZoStatistic.getIntance(this).doTjPay(tjBundle);
			}
		break;
		default:
			break;
		}
		// Gson serializes the whole response object, so the screen shows every field of both head
		// and body.
		sTextView_Mesage.setText(new Gson().toJson(response));	
	}

	@Override
	public void onError(PelsaZoResponse response, int resFlag) {
		switch (resFlag) {
		default:
			// Errors are not told apart by flag; each one only shows the response JSON and changes
			// no state.
			sTextView_Mesage.setText(new Gson().toJson(response));
			break;
		}
	}	
	//***********以下代码为生命周期调用*******************
	@Override
	protected void onDestroy() {		
		// Each lifecycle callback checks for null because pelsazoCore is assigned only in onCreate;
		// super runs before the SDK is told.
		super.onDestroy();
		if(pelsazoCore!=null){
			pelsazoCore.onDestroy();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(pelsazoCore!=null){
			pelsazoCore.onStop();
		}		
	}
	@Override
	protected void onResume() {		
		super.onResume();
		if(pelsazoCore!=null){
			pelsazoCore.onResume();
		}		
	}
	@Override
	protected void onPause() {		
		super.onPause();
		if(pelsazoCore!=null){
			pelsazoCore.onPause();
		}		
	}
	
	/************测试统计代码***********************/
	
	 /** 统计登录接口 **/
	public void doTjLogin(View view) {
		Bundle tjBundle = new Bundle();
		// usermark joins the current userId and the SDK's current channel value with "@". Before
		// login this gives "0@" followed by that value.
		tjBundle.putString("usermark", userId+"@"+ PelsaZoStatisticSDK.getInstance().getCurrentCP());// 用户唯一标示【用户id@渠道号】
		tjBundle.putString("usertype", "1");// 用户类型
		tjBundle.putString("username", "879876546");// 用户账号
		tjBundle.putString("serverno", "2");// 登录时所在服的编号
		tjBundle.putString("usernick", "account");//用户昵称
		PelsaZoStatistic.getIntance(this).doTjLogin(tjBundle);
	}

	 /** 统计服务器或角色信息接口 **/
	public void doTjServerRoleInfo(View view) {
		Bundle tjBundle = new Bundle();
		tjBundle.putString("usermark", userId+"@"+ PelsaZoStatisticSDK.getInstance().getCurrentCP());// 用户唯一标示【用户id@渠道号】
		tjBundle.putString("role_id", "1");// 游戏用户的角色id
		tjBundle.putInt("role_level", 15);// 角色等级
		tjBundle.putString("serverno", "2");// 服务器编号
		tjBundle.putString("role_name", "角色昵称");// 角色昵称
		tjBundle.putString("role_server_name", "服务器名称");// 所在服名称
		tjBundle.putString("role_party_name", "角色所在帮派或工会名称");// 角色所在帮派
		tjBundle.putString("role_vip_level", "VIP等级");// 角色vip等级

		// The role and server values are fixed test data; only usermark changes between calls.
		PelsaZoStatistic.getIntance(this).doTjServerRoleInfo(tjBundle);
	}

	  /** 统计支付接口 **/
	public void doTjPay(View view) {
		Bundle tjBundle = new Bundle();
		tjBundle.putString("usermark", userId+"@"+ PelsaZoStatisticSDK.getInstance().getCurrentCP());// 用户唯一标示【用户id@渠道号】
		tjBundle.putString("payname", "支付宝");//支付方式
		tjBundle.putInt("amount", 6);//支付的金额
		tjBundle.putString("role_id", "1");//角色id
		tjBundle.putString("serverno", "2");//服务器编号
		// orderId is empty if no flag-6 response has arrived yet.
		tjBundle.putString("ordernumber", orderId);//订单号
		tjBundle.putInt("role_level", 15);// 支付时角色等级
		tjBundle.putString("role_name", "角色升级昵称");// 支付时角色昵称
		tjBundle.putString("role_server_name", "服务器名称");// 支付时所在服
		tjBundle.putString("productdesc", "支付商品描述");// 商品描述
		
		PelsaZoStatistic.getIntance(this).doTjPay(tjBundle);

	}

	   /** 统计角色升级接口 **/
	public void doTjUpgrade(View view) {
		Bundle tjBundle = new Bundle();
		tjBundle.putString("usermark", userId+"@"+ PelsaZoStatisticSDK.getInstance().getCurrentCP());// 用户唯一标示【用户id@渠道号】
		tjBundle.putString("role_id", "1");// 游戏用户的角色id
		tjBundle.putInt("role_level", 15);// 角色等级
		tjBundle.putString("serverno", "2");// 服务器编号
		tjBundle.putString("role_name", "角色升级昵称");// 角色昵称
		tjBundle.putString("role_server_name", "服务器名称");// 所在服名称

		// This uses the same role id and server number as the other statistic calls, so the test
		// events line up.
		PelsaZoStatistic.getIntance(this).doTjUpgrade(tjBundle);


	}

	    /** 统计创建角色 **/
	public void doTjCreateRole(View view) {
		Bundle tjBundle = new Bundle();
		tjBundle.putString("usermark", userId+"@"+ PelsaZoStatisticSDK.getInstance().getCurrentCP());// 用户唯一标示【用户id@渠道号】
		tjBundle.putString("role_id", "1");// 游戏用户的角色id
		tjBundle.putString("role_name", "创建角色昵称");// 角色昵称
		tjBundle.putString("serverno", "2");// 服务器编号
		tjBundle.putString("role_server_name", "服务器名称");// 所在服名称
		PelsaZoStatistic.getIntance(this).doTjCreateRole(tjBundle);
	}

	    /** 统计按钮点击事件 */
	public void doTjBtnClick(View view) {
		Bundle tjBundle = new Bundle();
		tjBundle.putString("usermark", userId+"@"+ PelsaZoStatisticSDK.getInstance().getCurrentCP());// 用户唯一标示【用户id@渠道号】
		tjBundle.putString("gamename", "秦时明月2");// 游戏名称
		// The click statistic carries only usermark and a fixed game name.
		PelsaZoStatistic.getIntance(this).doTjClick(tjBundle);
	  }
}
