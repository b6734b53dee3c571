package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.crash.AgentState;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * System information used by the crash reporter.
 */
public class SystemInfo {

    private static long sessionTime;

    /**
     * @return true when the active network of AgentState.context is a connected Wi-Fi
     */
    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) AgentState.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @param time session time, ms; null means now
     */
    public static void setSessionTime(Long time) {
        sessionTime = time == null ? System.currentTimeMillis() : time;
    }

    /**
     * @param t
     * @return the full stack trace of t as text
     */
    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
