// Stand-in for HMS's games entry point.
package com.huawei.hms.jos.games;

import android.app.Activity;

/**
 * Both getters ignore the activity they are given, while the HMS clients they imitate are bound to
 * that activity.
 */
public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
