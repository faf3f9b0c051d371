// Stand-in for the SDK bridge's lifecycle callback: the activity's events, each doing nothing
// until an agent overrides it.
package com.chillyroomsdk.sdkbridge;

import android.content.Intent;
import android.content.res.Configuration;

public class LifeCycleCallback {
    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
