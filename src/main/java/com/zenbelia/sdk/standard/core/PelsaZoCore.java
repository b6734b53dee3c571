/*
 * Implements the SDK kit interface as a process-wide singleton that links the game to the
 * Wandoujia games API and the statistics SDK. Requests such as login, logout, pay and getOrderInfo
 * reset the shared response fields with onInitResponse, record a request code in resFlag, then
 * start an asynchronous call. Replies come back through Wandoujia listeners, or as Messages to
 * sHandler from statistics requests. Both fill the shared head and body and pass one response to
 * the stored callback. The static wandouGamesApi used by init, login, logout and pay exists only
 * after appOnCreate. A later request's onInitResponse replaces the objects an earlier pending
 * reply will fill.
 */
package com.zenbelia.sdk.standard.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelsazo.gameplatform.statistic.PelsaZoStatisticSDK;
import com.pelsazo.gameplatform.statistic.util.C;
import com.pelsazo.gameplatform.statistic.util.InitListener;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;
import com.wandoujia.mariosdk.plugin.api.model.model.WandouPlayer;
import com.zenbelia.sdk.standard.ISDKKitCallBack;
import com.zenbelia.sdk.standard.ISDKKitCore;
import com.zenbelia.sdk.standard.beans.ResponseBody;
import com.zenbelia.sdk.standard.beans.ResponseHead;
import com.zenbelia.sdk.standard.beans.PelsaZoResponse;
import com.zenbelia.sdk.standard.utils.DialogUtil;
import com.zenbelia.pelsazo.framework.channel.log.LogHandler;
import com.zenbelia.pelsazo.framework.channel.plugins.PayChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *
 * 说明： SDK Kit 核心类，实现{@link ISDKKitCore}接口
 *
 */
public class PelsaZoCore implements ISDKKitCore{
    /**
     * Lazily created by getInstance; the private constructor leaves that as the only way to get an
     * instance.
     */
    private static PelsaZoCore sdkInstance = null;
    /**
     * Shared response parts. onInitResponse replaces them at the start of each request; listeners
     * and sHandler fill them later.
     */
    private PelsaZoResponse response;
    private ResponseHead head;
    private ResponseBody body;
    /**
     * Values used here are 1 for login, 3 for logout, 6 for pay and 16 for order queries. init
     * sets none, so its responses carry whatever an earlier call left.
     */
    private int resFlag;//回调请求码
    private Activity mContext;
    /**
     * Set only in init. onResume, onStop and getOrderInfo depend on it, while pay and the login
     * path call PelsaZoStatisticSDK.getInstance directly.
     */
    private PelsaZoStatisticSDK mStatisticSDKInstance;
    /**
     * Static, so it is shared beyond any instance state; created in appOnCreate and null until
     * then.
     */
    private static WandouGamesApi wandouGamesApi;
    /**
     * Saved by pay and read by doRequest3PartPay for productName and amount once the order exists.
     */
    Bundle payBundle;
    /**
     * Order number returned by the server; both pay listeners report it as the kit order id.
     */
    String newOrderId;
    /**
     * Login, pay and order-query callbacks are kept in fields because replies arriving through
     * sHandler carry no callback of their own.
     */
    ISDKKitCallBack loginCallBack;
    ISDKKitCallBack payCallBack;
    private ISDKKitCallBack orderInfoCallBack;
    /**
     * onInitResponse resets errorMsg, code and status, so that no call reports a value an earlier
     * call left, such as a code from an order query.
     */
    String errorMsg = "";
    /**
     * Copied into the head by onResponse; only the order-status branch of sHandler sets it.
     */
    String code = "";
    int status;
    String gameType;
    /**
     * Set by init; the package's JSON callbacks reach it through getCallBack.
     */
    private ISDKKitCallBack callBack;
    private boolean logEnabled;
    private LogHandler logHandler;
    private boolean loggedIn;
    private PayChannel payChannel;
    private PelsaZoCore(){
    }

