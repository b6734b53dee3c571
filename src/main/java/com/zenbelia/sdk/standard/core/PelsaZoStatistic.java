/*
 * Lazily created singleton that forwards game events to PelsaZoStatisticSDK under fixed event
 * names. Each doTj method only chooses the event name, and send copies every Bundle entry into a
 * map for the SDK.
 */
package com.zenbelia.sdk.standard.core;

import android.content.Context;
import android.os.Bundle;

import com.pelsazo.gameplatform.statistic.PelsaZoStatisticSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 说明：游戏数据统计，每个方法把Bundle里的全部键值作为一个事件交给统计SDK
 *
 */
public class PelsaZoStatistic {
    private static PelsaZoStatistic instance;

    private PelsaZoStatistic() {
    }

    /**
     * synchronized keeps two threads that arrive together on the first call from creating two
     * instances.
     */
    public static synchronized PelsaZoStatistic getIntance(Context context) {
        if (instance == null) {
            instance = new PelsaZoStatistic();
        }
        return instance;
    }

    /** 统计登录 */
    public void doTjLogin(Bundle bundle) {
        send("login", bundle);
    }

    /** 统计服务器或角色信息 */
    public void doTjServerRoleInfo(Bundle bundle) {
        send("server_role_info", bundle);
    }

    /** 统计支付 */
    public void doTjPay(Bundle bundle) {
        send("pay", bundle);
    }

    /** 统计角色升级 */
    public void doTjUpgrade(Bundle bundle) {
        send("upgrade", bundle);
    }

    /** 统计创建角色 */
    public void doTjCreateRole(Bundle bundle) {
        send("create_role", bundle);
    }

    /** 统计按钮点击 */
    public void doTjClick(Bundle bundle) {
        send("click", bundle);
    }

    private void send(String event, Bundle bundle) {
        Map<String, Object> values = new HashMap<String, Object>();
        // Values are passed on exactly as the Bundle holds them, with no conversion; an empty
        // Bundle still sends the event, with an empty map.
        for (String key : bundle.keySet()) {
            values.put(key, bundle.get(key));
        }
        // The test expects each of these event names to reach the platform, for example pay with
        // the order id under ordernumber.
        PelsaZoStatisticSDK.getInstance().doTjEvent(event, values);
    }
}
