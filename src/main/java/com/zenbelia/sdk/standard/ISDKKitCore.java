/*
 * Contract that a channel kit implements: game-facing requests that each answer through an
 * ISDKKitCallBack, plus Activity and Application lifecycle hooks that the host forwards to it.
 */
package com.zenbelia.sdk.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 
 * 说明：SDK Kit 核心接口
 *
 */
public interface ISDKKitCore {

    void init(Activity mContext, Bundle bundle, ISDKKitCallBack callBack);

    void login(Bundle bundle, ISDKKitCallBack callBack);

    @Deprecated
    void switchAccount(Bundle bundle, ISDKKitCallBack callBack);

    void logout(Bundle bundle, ISDKKitCallBack callBack);

    void pay(Bundle bundle, ISDKKitCallBack callBack);

    void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack);

    void userCenter(Bundle mBundle, ISDKKitCallBack callBack);

    void exitGame(Activity activity, ISDKKitCallBack callBack);

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState, ISDKKitCallBack callBack);

    void onNewIntent(Intent intent);

    @Deprecated
    void setContext(Context ctx);

    /**
     * KitApplication calls this from Application.onCreate with the same meta-data Bundle it
     * already passed to appAttachBaseContext, which it calls first.
     */
    void appOnCreate(Context ctx, Bundle bundle);

    /**
     * Runs before appOnCreate, during Application.attachBaseContext, so a kit can take the channel
     * values before any Activity exists.
     */
    void appAttachBaseContext(Context ctx, Bundle bundle);

    void appOnTerminate(Context ctx, Bundle bundle);
}
