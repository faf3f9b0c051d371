// Stand-in for HMS's players client: the player is the signed-in account, once HMS is initialised.
package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthService;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

public class PlayersClient {
    // The status of a call made before HMS was initialised.
    public static final int NOT_INITIALISED = 7018;

    public Task<Player> getGamePlayer() {
        if (!JosAppsClient.initialised) {
            return new Task<>(null, new ApiException(NOT_INITIALISED));
        }
        AuthAccount account = HuaweiIdAuthManager.signedIn;
        if (account == null) {
            return new Task<>(null, new ApiException(AccountAuthService.SIGN_IN_REQUIRED));
        }
        return new Task<>(new Player(account), null);
    }

    public Task<Void> savePlayerRole(PlayerRoleInfo playerRoleInfo) {
        Log.i("PlayersClient", "savePlayerRole " + playerRoleInfo);
        return new Task<>(null, null);
    }
}