    /**
     * Static accessors let the package's JSON callbacks read and write the private state of a
     * given core.
     */
    static ISDKKitCallBack getCallBack(PelsaZoCore core){ return core.callBack; }
    /**
     * Ignores its argument and works on the statistics singleton.
     */
    static void onInitSucceeded(PelsaZoCore core){ PelsaZoStatisticSDK.getInstance().doTmpUserSession(); }
    static void setLogEnabled(PelsaZoCore core, boolean enabled){ core.logEnabled = enabled; }
    static boolean isLogEnabled(PelsaZoCore core){ return core.logEnabled; }
    static void setLogHandler(PelsaZoCore core, LogHandler handler){ core.logHandler = handler; }
    static LogHandler getLogHandler(PelsaZoCore core){ return core.logHandler; }
    static void setLoggedIn(PelsaZoCore core, boolean loggedIn){ core.loggedIn = loggedIn; }
    static Activity getActivity(PelsaZoCore core){ return core.mContext; }
    static PayChannel getPayChannel(PelsaZoCore core){ return core.payChannel; }
    static void setNewOrderId(PelsaZoCore core, String orderId){ core.newOrderId = orderId; }
    
    /**
     * New objects per request mean a response already handed to a callback is not changed by the
     * next request's writes.
     */
    private void onInitResponse(){
        response = new PelsaZoResponse();
        head = new ResponseHead();
        body = new ResponseBody();
        errorMsg = "";
        code = "";
        status = 0;
    }
    public static PelsaZoCore getInstance(){
        // The whole check runs under the class lock, so concurrent first calls still create one
        // instance.
        synchronized (PelsaZoCore.class) {
            if(null == sdkInstance){
                sdkInstance = new PelsaZoCore();
            }
        }
        return sdkInstance;
    }

    /**
     * Copies the shared fields into head and stamps resFlag both as the head's request code and as
     * the callback's second argument. For example, after a successful logout the head carries
     * status 1, the logout message and request code 3.
     */
    private void  onResponse(ISDKKitCallBack callBack){
        head.setCode(code);
        head.setErrorMsg(errorMsg);
        head.setStatus(status);
        head.setRequestCode(resFlag);
        response.setHead(head);
        response.setBody(body);
        callBack.onResponse(response,resFlag);
    }

    /**
     * Sets status -1 and the exception message but leaves code as it was. The callback receives
     * onError rather than onResponse.
     */
    private void onError(Exception e,ISDKKitCallBack callBack){
        head.setErrorMsg(e.getMessage());
        head.setRequestCode(resFlag);
        head.setStatus(-1);
        response.setHead(head);
        response.setBody(body);
        callBack.onError(response,resFlag);
    }

    /**
     * 方法名：init<br>
     *
     * 说明：初始化<br>
     *
     * 参数：<br><br>
     *
     * @param mContext
     * @param bundle
     * @param callBack<br><br>
     *  
     */
    @Override
    public void init(Activity mContext,  Bundle bundle,final ISDKKitCallBack callBack) {
        // Clears shared state first, so the responses below report only this call's values.
        onInitResponse();
        this.mContext = mContext;
        this.callBack = callBack;
        // A null bundle or a wandouGamesApi not yet created by appOnCreate throws inside this try
        // and is reported through onError. A normal result reaches callBack only through the
        // InitListener.
        try {
            System.out.println("wandouGamesApi:"+wandouGamesApi);
            wandouGamesApi.init(mContext);
            // Kept on the instance and also sent to the statistics SDK below.
            gameType = bundle.getString("gameType");
            // 传入sdk的名称和版本到服务端
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("gameType", bundle.getString("gameType"));
            params.put("cp", "wandoujia");
            params.put("sdk_version", "4.0.7");
            mStatisticSDKInstance = PelsaZoStatisticSDK.getInstance();
            // onSuccess and onFailed run later; the surrounding try covers only starting the
            // request.
            mStatisticSDKInstance.init(mContext, params, new InitListener() {
                @Override
                public void onSuccess() {
                    errorMsg = "sdk初始化成功";
                    status = 1;
                    onResponse(callBack);
                    // Runs after the callback, so the temporary user session begins once the game
                    // has been told init succeeded.
                    mStatisticSDKInstance.doTmpUserSession();
                }
                @Override
                public void onFailed() {
                errorMsg = "sdk初始化失败";
                status = -1;
                onResponse(callBack);                    
                }
            });
        } catch (Exception e) {
            onError(e, callBack);
            e.printStackTrace();
        }
    }

