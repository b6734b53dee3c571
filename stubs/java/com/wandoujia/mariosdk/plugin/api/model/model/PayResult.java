// Stand-in for the channel's sign-in and billing SDK: billing result.
package com.wandoujia.mariosdk.plugin.api.model.model;

public class PayResult {
    private final boolean success;
    private final long money;

    public PayResult(boolean success, long money) {
        this.success = success;
        this.money = money;
    }

    public boolean getSuccess() {
        return success;
    }

    public long getMoney() {
        return money;
    }
}
