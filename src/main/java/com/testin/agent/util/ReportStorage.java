package com.testin.agent.util;

import android.content.Context;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.model.ReportPayload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds report contents and saves a report that could not be sent; ReportCache hands it back.
 * One report is kept: a newer save replaces the older one.
 */
public class ReportStorage {

    /**
     * SharedPreferences name and key of the saved report (read by ReportCache).
     */
    public static final String PREFS = "testin_crash";
    public static final String KEY = "pending";

    /**
     * Save the report built from info.
     *
     * @param context
     * @param info
     */
    public static void save(Context context, CrashInfo info) {
        ReportPayload pl = new ReportPayload();
        if ("10".equals(info.getType())) {
            pl.setType("submit");
            pl.setContent(buildCrashContent(info));
        } else {
            pl.setType("exception");
            pl.setContent(buildExceptionContent(info));
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, pl.toJson().toString()).commit();
    }

    /**
     * @param info
     * @return content of a crash report
     */
    public static JSONObject buildCrashContent(CrashInfo info) {
        return buildContent(info);
    }

    /**
     * @param info
     * @return content of an exception report
     */
    public static JSONObject buildExceptionContent(CrashInfo info) {
        return buildContent(info);
    }

    private static JSONObject buildContent(CrashInfo info) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("et", info.getCrashLog());//堆栈
            obj.put("ti", info.getThreadInfo());//线程信息
            obj.put("tm", info.getTime());//时间
        } catch (JSONException e) {
        }
        return obj;
    }
}
