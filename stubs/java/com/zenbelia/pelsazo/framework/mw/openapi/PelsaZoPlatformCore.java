// Replacement of the platform framework: joins the game to the kit. It starts PelsaZoCore with the
// manifest meta-data, forwards the game's calls to the kit and PelsaZoStatistic, and turns each kit
// response into the PelsaZoPlatformCallBack method for its request code.
package com.zenbelia.pelsazo.framework.mw.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zenbelia.pelsazo.framework.mw.entity.DataTypes;
import com.zenbelia.pelsazo.framework.mw.entity.ParamsContainer;
import com.zenbelia.pelsazo.framework.mw.openapi.callback.PelsaZoPlatformCallBack;
import com.zenbelia.sdk.standard.ISDKKitCallBack;
import com.zenbelia.sdk.standard.beans.PelsaZoResponse;
import com.zenbelia.sdk.standard.beans.ResponseBody;
import com.zenbelia.sdk.standard.core.PelsaZoCore;
import com.zenbelia.sdk.standard.core.PelsaZoStatistic;

public class PelsaZoPlatformCore {
    private static final String TAG = "PelsaZoPlatformCore";

    public final BaseApi Base = new BaseApi();
    public final UserApi User = new UserApi();
    public final PayApi Pay = new PayApi();
    public final CollectionsApi Collections = new CollectionsApi();
    public final LifeCycleApi LifeCycle = new LifeCycleApi();

    private final Activity activity;
    private final PelsaZoPlatformCallBack callBack;

    private final ISDKKitCallBack kitCallBack = new ISDKKitCallBack() {
        @Override
        public void onResponse(PelsaZoResponse response, int resFlag) {
            answer(response, resFlag);
        }

        @Override
        public void onError(PelsaZoResponse response, int resFlag) {
            answer(response, resFlag);
        }
    };

    private PelsaZoPlatformCore(Activity activity, PelsaZoPlatformCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public static PelsaZoPlatformCore initPlatformFramework(Activity activity, PelsaZoPlatformCallBack callBack) {
        PelsaZoPlatformCore core = new PelsaZoPlatformCore(activity, callBack);
        Bundle bundle = new Bundle();
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String key : metaData.keySet()) {
                bundle.putString(key, String.valueOf(metaData.get(key)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Log.i(TAG, "初始化参数: " + bundle);
        PelsaZoCore.getInstance().init(activity, bundle, core.kitCallBack);
        return core;
    }

    private void answer(PelsaZoResponse response, int resFlag) {
        int status = response.getHead().getStatus();
        String message = response.getHead().getErrorMsg();
        ResponseBody body = response.getBody() == null ? new ResponseBody() : response.getBody();
        switch (resFlag) {
            case 0:
                Log.i(TAG, "初始化结果: " + status + "," + message);
                callBack.initCallBack(status, message);
                break;
            case 1:
                Log.i(TAG, "登录结果: " + status + "," + message);
                callBack.loginCallBack(body.getLoginUserId(), body.getLoginUserName(), body.getLoginAuthToken(),
                        body.getOpenId(), status, message);
                break;
            case 3:
                Log.i(TAG, "注销结果: " + status + "," + message);
                callBack.logoutCallBack(status, message);
                break;
            case 6:
                Log.i(TAG, "支付结果: " + status + "," + message);
                callBack.payCallBack(body.getPayKitOrderId(), status, message);
                break;
            case 16:
                Log.i(TAG, "订单查询结果: " + status + "," + message);
                callBack.getOrderResultCallBack(body.getPayKitOrderId(), status, message);
                break;
        }
    }

    public class BaseApi {
        public void exitGame(Activity activity) {
            PelsaZoCore.getInstance().exitGame(activity, new ISDKKitCallBack() {
                @Override
                public void onResponse(PelsaZoResponse response, int resFlag) {
                    exited(response);
                }

                @Override
                public void onError(PelsaZoResponse response, int resFlag) {
                    exited(response);
                }
            });
        }

        private void exited(PelsaZoResponse response) {
            Log.i(TAG, "退出游戏结果: " + response.getHead().getStatus() + "," + response.getHead().getErrorMsg());
            callBack.exitGameCallBack(response.getHead().getStatus(), response.getHead().getErrorMsg());
        }
    }

    public class UserApi {
        public void login(Activity activity) {
            PelsaZoCore.getInstance().login(new Bundle(), kitCallBack);
        }

        public void logout() {
            PelsaZoCore.getInstance().logout(new Bundle(), kitCallBack);
        }

        public void userCenter() {
            PelsaZoCore.getInstance().userCenter(new Bundle(), kitCallBack);
        }
    }

    public class PayApi {
        public void pay(ParamsContainer container) {
            Bundle bundle = container.toBundle();
            // 游戏以int交来商品ID和数量，套件按字符串读取
            for (String key : new String[] {"productid", "product_num"}) {
                bundle.putString(key, String.valueOf(bundle.get(key)));
            }
            PelsaZoCore.getInstance().pay(bundle, kitCallBack);
        }
    }

    public class CollectionsApi {
        public void onDatas(DataTypes type, ParamsContainer container) {
            Log.i(TAG, "统计数据: " + type + " " + container);
            PelsaZoStatistic statistic = PelsaZoStatistic.getIntance(activity);
            switch (type) {
                case DATA_PAY:
                    statistic.doTjPay(container.toBundle());
                    break;
                case DATA_ENTER_GAME:
                    statistic.doTjServerRoleInfo(container.toBundle());
                    break;
                case DATA_CREATE_ROLE:
                    statistic.doTjCreateRole(container.toBundle());
                    break;
                case DATA_ROLE_UPGRADE:
                    statistic.doTjUpgrade(container.toBundle());
                    break;
            }
        }
    }

    public class LifeCycleApi {
        public void onResume() {
            PelsaZoCore.getInstance().onResume();
        }

        public void onPause() {
            PelsaZoCore.getInstance().onPause();
        }

        public void onStop() {
            PelsaZoCore.getInstance().onStop();
        }

        public void onDestroy() {
            PelsaZoCore.getInstance().onDestroy();
        }

        public void onConfigurationChanged(Configuration newConfig) {
            PelsaZoCore.getInstance().onConfigurationChanged(newConfig);
        }

        public void onNewIntent(Intent intent) {
            PelsaZoCore.getInstance().onNewIntent(intent);
        }

        public void onSaveInstanceState(Bundle outState) {
            PelsaZoCore.getInstance().onSaveInstanceState(outState, kitCallBack);
        }
    }
}
