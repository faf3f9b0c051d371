/*
 * Shows a portrait Huawei splash ad as a full-screen view laid over the given activity, and
 * removes it on dismissal or after MAX_SHOW_TIME ms, whichever comes first. A delayed handler
 * message serves as the timeout. removeSplashView runs on the UI thread, cancels that message,
 * detaches and destroys the view and clears the field, so a later trigger finds nothing to remove.
 */
package com.renvitix.sdk.agent;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.chillyroomsdk.sdkbridge.util.LogUtil;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.unity3d.player.UnityPlayer;

public class SplashAD {

    private static final String TAG = "HuaWeiSplashAD";
    /**
     * Non-null only while a splash is on screen; the null checks keep a second removal from
     * touching a destroyed view.
     */
    private SplashView splashView;
    /**
     * What code of the timeout message; the callback ignores it, and removal clears all messages
     * regardless.
     */
    private static final int MSG_AD_TIMEOUT = 0x3E9;
    static final int MAX_SHOW_TIME = 8000; // time (ms) after which the splash view is removed

    /**
     * Built without an explicit Looper, so it runs on the Looper of the thread that creates this
     * object.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Timeout removal goes through UnityPlayer.currentActivity rather than the activity
            // passed to loadAd.
            if (splashView != null) {
                removeSplashView(UnityPlayer.currentActivity);
            }
            return false;
        }
    });

    public void loadAd(Activity activity, String codeId){
        splashView = new SplashView(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AdParam adParam = new AdParam.Builder().build();
        // The view is attached before load so the ad draws over the game's existing content.
        activity.addContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Remove the splash view if it is still present after MAX_SHOW_TIME.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, MAX_SHOW_TIME);

        //Optional: set an ad status listener to listen for ad events.
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                // Callback when an ad is displayed.
                LogUtil.Log(TAG, "Ad displayed");
            }

            @Override
            public void onAdClick() {
                // Callback when an ad is clicked.
                LogUtil.Log(TAG, "Ad clicked");
            }
        });

        //Call load() to pass the ad slot ID to the SDK.
        splashView.load(codeId, // Ad slot ID.
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, new SplashView.SplashAdLoadListener() {
                    // A failed load only logs, so the empty view stays until the timeout removes
                    // it 8000 ms after loadAd.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        LogUtil.Log(TAG, "Ad onAdFailedToLoad, code = " + errorCode);
                    }
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogUtil.Log(TAG, "Ad onAdLoaded");
                    }
                    @Override
                    public void onAdDismissed() {
                        super.onAdDismissed();
                        LogUtil.Log(TAG, "Ad onAdDismissed");
                        removeSplashView(activity);
                    }
                });
    }

    private void removeSplashView(Activity activity){
        activity.runOnUiThread(() -> {
            // Cancelling pending messages first keeps the timeout from firing after a dismissal
            // has already removed the view.
            if (null != timeoutHandler) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            // getParent is null once the view is detached, so removeView is skipped.
            ViewGroup viewGroup = splashView == null ? null : (ViewGroup) splashView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(splashView);
            }

            if (splashView != null) {
                splashView.destroyView();
                splashView = null;
            }
        });
    }
}
