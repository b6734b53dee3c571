/*
 * Callback through which the kit reports each request's outcome, on a success path and an error
 * path.
 */
package com.zenbelia.sdk.standard;

import com.zenbelia.sdk.standard.beans.PelsaZoResponse;

/**
 * 
 * 说明：SDK Kit 回调接口，resFlag为请求码（0初始化，1登录，3注销，6支付，16订单查询）
 *
 */
public interface ISDKKitCallBack {

    void onResponse(PelsaZoResponse response, int resFlag);

    void onError(PelsaZoResponse response, int resFlag);
}
