// Stand-in for the SDK bridge's account agent base: the game's account calls and the answers that
// go to Unity.
package com.chillyroomsdk.sdkbridge.account;

import com.chillyroomsdk.sdkbridge.BaseAgent;
import com.chillyroomsdk.sdkbridge.BasePlayerActivity;

public abstract class BaseAccountAgent extends BaseAgent {
    public abstract void callLogin(String jsonData);

    // The game confirms the login with the user id that its server gave.
    public void callLoginConfirmSuccess(String jsonData, String userID) {
        BasePlayerActivity.userInfo.UserId = userID;
    }

    public abstract void callLogout(String jsonData);

    public abstract void callSwitchUser(String jsonData);

    public abstract void callVisitorBindAccount(String jsonData);

    public void sendLogin(String message) {
        sendMessage("recvLogin", message);
    }

    public void sendLoginFail(String message) {
        sendMessage("recvLoginFail", message);
    }

    public void sendLogout(String message) {
        sendMessage("recvLogout", message);
    }
}
