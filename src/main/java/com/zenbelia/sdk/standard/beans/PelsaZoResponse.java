/*
 * Result handed to ISDKKitCallBack: a head with status and request code, and a body with login or
 * payment data; both stay null until set.
 */
package com.zenbelia.sdk.standard.beans;

/**
 * 
 * 说明：SDK Kit 返回结果，由响应头和响应体组成
 *
 */
public class PelsaZoResponse {
    private ResponseHead head;
    private ResponseBody body;

    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }

    public ResponseBody getBody() {
        return body;
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }
}
