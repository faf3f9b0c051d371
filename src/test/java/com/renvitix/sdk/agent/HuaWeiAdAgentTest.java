/*
 * Tests the Huawei ad agent on a fresh game activity per test, with the main looper advanced by
 * hand, so load results and the splash timeout show up only after a test idles it. Splash ads come
 * from configs given before init through callSyncAdConfigs or callLoadAllAd, and are checked as a
 * SplashView among the direct children of the content view. Reward videos go load, idle,
 * callIsAdReady, callShowAd, and each step is checked in the Unity messages and the agent's log.
 */
package com.renvitix.sdk.agent;

import static com.renvitix.sdk.agent.TestHost.logs;
import static com.renvitix.sdk.agent.TestHost.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.hms.ads.splash.SplashView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiAdAgentTest {
    private final HuaWeiAdAgent agent = new HuaWeiAdAgent();
    private final Activity game = TestHost.start(agent).get();

    /**
     * Looks only at direct children of android.R.id.content, so a SplashView nested deeper counts
     * as not shown.
     */
    private boolean splashShown() {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SplashView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances the main looper's clock by millis and runs what falls due; idle(0) runs only tasks
     * already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initShowsSyncedSplashUntilDismissed() {
        agent.callSyncAdConfigs("[{\"adType\":\"Splash\",\"adId\":\"s1\"},{\"adType\":\"RewardVideo\",\"adId\":\"r1\"}]");
        agent.init("");
        assertEquals(List.of("recvSdkInitSuccess "), unity());
        assertTrue(splashShown());
        // The splash leaves after SplashView.DISPLAY_MILLIS of looper time.
        idle(SplashView.DISPLAY_MILLIS);
        assertFalse(splashShown());
    }

    @Test
    public void splashWithoutAdIsRemovedByTimeout() {
        agent.callLoadAllAd("[{\"adType\":\"Splash\",\"adId\":\"\"}]");
        agent.init("");
        // The empty adId still shows a splash; idling MAX_SHOW_TIME - 1 and then 1 more
        // millisecond pins its removal to exactly SplashAD.MAX_SHOW_TIME.
        idle(SplashAD.MAX_SHOW_TIME - 1);
        assertTrue(splashShown());
        idle(1);
        assertFalse(splashShown());
    }

    @Test
    public void initWithoutOrWithMalformedConfigsShowsNoSplash() {
        agent.init("");
        // A second agent, never registered, whose splash entry lacks adId; neither agent adds a
        // splash, both send init success, and the parse error is the first line under the agent's
        // tag.
        HuaWeiAdAgent malformed = new HuaWeiAdAgent();
        malformed.callSyncAdConfigs("[{\"adType\":\"Splash\"}]");
        malformed.init("");
        assertFalse(splashShown());
        assertEquals(List.of("recvSdkInitSuccess ", "recvSdkInitSuccess "), unity());
        assertTrue(logs("HuaWeiAdAgent").get(0).startsWith("Error parsing ad config"));
    }

    @Test
    public void rewardVideoLoadsAndShowsOnce() {
        agent.init("");
        agent.callLoadAd("r1", "RewardVideo");
        // Not ready right after callLoadAd: the load only completes once the looper runs its due
        // tasks.
        assertFalse(agent.callIsAdReady("r1", "RewardVideo"));
        idle(0);
        assertTrue(agent.callIsAdReady("r1", "RewardVideo"));
        agent.callShowAd("r1", "RewardVideo");
        // One show gives show, complete and close, after which the video is no longer ready.
        assertEquals(List.of("recvSdkInitSuccess ", "recvAdShow ", "recvAdComplete ", "recvAdClose "), unity());
        assertFalse(agent.callIsAdReady("r1", "RewardVideo"));
    }

    @Test
    public void rewardVideoThatDidNotLoadOrCannotShow() {
        agent.init("");
        // An empty id never becomes ready, and showing it sends nothing.
        agent.callLoadAd("", "RewardVideo");
        idle(0);
        assertFalse(agent.callIsAdReady("", "RewardVideo"));
        agent.callShowAd("", "RewardVideo");
        assertEquals(List.of("recvSdkInitSuccess "), unity());

        agent.callLoadAd("r1", "RewardVideo");
        idle(0);
        // Once the activity is finishing, showing a loaded video sends recvAdFail instead.
        game.finish();
        agent.callShowAd("r1", "RewardVideo");
        assertEquals(List.of("recvSdkInitSuccess ", "recvAdFail "), unity());
    }

    @Test
    public void showingOneRewardVideoWhileAnotherLoadsKeepsTheLoadingOne() {
        agent.init("");
        agent.callLoadAd("r1", "RewardVideo");
        idle(0);
        agent.callLoadAd("r2", "RewardVideo");
        // r1 is shown while r2 is still loading, and r2 must still be ready after the next idle,
        // so showing one video keeps the other's pending load.
        agent.callShowAd("r1", "RewardVideo");
        idle(0);
        assertTrue(agent.callIsAdReady("r2", "RewardVideo"));
        agent.callShowAd("r2", "RewardVideo");
        assertEquals(List.of("recvSdkInitSuccess ", "recvAdShow ", "recvAdComplete ", "recvAdClose ",
                "recvAdShow ", "recvAdComplete ", "recvAdClose "), unity());
    }

    @Test
    public void callsBeforeInitAndOtherAdTypesAreDropped() {
        agent.callLoadAd("r1", "RewardVideo");
        agent.callShowAd("r1", "RewardVideo");
        agent.init("");
        agent.callLoadAd("i1", "Interstitial");
        agent.callShowAd("i1", "Interstitial");
        assertFalse(agent.callIsAdReady("r1", "RewardVideo"));
        assertFalse(agent.callIsAdReady("i1", "Interstitial"));
        assertEquals(List.of("recvSdkInitSuccess "), unity());
        // The log holds exactly one line per dropped load or show, so callIsAdReady logs nothing
        // under this tag.
        assertEquals(List.of("SDK not initialized when loading ad", "SDK not initialized when showing ad",
                "Unsupported ad type: Interstitial", "Unsupported ad type: Interstitial"), logs("HuaWeiAdAgent"));
    }
}
