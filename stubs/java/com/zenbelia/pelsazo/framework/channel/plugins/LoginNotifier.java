// Replacement of the platform framework: login notice; it only logs.
package com.zenbelia.pelsazo.framework.channel.plugins;

import android.content.Context;
import android.util.Log;

public class LoginNotifier {
    public static void onLoginSuccess(Context context) {
        Log.i("LoginNotifier", "登录成功通知");
    }
}
