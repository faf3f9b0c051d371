/*
 * Loads and shows Huawei rewarded video ads for HuaWeiAdAgent, caching each loaded ad under its
 * slot id. loadAd runs at most one load at a time, and the load listener stores the finished ad in
 * loadedAds. showAd plays a cached ad and forwards open, fail, close and reward events to the
 * agent. A failure, close or reward removes the slot from the cache, so each show needs a fresh
 * loadAd first.
 */
package com.renvitix.sdk.agent;

import com.chillyroomsdk.sdkbridge.util.LogUtil;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Objects;

public class RewardAD {

    static final String TAG = "HuaWeiRewardAD";

    /**
     * Ad object of the load in progress; the load listener reads this field when loading finishes
     * and caches it under the slot id.
     */
    private RewardAd mRewardVideoAd;

    /**
     * True from the load request until the load listener fires; meanwhile further load requests
     * are dropped, not queued.
     */
    private boolean isLoading = false;

    private HashMap<String,RewardAd> loadedAds = new HashMap<String,RewardAd>();
    private HuaWeiAdAgent mAdAgent;

    public RewardAD(HuaWeiAdAgent adAgent) {
        this.mAdAgent = adAgent;
    }

    public void loadAd(String codeId){
        LogUtil.Log(TAG,"loadAd, adId = " + codeId);
        // A slot already cached is not loaded again.
        if(loadedAds.containsKey(codeId)) {
            LogUtil.Log(TAG, "已存在广告");
            return;
        }
        for (String key : loadedAds.keySet()) {
            RewardAd value = loadedAds.get(key);
            LogUtil.Log(TAG, "Key: " + key + ", Value: " + value);
        }

        initRewardAdAndLoad(codeId);
    }

    private void initRewardAdAndLoad(String codeId){
        // While another load runs, this returns without loading or calling back, so the caller
        // must call loadAd again later.
        if(!isLoading) {
            if(!loadedAds.containsKey(codeId)) {
                mRewardVideoAd = new RewardAd(UnityPlayer.currentActivity, codeId);
            }
            RewardAdLoadListener loadListener = new RewardAdLoadListener() {
                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    LogUtil.Log(TAG, "onRewardAdFailedToLoad, code = " + errorCode);
                    isLoading = false;
                }

                @Override
                public void onRewardedLoaded() {
                    LogUtil.Log(TAG, "onRewardedLoaded");
                    loadedAds.put(codeId, mRewardVideoAd);
                    isLoading = false;
                }
            };
            isLoading = true;
            mRewardVideoAd.loadAd(new AdParam.Builder().build(), loadListener);
        }
    }

    /**
     * True only when the slot is cached and the cached ad reports itself loaded.
     */
    public boolean isAdReady(String codeId){
        if(!loadedAds.isEmpty()) {
            if (loadedAds.containsKey(codeId)) {
                return Objects.requireNonNull(loadedAds.get(codeId)).isLoaded();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void showAd(String codeId){
        if(isAdReady(codeId)) {
            RewardAd rewardVideoAd = loadedAds.get(codeId);
            RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    LogUtil.Log(TAG, "onRewardAdOpened");
                    mAdAgent.sendAdShow("");
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    LogUtil.Log(TAG, "onRewardAdFailedToShow, code = " + errorCode);
                    mAdAgent.sendAdFail("");
                    loadedAds.remove(codeId);
                }

                @Override
                public void onRewardAdClosed() {
                    LogUtil.Log(TAG, "onRewardAdClosed");
                    mAdAgent.sendAdClose("");
                    // Removing the slot makes isAdReady false until the next successful load.
                    loadedAds.remove(codeId);
                }

                @Override
                public void onRewarded(Reward reward){
                    LogUtil.Log(TAG, "onRewarded");
                    mAdAgent.sendAdComplete("");
                    loadedAds.remove(codeId);
                }
            };
            rewardVideoAd.show(UnityPlayer.currentActivity, rewardAdStatusListener);
        }
        else{
            LogUtil.Log(TAG,"AD not ready");
        }
    }

}
