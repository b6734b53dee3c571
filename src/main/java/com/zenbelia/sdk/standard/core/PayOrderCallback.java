/*
 * Handles the reply to an order-creation request. On a zero result it stores data.order_number on
 * the core as the new order id. It then asks the pay channel to run request 6 with the saved pay
 * bundle, passing the core as the PluginListener, so the payment outcome goes there rather than
 * back here. A null reply or a non-zero result sends a status -1 response with request code 6 to
 * the core's callback.
 */
package com.zenbelia.sdk.standard.core;

import android.os.Bundle;

import com.zenbelia.sdk.standard.beans.ResponseHead;
import com.zenbelia.sdk.standard.beans.PelsaZoResponse;
import com.zenbelia.pelsazo.framework.channel.plugins.PluginListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *
 * 说明：SDK Kit 下单回调
 *
 */

final class PayOrderCallback implements com.zenbelia.pelsazo.framework.channel.callback.JsonResultCallback
{
    final PelsaZoCore core;
    /**
     * Bundle from the original pay call, forwarded unchanged to the pay channel once the order
     * exists.
     */
    final Bundle payBundle;

    PayOrderCallback(PelsaZoCore core, Bundle bundle)
    {
        this.core = core;
        this.payBundle = bundle;
    }

    @Override
    public final void onResult(JSONObject json)
    {
        ResponseHead head;
        PelsaZoResponse response;
        try
        {
            if (json == null)
            {
                head = new ResponseHead();
                head.setStatus(-1);
                head.setErrorMsg("生成订单失败");
                response = new PelsaZoResponse();
                response.setHead(head);
                PelsaZoCore.getCallBack(core).onResponse(response, 6);
            }
            else
            {
                if (json.getJSONObject("info").getInt("result") == 0)
                {
                    // 订单号通过SDK内部生成，不由cp产生
                    PelsaZoCore.setNewOrderId(core, json.getJSONObject("data").getString("order_number"));
                    // The order id is stored first, so the core holds it before the pay channel
                    // runs. This branch sends no response itself.
                    PelsaZoCore.getPayChannel(core).request(6, payBundle, (PluginListener) core);
                }
                else
                {
                    head = new ResponseHead();
                    head.setStatus(-1);
                    // A missing errorinfo throws JSONException, which retries as a null reply with
                    // the generic failure message.
                    head.setErrorMsg(json.getJSONObject("info").getString("errorinfo"));
                    response = new PelsaZoResponse();
                    response.setHead(head);
                    PelsaZoCore.getCallBack(core).onResponse(response, 6);
                }
            }
        }
        catch (JSONException e)
        {
            // A reply missing a field is answered as no reply.
            e.printStackTrace();
            // The null path reads no JSON, so the retry cannot recurse further.
            onResult(null);
        }

    }

}
