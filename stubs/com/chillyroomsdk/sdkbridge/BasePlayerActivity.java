// Stand-in for the SDK bridge's Unity activity: it hosts the game, holds the LifeCycleCallback of each
// registered agent and hands every lifecycle event to each.
package com.chillyroomsdk.sdkbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.chillyroomsdk.sdkbridge.config.UserInfo;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BasePlayerActivity extends Activity {
    public static UserInfo userInfo = new UserInfo();
    private final List<LifeCycleCallback> callbacks = new ArrayList<>();

    public void registerAgent(BaseAgent agent) {
        callbacks.add(agent.getLifeCycleCallback());
    }

    private void forEachCallback(Consumer<LifeCycleCallback> event) {
        callbacks.forEach(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        forEachCallback(callback -> callback.onNewIntent(intent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        forEachCallback(LifeCycleCallback::onResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        forEachCallback(LifeCycleCallback::onPause);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        forEachCallback(LifeCycleCallback::onDestroy);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        forEachCallback(callback -> callback.onConfigurationChanged(newConfig));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        forEachCallback(callback -> callback.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        forEachCallback(callback -> callback.onActivityResult(requestCode, resultCode, data));
    }
}
