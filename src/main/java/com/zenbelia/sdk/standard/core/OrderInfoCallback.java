/*
 * Reports an order-status reply to the core's callback with request code 16. A zero result sets
 * status 1, puts data.status in the head's code and data.desc in its message. A null reply or a
 * non-zero result gives status -1 with a failure message. A JSONException re-enters onResult with
 * null, so a reply missing any field that is read ends as that same failure response.
 */
package com.zenbelia.sdk.standard.core;

import com.zenbelia.sdk.standard.beans.ResponseHead;
import com.zenbelia.sdk.standard.beans.PelsaZoResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderInfoCallback implements com.zenbelia.pelsazo.framework.channel.callback.JsonResultCallback
{
    final PelsaZoCore core;

    OrderInfoCallback(PelsaZoCore core)
    {
        this.core = core;
    }

    @Override
    public final void onResult(JSONObject json)
    {
        // Each call builds its own response, so the retry from the catch starts clean and drops
        // any partly filled fields.
        PelsaZoResponse response;
        try
        {
            response = new PelsaZoResponse();
            response.setHead(new ResponseHead());
            if (json == null)
            {
                response.getHead().setStatus(-1);
                response.getHead().setErrorMsg("获取订单失败");
                PelsaZoCore.getCallBack(core).onResponse(response, 16);
            }
            else
            {
                if (json.getJSONObject("info").getInt("result") == 0)
                {
                    // Status 1 is set whatever data.status holds; the order's own state is carried
                    // only in code.
                    response.getHead().setCode(json.getJSONObject("data").getString("status"));
                    response.getHead().setStatus(1);
                    response.getHead().setErrorMsg(json.getJSONObject("data").getString("desc"));
                    PelsaZoCore.getCallBack(core).onResponse(response, 16);
                }
                else
                {
                    response.getHead().setStatus(-1);
                    response.getHead().setErrorMsg("获取订单失败");
                    PelsaZoCore.getCallBack(core).onResponse(response, 16);
                }
            }
        }
        catch (JSONException e)
        {
            // A reply missing a field is answered as no reply.
            e.printStackTrace();
            // The null path reads no JSON, so this recursion goes one level deep.
            onResult(null);
        }
    }

}
