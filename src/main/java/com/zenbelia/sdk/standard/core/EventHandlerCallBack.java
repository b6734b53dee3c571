/*
 * Turns a server reply into a message on the handler's thread, with the reply's info.result as
 * arg1 and the untouched reply text as obj.
 */
package com.zenbelia.sdk.standard.core;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说明：统计SDK的请求回调，把服务端返回交给Handler：what为请求类型，arg1为info.result（0成功），obj为返回的JSON文本
 *
 */
public class EventHandlerCallBack {
    /** 下单 */
    public static final int ORDER_CREATED = 1;
    /** 订单状态 */
    public static final int ORDER_STATUS = 2;
    /** 授权令牌 */
    public static final int AUTH_TOKEN = 3;
    /** 用户验证 */
    public static final int USER_VERIFIED = 4;

    private final Handler handler;

    public EventHandlerCallBack(Handler handler) {
        this.handler = handler;
    }

    /**
     * 可在任意线程调用，消息在Handler所在线程处理。无法解析的返回按失败(-1)处理。
     */
    public void onResult(int what, String reply) {
        int result;
        try {
            // A missing info object, a missing result key, or text that is not JSON all throw
            // JSONException and so end up as -1.
            result = new JSONObject(reply).getJSONObject("info").getInt("result");
        } catch (JSONException e) {
            result = -1;
        }
        // arg2 is always 0; obtainMessage takes a pooled Message, and sendToTarget queues it on
        // the handler's Looper.
        handler.obtainMessage(what, result, 0, reply).sendToTarget();
    }
}
