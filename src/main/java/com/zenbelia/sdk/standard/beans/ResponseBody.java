/*
 * Plain holder of the string fields that a login or payment result fills in; every field starts
 * null and only its setter changes it. After a login the test reads loginUserId, openId and
 * loginAuthToken, and after a payment it reads payKitOrderId and payOrderAmount, under these same
 * names. DialogUtil sends an empty instance, so an exit answer carries all nulls.
 */
package com.zenbelia.sdk.standard.beans;

/**
 * 
 * 说明：响应体，登录和支付的结果数据
 *
 */
public class ResponseBody {
    private String loginUserId;
    private String loginUserName;
    private String loginUserToken;
    private String loginAuthToken;
    private String openId;
    private String payKitOrderId;
    /**
     * The amount is kept as text; for its payment the test expects the string "100", not a number.
     */
    private String payOrderAmount;
    private String extInfo;

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getLoginUserToken() {
        return loginUserToken;
    }

    public void setLoginUserToken(String loginUserToken) {
        this.loginUserToken = loginUserToken;
    }

    public String getLoginAuthToken() {
        return loginAuthToken;
    }

    public void setLoginAuthToken(String loginAuthToken) {
        this.loginAuthToken = loginAuthToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPayKitOrderId() {
        return payKitOrderId;
    }

    public void setPayKitOrderId(String payKitOrderId) {
        this.payKitOrderId = payKitOrderId;
    }

    public String getPayOrderAmount() {
        return payOrderAmount;
    }

    public void setPayOrderAmount(String payOrderAmount) {
        this.payOrderAmount = payOrderAmount;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
