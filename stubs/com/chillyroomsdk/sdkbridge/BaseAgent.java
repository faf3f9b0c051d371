// Stand-in for the SDK bridge's shared agent base: what every agent sends to Unity, and its
// lifecycle callback.
package com.chillyroomsdk.sdkbridge;

import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public abstract class BaseAgent {
    // The game object in the Unity scene that receives the bridge's messages.
    public static final String GAME_OBJECT = "SdkBridge";

    public abstract void init(String jsonData);

    public void sendSdkInitSuccess(String message) {
        sendMessage("recvSdkInitSuccess", message);
    }

    public void sendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
    }

    public void toast(String text) {
        Toast.makeText(UnityPlayer.currentActivity, text, Toast.LENGTH_SHORT).show();
    }

    public void runOnUiThread(Runnable runnable) {
        UnityPlayer.currentActivity.runOnUiThread(runnable);
    }

    protected LifeCycleCallback getLifeCycleCallback() {
        return new LifeCycleCallback();
    }
}
