/*
 * Reports the current player role to the Huawei Games player service when the game is entered,
 * using the user info held statically by BasePlayerActivity; init only reports success.
 */
package com.renvitix.sdk.agent;

import com.chillyroomsdk.sdkbridge.BasePlayerActivity;
import com.chillyroomsdk.sdkbridge.config.UserInfo;
import com.chillyroomsdk.sdkbridge.report.BaseSpecialAgent;
import com.chillyroomsdk.sdkbridge.util.LogUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.unity3d.player.UnityPlayer;

public class HuaWeiSpecialAgent extends BaseSpecialAgent {

    final String TAG = "HuaWeiSpecialAgent";

    /**
     * Reports success at once; hwAppId is not used here.
     */
    @Override
    public void init(String hwAppId) {
        LogUtil.Log(TAG,"HuaWeiSpecialAgentInit");
        sendSdkInitSuccess("");
    }

    /**
     * BasePlayerActivity.userInfo must be set before this call, since a null value throws
     * NullPointerException at the first field read. The user id is sent as the open id.
     */
    @Override
    public void callEnterGame() {
        super.callEnterGame();
        //上报角色信息
        UserInfo userInfo = BasePlayerActivity.userInfo;
        PlayerRoleInfo playerRoleInfo = new PlayerRoleInfo();
        playerRoleInfo.setRoleId(userInfo.RoleId);
        playerRoleInfo.setRoleName(userInfo.RoleName);
        playerRoleInfo.setServerName(userInfo.ServerName);
        playerRoleInfo.setServerId(userInfo.ServerId);
        playerRoleInfo.setOpenId(userInfo.UserId);
        //调用Player数据上报Client接口
        Games.getPlayersClient(UnityPlayer.currentActivity).savePlayerRole(playerRoleInfo)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void sdkResponse) {
                        LogUtil.Log(TAG, "savePlayerRole succeeded.");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only ApiException failures are logged, with their status code; other
                        // exceptions pass silently, and nothing reaches the game either way.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            LogUtil.Log(TAG, "savePlayerRole failed: " + apiException.getStatusCode());
                        }
                    }
                });
    }
}
