// Stand-in for the channel's sign-in and billing SDK: logout result listener (its method is named onLoginFinished).
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

public interface OnLogoutFinishedListener {
    void onLoginFinished(LogoutFinishType type);
}
