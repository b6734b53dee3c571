package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and crash server addresses.
 */
public class NetworkUtil {

    /**
     * @param context
     * @return true when the active network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @param path e.g. "/cpi/crash"
     * @return crash server base (system property testin.crash.url) + path
     */
    public static String buildUrl(String path) {
        return System.getProperty("testin.crash.url") + path;
    }
}
