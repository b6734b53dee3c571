// Stand-in for the channel's sign-in and billing SDK: the player signs in and out through a plain
// dialog; billing answers unpaid unless a test has called answerPaid(true).
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;
import com.wandoujia.mariosdk.plugin.api.model.model.WandouPlayer;

import java.util.UUID;

public class WandouGamesApi {
    private static final String TAG = "WandouGamesApi";
    private static long lastPlayerId = 10000;
    /** Set only by a test's own call to answerPaid; never by main code. */
    private static boolean paid;

    private final long appId;
    private Activity activity;
    private WandouPlayer player;

    public static class Builder {
        private final long appId;

        public Builder(Context context, long appId, String appKey) {
            this.appId = appId;
        }

        public WandouGamesApi create() {
            return new WandouGamesApi(appId);
        }
    }

    private WandouGamesApi(long appId) {
        this.appId = appId;
    }

    /** Test-only: makes billing answer paid (true) or unpaid (false). Only a test's own call may set it. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static void initPlugin(Context context, long appId, String appKey) {
        Log.i(TAG, "initPlugin appId=" + appId);
    }

    public void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled " + enabled);
    }

    public void init(Activity activity) {
        this.activity = activity;
        Log.i(TAG, "init appId=" + appId);
    }

    public void login(final OnLoginFinishedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("豌豆荚登录")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = String.valueOf(++lastPlayerId);
                        player = new WandouPlayer("豌豆玩家" + id);
                        onLogin(listener, LoginFinishType.LOGIN, new UnverifiedPlayer(id, UUID.randomUUID().toString()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onLogin(listener, LoginFinishType.CANCEL, null);
                    }
                })
                .show();
    }

    private void onLogin(OnLoginFinishedListener listener, LoginFinishType type, UnverifiedPlayer user) {
        Log.i(TAG, "login " + type);
        listener.onLoginFinished(type, user);
    }

    public WandouPlayer getCurrentPlayerInfo() {
        return player;
    }

    public void logout(final OnLogoutFinishedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("豌豆荚注销")
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        player = null;
                        Log.i(TAG, "logout " + LogoutFinishType.LOGOUT_SUCCESS);
                        listener.onLoginFinished(LogoutFinishType.LOGOUT_SUCCESS);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "logout " + LogoutFinishType.CANCEL);
                        listener.onLoginFinished(LogoutFinishType.CANCEL);
                    }
                })
                .show();
    }

    public void pay(Activity activity, String productName, long money, String orderId, OnPayFinishedListener listener) {
        Log.i(TAG, "pay " + productName + " " + money + " " + orderId + " paid=" + paid);
        if (paid) {
            listener.onPaySuccess(new PayResult(true, money));
        } else {
            listener.onPayFail(new PayResult(false, money));
        }
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }
}
