// Stand-in for the SDK bridge's logger: both levels go to android.util.Log.
package com.chillyroomsdk.sdkbridge.util;

public class LogUtil {
    public static void Log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void LogError(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
