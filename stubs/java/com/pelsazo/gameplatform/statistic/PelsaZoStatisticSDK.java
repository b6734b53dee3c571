/*
 * Replacement of the platform statistics SDK (PelsaZoStatisticSDK): a real HTTP client. Each
 * request POSTs JSON (with "cp" and "gameType" from init) to the platform server whose base address
 * is the system property pelsazo.platform.url, on its own background thread, and hands the reply
 * text on. A network failure hands on {"info":{"result":-1,"errorinfo":"网络请求失败: ..."}}.
 */
package com.pelsazo.gameplatform.statistic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelsazo.gameplatform.statistic.util.InitListener;
import com.zenbelia.sdk.standard.core.EventHandlerCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PelsaZoStatisticSDK {
    private static final String TAG = "PelsaZoStatisticSDK";
    private static PelsaZoStatisticSDK instance;
    private Context context;
    private Map<String, Object> params = new HashMap<String, Object>();
    private Application registeredApp;
    private int startedActivities;

    public static synchronized PelsaZoStatisticSDK getInstance() {
        if (instance == null) {
            instance = new PelsaZoStatisticSDK();
        }
        return instance;
    }

    public void init(Context ctx, Map<String, Object> params, final InitListener listener) {
        context = ctx.getApplicationContext();
        this.params = params;
        Application app = (Application) context;
        if (app != registeredApp) {
            // 每个Application只注册一次，统计已启动的Activity数
            registeredApp = app;
            startedActivities = 0;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityStarted(Activity activity) { startedActivities++; }
                public void onActivityStopped(Activity activity) { startedActivities--; }
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
                public void onActivityResumed(Activity activity) {}
                public void onActivityPaused(Activity activity) {}
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
                public void onActivityDestroyed(Activity activity) {}
            });
        }
        final String body = new JSONObject(params).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = new JSONObject(request("/init", body)).getJSONObject("info").getInt("result") == 0;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean success = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    public String getCurrentCP() {
        return (String) params.get("cp");
    }

    public void doTmpUserSession() {
        send("/session", "{}", null, 0);
    }

    public void doVerifyUserInfo(String userJson, EventHandlerCallBack cb) {
        send("/user/verify", userJson, cb, EventHandlerCallBack.USER_VERIFIED);
    }

    public void doOAuthToken(String uid, String extInfo, EventHandlerCallBack cb) {
        send("/user/token", json("uid", uid, "extInfo", extInfo), cb, EventHandlerCallBack.AUTH_TOKEN);
    }

    public void doPostRechargeOrder(String appOrderId, int amount, String serviceid, String productid, String productNum,
            String extInfo, String notifyUri, EventHandlerCallBack cb) {
        send("/order/create", json("appOrderId", appOrderId, "amount", amount, "serviceid", serviceid,
                "productid", productid, "product_num", productNum, "extInfo", extInfo, "notifyUri", notifyUri),
                cb, EventHandlerCallBack.ORDER_CREATED);
    }

    public void doRechargeOrderStatus(String orderId, EventHandlerCallBack cb) {
        send("/order/status", json("orderId", orderId), cb, EventHandlerCallBack.ORDER_STATUS);
    }

    public void doTjEvent(String event, Map<String, Object> values) {
        Map<String, Object> m = new HashMap<String, Object>(values);
        m.put("event", event);
        send("/statistics", new JSONObject(m).toString(), null, 0);
    }

    public void saveFrontTime() {
        context.getSharedPreferences("pelsazo_statistic", Context.MODE_PRIVATE).edit()
                .putLong("front_time", System.currentTimeMillis()).apply();
    }

    public void saveBackTime() {
        context.getSharedPreferences("pelsazo_statistic", Context.MODE_PRIVATE).edit()
                .putLong("back_time", System.currentTimeMillis()).apply();
    }

    public boolean isAppOnForeground() {
        return startedActivities > 0;
    }

    private static String json(Object... keyValues) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(m).toString();
    }

    /** 后台线程请求；cb为空时只记录返回 */
    private void send(final String path, final String body, final EventHandlerCallBack cb, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = request(path, body);
                if (cb != null) {
                    cb.onResult(what, reply);
                } else {
                    Log.i(TAG, path + " 返回: " + reply);
                }
            }
        }).start();
    }

    private String request(String path, String body) {
        HttpURLConnection conn = null;
        try {
            JSONObject json = new JSONObject(body);
            json.put("cp", params.get("cp"));
            json.put("gameType", params.get("gameType"));
            conn = (HttpURLConnection) new URL(System.getProperty("pelsazo.platform.url") + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, path + " 网络请求失败", e);
            return "{\"info\":{\"result\":-1,\"errorinfo\":" + JSONObject.quote("网络请求失败: " + e.getMessage()) + "}}";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
