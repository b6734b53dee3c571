/*
 * Shows a two-button exit confirmation and turns the choice into a kit response that it delivers
 * through onResponse, never through onError. Both buttons build that response in answer and differ
 * only in status and message.
 */
package com.zenbelia.sdk.standard.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenbelia.sdk.standard.ISDKKitCallBack;
import com.zenbelia.sdk.standard.beans.PelsaZoResponse;
import com.zenbelia.sdk.standard.beans.ResponseBody;
import com.zenbelia.sdk.standard.beans.ResponseHead;

/**
 * 
 * 说明：退出游戏确认框，结果通过回调返回（status 1退出，0取消）
 *
 */
public class DialogUtil {
    /** 退出游戏的请求码 */
    public static final int REQUEST_EXIT = 5;

    /**
     * Must run on the UI thread, since it builds and shows an AlertDialog. It returns at once, and
     * the callback fires later from a button's click handler. Closing the dialog with the back key
     * presses neither button, so no callback is called.
     */
    public static void showExitDialog(Activity activity, final ISDKKitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(callBack, 1, "退出游戏");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(callBack, 0, "取消退出");
                    }
                })
                .show();
    }

    /**
     * The message goes into errorMsg even when the player confirms. The body is an empty
     * ResponseBody, so callers can read it without a null check. REQUEST_EXIT goes into the head
     * and is also passed as resFlag.
     */
    private static void answer(ISDKKitCallBack callBack, int status, String errorMsg) {
        ResponseHead head = new ResponseHead();
        head.setStatus(status);
        head.setErrorMsg(errorMsg);
        head.setRequestCode(REQUEST_EXIT);
        PelsaZoResponse response = new PelsaZoResponse();
        response.setHead(head);
        response.setBody(new ResponseBody());
        callBack.onResponse(response, REQUEST_EXIT);
    }
}
