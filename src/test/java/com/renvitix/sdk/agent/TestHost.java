package com.renvitix.sdk.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.chillyroomsdk.sdkbridge.BaseAgent;
import com.chillyroomsdk.sdkbridge.BasePlayerActivity;
import com.chillyroomsdk.sdkbridge.config.UserInfo;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The host's part in tests: a fresh game activity with the agents registered, and what Unity got. */
final class TestHost {
    private TestHost() {
    }

    static ActivityController<BasePlayerActivity> start(BaseAgent... agents) {
        JosAppsClient.initialised = false;
        HuaweiIdAuthManager.signedIn = null;
        IapClient.paid = false;
        IapClient.configFault = 0;
        IapClient.owned.clear();
        BasePlayerActivity.userInfo = new UserInfo();
        ActivityController<BasePlayerActivity> controller = Robolectric.buildActivity(BasePlayerActivity.class).setup();
        for (BaseAgent agent : agents) {
            controller.get().registerAgent(agent);
        }
        return controller;
    }

    /** Each message that Unity received, as "method message". */
    static List<String> unity() {
        return logs("Unity").stream()
                .map(message -> message.substring(BaseAgent.GAME_OBJECT.length() + 1))
                .collect(Collectors.toList());
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Hands the screen that an agent started back to the activity with its answer, as Android would. */
    static ShadowActivity.IntentForResult handBack(Activity activity) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, screen.intent);
        return screen;
    }
}
