// Replacement of the platform framework: the game's callback for the framework's results.
package com.zenbelia.pelsazo.framework.mw.openapi.callback;

public interface PelsaZoPlatformCallBack {
    void pushReceiveCallBack(int code, String message);

    void exitGameCallBack(int code, String message);

    void loginCallBack(String userId, String userName, String token, String openid, int code, String message);

    void logoutCallBack(int code, String message);

    void getOrderResultCallBack(String orderid, int code, String message);

    void payCallBack(String orderId, int code, String message);

    void initCallBack(int code, String message);
}
