/*
 * Reads the game-config reply handed to onResult and sets the core's logging state from it through
 * PelsaZoCore's static accessors. A null reply, a non-zero result or a JSON error switches logging
 * off. Only a zero result with a positive logLevel creates a LogHandler from the level and upload
 * flag, stores it on the core and starts it.
 */
package com.zenbelia.sdk.standard.core;

import com.zenbelia.pelsazo.framework.channel.log.LogHandler;
import com.zenbelia.pelsazo.framework.util.HLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说明：默认SDK Kit 游戏配置回调
 * 
 * 功能："result":0;//0:success,非0:failed,data.logLevel>0时开启日志,data.uploadLog==0时上传日志
 * 
 */

final class GameConfigCallback implements com.zenbelia.pelsazo.framework.channel.callback.JsonResultCallback
{
    /**
     * Core whose log flag and handler this callback writes; set once in the constructor.
     */
    final PelsaZoCore core;

    GameConfigCallback(PelsaZoCore core)
    {
        this.core = core;
    }

    @Override
    public final void onResult(JSONObject json)
    {
        try
        {
            HLog.i("PelsaZoCore", "getGameConfig[" + json + "]");
            if (json == null)
            {
                PelsaZoCore.setLogEnabled(core, false);
            }
            else
            {
                // getJSONObject throws JSONException when info or result is absent, so such a
                // reply lands in the catch below.
                if (json.getJSONObject("info").getInt("result") == 0)
                {
                    int logLevel = json.getJSONObject("data").getInt("logLevel");
                    PelsaZoCore.setLogEnabled(core, logLevel > 0);
                    // Read even when logging stays off, so a reply without uploadLog always ends
                    // in the catch. uploadLog 0 gives true and any other number gives false.
                    boolean uploadLog = json.getJSONObject("data").getInt("uploadLog") == 0;
                    // The flag was just set from logLevel, so this is true only for a level above
                    // 0. Level 0 or below creates no handler.
                    if (PelsaZoCore.isLogEnabled(core))
                    {
                        HLog.i("PelsaZoCore", "LogHandler[level:" + logLevel + ",upload:" + uploadLog + "]");
                        // The handler is stored before start is called, so getLogHandler returns
                        // the one just made.
                        PelsaZoCore.setLogHandler(core, LogHandler.create(logLevel, uploadLog));
                        PelsaZoCore.getLogHandler(core).start();
                    }
                }
                else
                {
                    PelsaZoCore.setLogEnabled(core, false);
                }
            }
        }
        catch (JSONException e)
        {
            // Missing info or data keys end here and turn logging off, as no log handler was started.
            e.printStackTrace();
            PelsaZoCore.setLogEnabled(core, false);
        }
    }

}
