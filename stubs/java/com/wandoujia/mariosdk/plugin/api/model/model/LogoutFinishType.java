// Stand-in for the channel's sign-in and billing SDK: how a logout ended.
package com.wandoujia.mariosdk.plugin.api.model.model;

public enum LogoutFinishType {
    CANCEL, LOGOUT_FAIL, LOGOUT_SUCCESS
}
