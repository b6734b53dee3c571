/*
 * Turns the init reply into a PelsaZoResponse whose head reports status 1 or -1, and passes it to
 * the core's callback with request code 0. A zero result also calls onInitSucceeded, which starts
 * the statistics SDK's temporary user session. A null reply or a non-zero result reports failure,
 * and any exception sends its message through onError instead.
 */
package com.zenbelia.sdk.standard.core;

import com.zenbelia.sdk.standard.beans.ResponseHead;
import com.zenbelia.sdk.standard.beans.PelsaZoResponse;

import org.json.JSONObject;

/**
 * 
 * 说明：默认SDK Kit 初始化回调
 * 
 * 功能："result":0;//0:success,非0:failed
 * 
 */

final class InitResultCallback implements com.zenbelia.pelsazo.framework.channel.callback.JsonResultCallback
{
    final PelsaZoCore core;

    InitResultCallback(PelsaZoCore core)
    {
        this.core = core;
    }

    @Override
    public final void onResult(JSONObject json)
    {
        // The head is attached before the try, so the catch can fill the same head and still send
        // a complete response.
        PelsaZoResponse response = new PelsaZoResponse();
        ResponseHead head = new ResponseHead();
        response.setHead(head);
        try
        {
            if (json == null)
            {
                head.setStatus(-1);
                head.setErrorMsg("初始化失败");
                PelsaZoCore.getCallBack(core).onResponse(response, 0);
            }
            else
            {
                if (json.getJSONObject("info").getInt("result") == 0)
                {
                    head.setStatus(1);
                    head.setErrorMsg("初始化成功");
                    PelsaZoCore.getCallBack(core).onResponse(response, 0);
                    // Runs after the callback has received the success response. If it throws, the
                    // catch also sends onError for the same response.
                    PelsaZoCore.onInitSucceeded(core);
                }
                else
                {
                    head.setStatus(-1);
                    head.setErrorMsg("初始化失败");
                    PelsaZoCore.getCallBack(core).onResponse(response, 0);
                }
            }
        }
        catch (Exception e)
        {
            head.setStatus(-1);
            head.setErrorMsg(e.getMessage());
            PelsaZoCore.getCallBack(core).onError(response, 0);
        }
    }

}
