/*
 * Completes a login by filling a response the caller already built from the verification reply,
 * then reporting it with request code 1. A zero result copies uid, token, openid and a
 * Base64-decoded nickname into the body, marks the core logged in and notifies LoginNotifier. A
 * null reply or a non-zero result sets status -1 with a message. Any exception marks the core
 * logged out and reports through onError instead, and the pay channel's complete is called in
 * every case.
 */
package com.zenbelia.sdk.standard.core;

import android.util.Base64;

import com.zenbelia.sdk.standard.beans.PelsaZoResponse;
import com.zenbelia.pelsazo.framework.channel.plugins.LoginNotifier;

import org.json.JSONObject;

final class LoginVerifyCallback implements com.zenbelia.pelsazo.framework.channel.callback.JsonResultCallback
{
    final PelsaZoCore core;
    /**
     * Must come with a head and a body, since every branch here writes through getHead and getBody
     * and none creates them.
     */
    final PelsaZoResponse response;

    LoginVerifyCallback(PelsaZoCore core, PelsaZoResponse response)
    {
        this.core = core;
        this.response = response;
    }

    @Override
    public final void onResult(JSONObject json)
    {
        try
        {
            if (json == null)
            {
                response.getHead().setStatus(-1);
                response.getHead().setErrorMsg("登录失败，网络请求错误");
            }
            else
            {
                if (json.getJSONObject("info").getInt("result") != 0)
                {
                    response.getHead().setStatus(-1);
                    // The server's errorinfo text becomes the message. A missing errorinfo raises
                    // JSONException and falls to the catch as a login error.
                    response.getHead().setErrorMsg(json.getJSONObject("info").getString("errorinfo"));
                }
                else
                {
                    response.getBody().setLoginUserId(json.getJSONObject("data").getString("uid"));
                    response.getBody().setLoginAuthToken(json.getJSONObject("data").getString("token"));
                    response.getBody().setOpenId(json.getJSONObject("data").getString("openid"));
                    // 昵称以Base64编码返回
                    String nickname = json.getJSONObject("data").getString("nickname");
                    // The decoded bytes are turned into text with the platform default charset.
                    // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which
                    // the catch reports as a login error.
                    nickname = new String(Base64.decode(nickname.getBytes(), Base64.DEFAULT));
                    response.getBody().setLoginUserName(nickname);

                    // Logged-in state is set only after every field has been read, so a reply
                    // missing a field never leaves the core marked logged in.
                    PelsaZoCore.setLoggedIn(core, true);
                    LoginNotifier.onLoginSuccess(PelsaZoCore.getActivity(core).getApplicationContext());
                }
            }

            // Reached on success and failure alike; an exception is reported through onError.
            PelsaZoCore.getCallBack(core).onResponse(response, 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            PelsaZoCore.setLoggedIn(core, false);
            response.getHead().setStatus(-1);
            response.getHead().setErrorMsg("登录异常");
            PelsaZoCore.getCallBack(core).onError(response, 1);
        }
        finally
        {
            // Runs after onResponse or onError, even when one of them throws.
            PelsaZoCore.getPayChannel(core).complete();
        }

    }

}
