package com.renvitix.sdk.agent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.chillyroomsdk.sdkbridge.BasePlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: does the game host's part once. It builds the game activity, registers the four
 * agents, fills the user info as the game would, inits each agent, calls each job once and hands
 * back the screens that the agents started. What Unity receives shows in the log (tag "Unity").
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        HuaWeiAccountAgent account = new HuaWeiAccountAgent();
        HuaWeiPayAgent pay = new HuaWeiPayAgent();
        HuaWeiAdAgent ad = new HuaWeiAdAgent();
        HuaWeiSpecialAgent special = new HuaWeiSpecialAgent();
        ActivityController<BasePlayerActivity> game = TestHost.start(account, pay, ad, special);
        BasePlayerActivity.userInfo.RoleId = "role-1";
        BasePlayerActivity.userInfo.RoleName = "Knight";
        BasePlayerActivity.userInfo.ServerName = "Server 1";
        BasePlayerActivity.userInfo.ServerId = "s-1";

        ad.callSyncAdConfigs("[{\"adType\":\"Splash\",\"adId\":\"splash-1\"},{\"adType\":\"RewardVideo\",\"adId\":\"reward-1\"}]");
        account.init("");
        pay.init("");
        ad.init("");
        special.init("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        account.callLogin("");
        TestHost.handBack(game.get());
        account.callLoginConfirmSuccess("{}", "user-1");
        game.pause().resume();

        pay.doPay("order-1", "gem", "Gem", "6", "CNY");
        TestHost.handBack(game.get());
        pay.callRequestProductInfo("0", "gem,coin,box");
        pay.callGetHistoryOrders("");
        Log.i("HostExample", "isPayable(gem) = " + pay.isPayable("gem"));

        ad.callLoadAd("reward-1", "RewardVideo");
        shadowOf(Looper.getMainLooper()).idle();
        Log.i("HostExample", "callIsAdReady(reward-1) = " + ad.callIsAdReady("reward-1", "RewardVideo"));
        ad.callShowAd("reward-1", "RewardVideo");

        special.callEnterGame();
        account.callLogout("");
        game.pause().stop().destroy();
    }
}
