// Replacement of the platform framework: receiver of a JSON reply.
package com.zenbelia.pelsazo.framework.channel.callback;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onResult(JSONObject json);
}
