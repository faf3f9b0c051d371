// Stand-in for the SDK bridge's report agent base: the game reports the role that enters the game.
package com.chillyroomsdk.sdkbridge.report;

import com.chillyroomsdk.sdkbridge.BaseAgent;
import com.chillyroomsdk.sdkbridge.util.LogUtil;

public abstract class BaseSpecialAgent extends BaseAgent {
    public void callEnterGame() {
        LogUtil.Log("BaseSpecialAgent", "callEnterGame");
    }
}
