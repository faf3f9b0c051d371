// Stand-in for HMS's game player, taken from the signed-in account.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;

    public Player(AuthAccount account) {
        this.account = account;
    }

    /**
     * Unlike HMS, which gives the player's nickname, builds the name from the open id.
     */
    public String getDisplayName() {
        return "Player " + account.getOpenId();
    }

    public String getUnionId() {
        return account.getOpenId();
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    public String getAccessToken() {
        return account.getAuthorizationCode();
    }
}
