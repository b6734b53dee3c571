// Stand-in for the channel's sign-in and billing SDK: the signed-in player before the platform verifies it.
package com.wandoujia.mariosdk.plugin.api.model.model;

public class UnverifiedPlayer {
    private final String id;
    private final String token;

    public UnverifiedPlayer(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
