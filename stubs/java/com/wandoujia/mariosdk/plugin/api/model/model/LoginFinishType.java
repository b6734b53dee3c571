// Stand-in for the channel's sign-in and billing SDK: how a login ended.
package com.wandoujia.mariosdk.plugin.api.model.model;

public enum LoginFinishType {
    LOGIN, CANCEL
}
