/*
 * Status part of a kit response. DialogUtil sets status 0 for a cancelled exit and the test
 * expects 0 for a cancelled logout, so status can be 1, -1 or 0.
 */
package com.zenbelia.sdk.standard.beans;

/**
 * 
 * 说明：响应头，status 1成功，-1失败；requestCode为请求码
 *
 */
public class ResponseHead {
    private int status;
    /**
     * Text rather than a number; the test reads "1" here for an unpaid order.
     */
    private String code;
    private String errorMsg;
    /**
     * Matches the resFlag passed beside the response; DialogUtil puts REQUEST_EXIT in both places.
     */
    private int requestCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
