// Stand-in for HMS's splash ad view: a solid view that, for an ad id, loads, shows and is
// dismissed after DISPLAY_MILLIS on the main looper; an empty ad id has no ad.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    public static final int NO_AD = 3;
    public static final long DISPLAY_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();

    public SplashView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        if (TextUtils.isEmpty(adId)) {
            listener.onAdFailedToLoad(NO_AD);
            return;
        }
        listener.onAdLoaded();
        displayListener.onAdShowed();
        handler.postDelayed(listener::onAdDismissed, DISPLAY_MILLIS);
    }

    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
