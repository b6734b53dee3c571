package com.testin.agent.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.testin.agent.model.ReportPayload;
import com.testin.agent.util.ReportStorage;

import org.json.JSONObject;

/**
 * The report saved by ReportStorage, handed back to be sent along with the next report.
 */
public class ReportCache {

    private SharedPreferences prefs;

    public ReportCache(Context context) {
        prefs = context.getSharedPreferences(ReportStorage.PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return the saved report, or null when none is saved
     */
    public ReportPayload getPendingPayload() {
        String saved = prefs.getString(ReportStorage.KEY, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(saved);
            ReportPayload pl = new ReportPayload();
            pl.setType(obj.optString("type", null));
            pl.setContent(obj.optJSONObject("content"));
            return pl;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The saved report was sent: clear it.
     *
     * @param id unused (the caller passes -1)
     */
    public void onSuccess(int id) {
        prefs.edit().remove(ReportStorage.KEY).commit();
    }

    /**
     * The saved report was not accepted: keep it.
     *
     * @param id unused (the caller passes -1)
     */
    public void onFailure(int id) {
    }
}
