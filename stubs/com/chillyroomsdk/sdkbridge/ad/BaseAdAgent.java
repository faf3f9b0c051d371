// Stand-in for the SDK bridge's ad agent base: the game's ad calls and the answers that go to
// Unity.
package com.chillyroomsdk.sdkbridge.ad;

import com.chillyroomsdk.sdkbridge.BaseAgent;
import com.chillyroomsdk.sdkbridge.util.LogUtil;

public abstract class BaseAdAgent extends BaseAgent {
    public void callSyncAdConfigs(String jsonConfigs) {
        LogUtil.Log("BaseAdAgent", "callSyncAdConfigs " + jsonConfigs);
    }

    public abstract void callSetAdPersonalized(boolean isPersonalized);

    public abstract void callLoadAllAd(String jsonAdIds);

    public abstract void callLoadAd(String adConfig, String adType);

    public abstract void callShowAd(String adConfig, String adType);

    public abstract void callEntryAdScenario(String adConfig, String scenario);

    public abstract boolean callIsAdReady(String adId, String adType);

    public void sendAdShow(String message) {
        sendMessage("recvAdShow", message);
    }

    public void sendAdComplete(String message) {
        sendMessage("recvAdComplete", message);
    }

    public void sendAdClose(String message) {
        sendMessage("recvAdClose", message);
    }

    public void sendAdFail(String message) {
        sendMessage("recvAdFail", message);
    }
}
