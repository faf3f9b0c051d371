/*
 * Tests the Huawei account agent against a fresh BasePlayerActivity per test, built by
 * TestHost.start with only this agent registered, so the HMS flags and user info start cleared.
 * Each test drives the game's calls (init, callLogin, callLoginConfirmSuccess, callLogout) and
 * Android's answers to the screens the agent starts. It then checks what reached Unity, the
 * toasts, the started screens and the log lines of the agent and BuoyClient.
 */
package com.renvitix.sdk.agent;

import static com.renvitix.sdk.agent.TestHost.handBack;
import static com.renvitix.sdk.agent.TestHost.logs;
import static com.renvitix.sdk.agent.TestHost.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.chillyroomsdk.sdkbridge.BasePlayerActivity;
import com.huawei.hms.jos.JosAppsClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiAccountAgentTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own agent and
     * activity; the agent is registered after setup, so the activity's first resume never reaches
     * it.
     */
    private final HuaWeiAccountAgent agent = new HuaWeiAccountAgent();
    private final ActivityController<BasePlayerActivity> game = TestHost.start(agent);

    private String signIn() throws JSONException {
        agent.callLogin("");
        // handBack answers with the started intent itself as result data, so the
        // HUAWEIID_SIGNIN_RESULT extra read here is the one the agent receives; 12000 is the
        // request code the sign-in screen is expected to use.
        ShadowActivity.IntentForResult screen = handBack(game.get());
        assertEquals(12000, screen.requestCode);
        return new JSONObject(screen.intent.getStringExtra("HUAWEIID_SIGNIN_RESULT")).getString("authorizationCode");
    }

    @Test
    public void initSendsSuccessShowsFloatWindowAndChecksUpdate() {
        agent.init("");
        // An empty message still leaves a trailing space, since unity() gives each entry as
        // method, space, message.
        assertEquals(List.of("recvSdkInitSuccess "), unity());
        assertEquals(List.of("showFloatWindow"), logs("BuoyClient"));
        assertTrue(logs("HuaWeiAccountAgent").contains("check update status is:3"));
    }

    @Test
    public void loginBeforeInitIsRefused() {
        agent.callLogin("");
        assertEquals("Sdk hasn't init", ShadowToast.getTextOfLatestToast());
        assertTrue(unity().isEmpty());
        assertNull(shadowOf(game.get()).getNextStartedActivityForResult());
    }

    @Test
    public void loginGoesThroughSignInScreenOnceThenSilently() throws JSONException {
        agent.init("");
        String code = signIn();
        // The second login starts no screen yet still sends recvLogin, so Unity gets the first
        // code twice.
        agent.callLogin("");
        assertNull(shadowOf(game.get()).getNextStartedActivityForResult());
        assertEquals(List.of("recvSdkInitSuccess ", "recvLogin " + code, "recvLogin " + code), unity());
    }

    @Test
    public void signInScreenFailureOrNoAnswer() {
        agent.init("");
        agent.callLogin("");
        Activity activity = game.get();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled answer, with null data or an empty intent, sends nothing beyond the init
        // success.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(List.of("recvSdkInitSuccess "), unity());

        Intent failed = new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":7021}");
        // RESULT_OK with only a status code gives the expected toast and recvLoginFail, the second
        // Unity message after init.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, failed);
        assertEquals("实名失败，请重新实名", ShadowToast.getTextOfLatestToast());
        assertEquals("recvLoginFail statusCode = 7021", unity().get(1));
    }

    @Test
    public void loginConfirmRecordsUserAndFetchesPlayer() throws JSONException {
        agent.init("");
        signIn();
        agent.callLoginConfirmSuccess("{}", "u1");
        assertEquals("u1", BasePlayerActivity.userInfo.UserId);
        assertTrue(logs("HuaWeiAccountAgent").stream().anyMatch(m -> m.startsWith("loginParams received")));
    }

    @Test
    public void loginConfirmWithoutHmsInitInitsAgainAndFails() {
        // Without init, confirming leaves JosAppsClient.initialised true (TestHost.start reset it)
        // and sends an init success before an empty recvLoginFail.
        agent.callLoginConfirmSuccess("{}", "u1");
        assertTrue(JosAppsClient.initialised);
        assertEquals(List.of("recvSdkInitSuccess ", "recvLoginFail "), unity());
    }

    @Test
    public void logoutSendsLogout() {
        agent.callLogout("");
        assertEquals(List.of("recvLogout "), unity());
    }

    @Test
    public void floatWindowShowsOnResumeOnlyAfterInit() {
        // Expected list traced: pause before init hides, resume shows nothing; init shows; pause
        // hides, resume shows, pause hides; stop logs nothing because LifeCycleCallback has no
        // stop event; destroy hides.
        game.pause().resume();
        assertEquals(List.of("hideFloatWindow"), logs("BuoyClient"));
        agent.init("");
        game.pause().resume().pause().stop().destroy();
        assertEquals(List.of("hideFloatWindow", "showFloatWindow", "hideFloatWindow", "showFloatWindow",
                "hideFloatWindow", "hideFloatWindow"), logs("BuoyClient"));
    }
}
