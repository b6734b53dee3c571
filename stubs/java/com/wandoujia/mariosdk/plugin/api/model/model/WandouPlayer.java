// Stand-in for the channel's sign-in and billing SDK: the signed-in player's profile.
package com.wandoujia.mariosdk.plugin.api.model.model;

public class WandouPlayer {
    private final String nick;

    public WandouPlayer(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }
}