    /**
     * 方法名：login<br>
     *
     * 说明：登陆<br>
     *
     * 参数：<br><br>
     *
     * @param bundle
     * @param callBack<br><br>
     *  
     */
    @Override
    public void login(Bundle bundle,final ISDKKitCallBack callBack) {
        // Clears shared state and keeps the callback for the verification replies that return
        // through sHandler.
        onInitResponse();
        this.loginCallBack = callBack;
        resFlag = 1;
            try {
                // CANCEL reports failure at once. Any other finish type fills the body with nick,
                // id and token, then hands uid and token to the statistics SDK for verification.
                wandouGamesApi.login(new OnLoginFinishedListener() {
                    
                    @Override
                    public void onLoginFinished(LoginFinishType type, UnverifiedPlayer user) {
                        if (type == LoginFinishType.CANCEL) {
                        errorMsg = "登录失败";
                        status = -1;
                        onResponse(callBack);
                        }else{
                            WandouPlayer p = wandouGamesApi.getCurrentPlayerInfo();
                            try {
                                // Status and message are set here, but this path sends nothing to
                                // the callback; the outcome is reported only when sHandler handles
                                // the verification reply.
                                status = 1;
                                errorMsg = "登录成功";
                                // A null player from getCurrentPlayerInfo throws here and is
                                // reported through onError.
                                body.setLoginUserName(p.getNick());
                                body.setLoginUserId(user.getId());
                                body.setLoginUserToken(user.getToken());
                                // 传入用户信息到统计SDK进行验证
                                try {
                                JSONObject userObj = new JSONObject();                                
                                userObj.put("uid", user.getId());
                                userObj.put("token", user.getToken());
                                // A new EventHandlerCallBack wraps sHandler, so the verification
                                // reply is handled there.
                                PelsaZoStatisticSDK.getInstance().doVerifyUserInfo(userObj.toString(),new EventHandlerCallBack(sHandler));
                                } catch (JSONException e) {
                                    onError(e, loginCallBack);
                                } 
                            } catch (Exception e) {
                                onError(e, callBack);
                            }                         
                        }
                    }
                });
            } catch (Exception e) {
                onError(e, callBack);
            }
    }
    
