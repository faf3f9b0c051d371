// Stand-in for HMS's anti-addiction callback, called when the player must leave the game.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
