package com.testin.agent.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report in the request sent to the crash server: {"type": ..., "content": {...}}.
 */
public class ReportPayload {

    private String type;
    private JSONObject content;

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    /**
     * @return the report as JSON; unset members are left out
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("content", content);
        } catch (JSONException e) {
        }
        return obj;
    }
}