    /**
     * Created on the thread that constructs the singleton and uses that thread's Looper.
     * Dispatches on msg.what; msg.arg1 is the result, where 0 means success, and msg.obj is the
     * reply's JSON text.
     */
    private Handler sHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == EventHandlerCallBack.ORDER_CREATED)
            {
                // resFlag is set again because another request may have changed it since pay.
                resFlag = 6;
                doRequest3PartPay(msg.arg1, msg.obj.toString());
            }else if (msg.what == EventHandlerCallBack.ORDER_STATUS){
                resFlag = 16;
                try {
                    JSONObject sJson = new JSONObject(msg.obj.toString());
                    // A non-zero arg1 reports errorinfo through onError directly. This skips
                    // onResponse, so resFlag is not written into the head.
                    if (msg.arg1 != 0)
                    {
                        String errMsg = sJson.getJSONObject("info").getString("errorinfo");
                        head.setStatus(-1);
                        head.setErrorMsg(errMsg);
                        response.setHead(head);
                        orderInfoCallBack.onError(response,16);
                        return;
                    }
                    String mStatus = sJson.getJSONObject("data").getString("status");
                    String desc = sJson.getJSONObject("data").getString("desc");
                    // Only the string "0" counts as success. For example, status "2" gives status
                    // -1, code "2" and the server's desc as the message.
                    if(mStatus.equals("0")){//交易成功
                        errorMsg = desc;
                        code = mStatus;
                        status = 1;
                    }else{//交易失败
                        errorMsg = desc;
                        code = mStatus;
                        status = -1;
                    }
                    onResponse(orderInfoCallBack);
                } catch (JSONException e) {
                    onError(e, orderInfoCallBack);
                }                
            }else if (msg.what == EventHandlerCallBack.AUTH_TOKEN)
            {
                // Writes the head directly instead of through onResponse, so code and request code
                // stay unset on this path. The body still holds the name, id and token filled by
                // the login listener.
                if (msg.arg1 == 0){
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String openid = dataObject.getString("openid");
                        String token = dataObject.getString("token");
                        head.setStatus(1);
                        head.setErrorMsg("登录并确认成功");
                        body.setLoginAuthToken(token);
                        body.setOpenId(openid);
                        response.setHead(head);
                        response.setBody(body);
                        loginCallBack.onResponse(response, 1);
                    }catch (JSONException e) {
                        e.printStackTrace();
                        head.setStatus(-1);
                        head.setErrorMsg("登录异常");
                        response.setHead(head);
                        response.setBody(body);
                        loginCallBack.onError(response, 1);
                    } 
                }else{
                    //登陆验证失败
                    head.setStatus(-1);
                    head.setErrorMsg("登陆验证失败");
                    response.setHead(head);
                    response.setBody(body);
                    loginCallBack.onResponse(response, 1);
                }
            }else if (msg.what == EventHandlerCallBack.USER_VERIFIED){
                try {
                    JSONObject sJson = new JSONObject(msg.obj.toString());
                    // On success the login is not reported yet. An auth-token request is sent with
                    // the stored user id, and its reply comes back through sHandler.
                    if (msg.arg1 != 0)
                    {
                        String errMsg = sJson.getJSONObject("info").getString("errorinfo");
                        head.setStatus(-1);
                        head.setErrorMsg(errMsg);
                        response.setHead(head);
                        loginCallBack.onError(response,1);
                    }else{
                    //请求授权令牌
                    PelsaZoStatisticSDK.getInstance().doOAuthToken(body.getLoginUserId(),body.getExtInfo(),new EventHandlerCallBack(sHandler));
                    }
                } catch (Exception e) {
                    onError(e, loginCallBack);
                } 
            }
        };
    };
    
    /**
     * 方法名：doRequest3PartPay<br>
     *
     * 说明：3方支付<br>
     *
     * 参数：<br><br>
     * @param state
     * @param strResult
     *  
     */
    protected void doRequest3PartPay(int state, String strResult)
    {
        // A non-zero state reports errorinfo through onError. Zero stores the order number and
        // starts a Wandoujia payment for the saved payBundle, reporting to payCallBack when a pay
        // listener fires.
        try {
            JSONObject sJson = new JSONObject(strResult);
            if (state != 0)
            {
                String errMsg = sJson.getJSONObject("info").getString("errorinfo");
                head.setStatus(-1);
                head.setErrorMsg(errMsg);
                response.setHead(head);
                payCallBack.onError(response,6);
            }else{
//          订单号通过SDK内部生成，不由cp产生
                newOrderId = sJson.getJSONObject("data").getString("order_number");
                String productName = payBundle.getString("productName");
                // The amount is multiplied by 100 and passed through a float to a long; for
                // example, amount 6 gives 600. payBundle must have been set by pay, or this throws
                // and is reported through onError.
                int mAmount = (payBundle.getInt("amount")*100);
                float mPrice = Float.parseFloat(String.valueOf(mAmount));
                long costPrice = (long)mPrice;
                wandouGamesApi.pay(mContext, productName, costPrice, newOrderId, new OnPayFinishedListener() {
                    
                    @Override
                    public void onPaySuccess(PayResult payResult) {
                        // onPaySuccess reports only when getSuccess is true, and onPayFail only
                        // when it is false; any other combination sends nothing.
                        if (payResult.getSuccess()) {
                            body.setPayOrderAmount(String.valueOf(payResult.getMoney()));
                            // The kit order id is the server-generated newOrderId, not the game's
                            // appOrderId.
                            body.setPayKitOrderId(newOrderId);
                            status = 1;
                            errorMsg = "支付成功！";
                            onResponse(payCallBack);
                        }
                    }
                    
                    @Override
                    public void onPayFail(PayResult payResult) {
                        if (!payResult.getSuccess()) {
                            body.setPayOrderAmount(String.valueOf(payResult.getMoney()));
                            body.setPayKitOrderId(newOrderId);
                            status = -1;
                            errorMsg = "支付失败！";
                            onResponse(payCallBack);
                        }
                    }
                });
            
            }
        } catch (Exception e) {
            onError(e, payCallBack);
        }
    }
    
    /**
     * 方法名：switchAccount<br>
     *
     * 说明：切换账号<br>
     *
     * 参数：<br><br>
     *
     * @param bundle
     * @param callBack<br><br>
     *  
     */
    @Override
    @Deprecated
    public void switchAccount(Bundle bundle,ISDKKitCallBack callBack) {
    }
    
    @Override
    public void onDestroy() {
    }

    /**
     * 方法名：logout<br>
     *
     * 说明：登出<br>
     *
     * 参数：<br><br>
     *
     * @param bundle
     * @param callBack<br><br>
     *  
     */
    @Override
    public void logout(Bundle bundle,final ISDKKitCallBack callBack) {
        // Clears shared state, so a null finish type reports status 0 and an empty message as
        // onInitResponse left them.
        onInitResponse();
        resFlag = 3;
        try {

            // CANCEL gives status 0 and LOGOUT_SUCCESS gives 1. LOGOUT_FAIL and any other type
            // give -1. Every case, including a null type, ends in onResponse with request code 3.
            wandouGamesApi.logout( new OnLogoutFinishedListener() {
                
                @Override
                public void onLoginFinished(LogoutFinishType type) {
                    if(type != null){
                        switch (type){
                        
                            case CANCEL:
                                errorMsg = "取消注销";
                                status = 0;
                                break;
                         
                            case LOGOUT_FAIL:
                                 errorMsg = "注销失败";
                                 status = -1;
                                break;
                            case LOGOUT_SUCCESS:
                                errorMsg = "注销成功";
                                status = 1;
                                break;
                            default:
                                errorMsg = "注销失败";
                                status = -1;
                        
                        }
               }
               onResponse(callBack);
                }
            });

        } catch (Exception e) {
            onError(e, callBack);
        }
    }

    @Override
    public void onPause() {
        // Skipped until appOnCreate has created the API. mContext is whatever init or setContext
        // last stored.
        if(wandouGamesApi!=null){
            wandouGamesApi.onPause(mContext);
        }
    }

    @Override
    public void onResume() {
    	 // Same guard as onPause.
    	 if (wandouGamesApi != null) {
             wandouGamesApi.onResume(mContext);
         }
        // The front time is saved once per return: onStop clears the flag and this sets it again.
        // Skipped until init has set mStatisticSDKInstance.
        if (!C.isActive && mStatisticSDKInstance != null)
        {
            mStatisticSDKInstance.saveFrontTime();
            C.isActive = true;
        }
    }
    
    @Override
    public void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack) {
        onInitResponse();
        try {
            // The order is looked up by appOrderId. Its result reaches orderInfoCallBack only
            // through sHandler, whose ORDER_STATUS branch is the only user of that field. Before
            // init, mStatisticSDKInstance is null and the call is reported through onError.
            resFlag = 16;
            String orderId = bundle.getString("appOrderId");
            orderInfoCallBack = callBack;
            mStatisticSDKInstance.doRechargeOrderStatus(orderId,new EventHandlerCallBack(sHandler));
        } catch (Exception e) {
            onError(e, callBack);
        }
    }

    @Override
    public void onStop() {
        // The back time is saved and the flag cleared only when isAppOnForeground returns false.
        // Skipped until init has set mStatisticSDKInstance.
        if (mStatisticSDKInstance != null && !mStatisticSDKInstance.isAppOnForeground())
        {
            mStatisticSDKInstance.saveBackTime();
            C.isActive = false;
        }
    }

    /**
     * 方法名：pay<br>
     *
     * 说明：支付<br>
     *
     * 参数：<br><br>
     *
     * @param bundle
     * @param callBack<br><br>
     *  
     */
    @Override
    public void pay(Bundle bundle,ISDKKitCallBack callBack) {
        onInitResponse();
        resFlag = 6;
            try {
                // Bundle and callback are stored first, because the reply and the later payment
                // read them from fields. Keys read are appOrderId, amount as an int, serviceid,
                // productid, product_num, extInfo and notifyUri. The reply reaches sHandler, whose
                // ORDER_CREATED branch calls doRequest3PartPay.
                payBundle = bundle;
                payCallBack = callBack;
               //CP上报订单信息
                PelsaZoStatisticSDK.getInstance().doPostRechargeOrder(bundle.getString("appOrderId"),
                        bundle.getInt("amount"), bundle.getString("serviceid"),bundle.getString("productid"),bundle.getString("product_num")
                        ,bundle.getString("extInfo"),bundle.getString("notifyUri"),new EventHandlerCallBack(sHandler));
            } catch (Exception e) {
                onError(e, callBack);
        }
    }

    @Override
    public void userCenter(Bundle mBundle, ISDKKitCallBack callBack) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
    @Override
    public void onSaveInstanceState(Bundle outState,ISDKKitCallBack callBack) {
    }

    /**
     * 方法名：exitGame<br>
     *
     * 说明：退出游戏<br>
     *
     * 参数：<br><br>
     *
     * @param activity
     * @param callBack<br><br>
     *  
     */
    @Override
    public void exitGame(Activity activity,ISDKKitCallBack callBack) {
        // Hands the activity and callback to DialogUtil; no response state is touched.
        DialogUtil.showExitDialog(activity,callBack); 
    }

    
    
    @Override
    @Deprecated
    public void setContext(Context ctx) {
        // The cast throws ClassCastException for a Context that is not an Activity.
        mContext = (Activity) ctx;
    }

    @Override
    public void appOnCreate(Context ctx, Bundle bundle) {

        // extInfo carries the numeric app id and extInfo2 the app key. Long.valueOf throws
        // NumberFormatException for null or non-numeric text, and nothing here catches it.
        long app_id = Long.valueOf(bundle.getString("extInfo"));
        String app_key = bundle.getString("extInfo2");
        // Replaces the static API, so a second call discards the earlier instance.
        wandouGamesApi = new WandouGamesApi.Builder(ctx, app_id, app_key).create();
        wandouGamesApi.setLogEnabled(true);
        System.out.println("appOnCreate,wandouGamesApi:"+wandouGamesApi);
    }

    @Override
    public void appAttachBaseContext(Context ctx, Bundle bundle) {
        // Reads the same two keys as appOnCreate and registers the plugin statically without
        // keeping an instance.
        long app_id = Long.valueOf(bundle.getString("extInfo"));
        String app_key = bundle.getString("extInfo2");
        WandouGamesApi.initPlugin(ctx,  app_id,  app_key);
    }

    @Override
    public void appOnTerminate(Context ctx, Bundle bundle) {
        
    }

    @Override
    public void onNewIntent(Intent intent) {
        
    }

}
