// Stand-in for the channel's sign-in and billing SDK: login result listener.
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

public interface OnLoginFinishedListener {
    void onLoginFinished(LoginFinishType type, UnverifiedPlayer user);
}
