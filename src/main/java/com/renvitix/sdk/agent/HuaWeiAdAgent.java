/*
 * Bridges the game's ad calls to Huawei Ads. init starts HwAds, reports init success, loads the
 * splash ads listed in the last synced config, and then marks the agent initialized.
 * callSyncAdConfigs and callLoadAllAd only store the config JSON, so splash ads load only if a
 * config was synced before init. Reward videos are loaded and shown through one lazily created
 * RewardAD, and any other ad type is rejected by load, show and readiness checks.
 */
package com.renvitix.sdk.agent;

import com.chillyroomsdk.sdkbridge.ad.BaseAdAgent;
import com.chillyroomsdk.sdkbridge.util.LogUtil;
import com.huawei.hms.ads.HwAds;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiAdAgent extends BaseAdAgent {
    private static final String TAG = "HuaWeiAdAgent";
    private boolean mIsInitialized = false;
    private SplashAD mSplashAdLoader;
    private RewardAD mRewardAdLoader;
    private String mAdConfigList;

    @Override
    public void init(String configs) {
        initSDK();
        // The configs argument is ignored; splash loading reads mAdConfigList, and mIsInitialized
        // is set only after this step.
        handleInitialAdLoading();
        mIsInitialized = true;
    }

    private void initSDK() {
        HwAds.init(UnityPlayer.currentActivity);
        sendSdkInitSuccess("");
    }

    private void handleInitialAdLoading() {
        // With a null or empty config, no splash ad is loaded and init still completes.
        if (mAdConfigList == null || mAdConfigList.isEmpty()) return;

        try {
            // The config is expected to be an array of objects with adType and adId; for example,
            // [{"adType":"Splash","adId":"a1"}] loads splash a1, while a missing key or malformed
            // JSON stops the loop with one error log.
            JSONArray configArray = new JSONArray(mAdConfigList);
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject adConfig = configArray.getJSONObject(i);
                String adType = adConfig.getString("adType");
                String adId = adConfig.getString("adId");
                if ("Splash".equals(adType)) {
                    loadSplashAd(adId);
                }
            }
        } catch (JSONException e) {
            LogUtil.LogError(TAG, "Error parsing ad config: " + e.getMessage());
        }
    }

    private void loadSplashAd(String adId) {
        // Loading runs on the UI thread, and a single SplashAD instance is reused for each splash
        // id.
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            if (mSplashAdLoader == null) {
                mSplashAdLoader = new SplashAD();
            }
            mSplashAdLoader.loadAd(UnityPlayer.currentActivity, adId);
        });
    }

    @Override
    public void callSyncAdConfigs(String jsonConfigs) {
        super.callSyncAdConfigs(jsonConfigs);
        // The stored config is read only by handleInitialAdLoading, so a sync after init has no
        // effect until init runs again.
        mAdConfigList = jsonConfigs;
    }

    @Override
    public void callSetAdPersonalized(boolean isPersonalized) {
        LogUtil.Log(TAG, "Ad personalization set to: " + isPersonalized);
    }

    @Override
    public void callLoadAllAd(String jsonAdIds) {
        LogUtil.Log(TAG, "Loading all ads with config: " + jsonAdIds);
        callSyncAdConfigs(jsonAdIds);
    }

    @Override
    public void callLoadAd(String adConfig, String adType) {
        if (!mIsInitialized) {
            LogUtil.LogError(TAG, "SDK not initialized when loading ad");
            return;
        }

        switch (adType) {
            case "RewardVideo":
                loadRewardAd(adConfig);
                break;
            default:
                LogUtil.LogError(TAG, "Unsupported ad type: " + adType);
                break;
        }
    }

    private void loadRewardAd(String adId) {

        if (mRewardAdLoader == null) {
            // One RewardAD serves every reward id and is created on the first load.
            mRewardAdLoader = new RewardAD(this);
        }
        mRewardAdLoader.loadAd(adId);
    }

    @Override
    public void callShowAd(String adConfig, String adType) {
        if (!mIsInitialized) {
            LogUtil.LogError(TAG, "SDK not initialized when showing ad");
            return;
        }

        switch (adType) {
            case "RewardVideo":
                showRewardAd(adConfig);
                break;
            default:
                LogUtil.LogError(TAG, "Unsupported ad type: " + adType);
                break;
        }
    }

    private void showRewardAd(String adId) {
        // Showing before any load only logs an error; readiness is not checked here.
        if (mRewardAdLoader != null) {
            mRewardAdLoader.showAd(adId);
        } else {
            LogUtil.LogError(TAG, "Reward ad not loaded before showing");
        }
    }

    @Override
    public void callEntryAdScenario(String s, String s1) {

    }

    @Override
    public boolean callIsAdReady(String adId, String adType) {
        switch (adType) {
            case "RewardVideo":
                // This returns false until a reward load has created the loader.
                return mRewardAdLoader != null && mRewardAdLoader.isAdReady(adId);
            default:
                return false;
        }
    }
}
