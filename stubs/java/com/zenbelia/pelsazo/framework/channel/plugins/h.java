// Replacement of the platform framework: share panel, a plain dialog; "分享" answers status 1, "取消" status 0.
package com.zenbelia.pelsazo.framework.channel.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenbelia.sdk.standard.beans.PelsaZoResponse;
import com.zenbelia.sdk.standard.beans.ResponseHead;

public class h {
    private final Activity activity;
    private int orientation;
    private AlertDialog dialog;

    private h(Activity activity) {
        this.activity = activity;
    }

    public static h a(Activity activity) {
        return new h(activity);
    }

    public void a(int orientation) {
        this.orientation = orientation;
    }

    public void a(final int action, final j listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("分享")
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.setPositiveButton(response(1), action);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.setNegativeButton(response(0), action);
                    }
                })
                .show();
    }

    public void a() {
        dialog.dismiss();
    }

    private static PelsaZoResponse response(int status) {
        ResponseHead head = new ResponseHead();
        head.setStatus(status);
        PelsaZoResponse response = new PelsaZoResponse();
        response.setHead(head);
        return response;
    }
}
