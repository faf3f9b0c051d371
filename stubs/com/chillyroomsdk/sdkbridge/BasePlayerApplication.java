// Stand-in for the SDK bridge's Application: it keeps itself for the channel code and hands its
// start to the channel's onProxy... hooks.
package com.chillyroomsdk.sdkbridge;

import android.app.Application;
import android.content.Context;

public class BasePlayerApplication extends Application {
    public static Application application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
        onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onProxyCreate(getBaseContext());
    }

    public void onProxyAttachBaseContext(Context base) {
    }

    public void onProxyCreate(Context base) {
    }
}
