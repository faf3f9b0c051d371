/*
 * Connects a Unity game's account bridge to Huawei Mobile Services. init starts the Jos apps
 * client, and only its success callback sets hasInit, reports init, shows the floating buoy and
 * checks for updates. callLogin is refused until hasInit is set; it then tries a silent sign-in.
 * If that fails with an ApiException, it launches the interactive sign-in activity, whose result
 * comes back through the lifecycle callback's onActivityResult under SIGN_IN_INTENT. Both paths
 * store the code in authorizationCode and pass it to sendLogin. After the login is confirmed,
 * getGamePlayer fetches player details, and the lifecycle callbacks show or hide the buoy.
 */
package com.renvitix.sdk.agent;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.chillyroomsdk.sdkbridge.LifeCycleCallback;
import com.chillyroomsdk.sdkbridge.account.BaseAccountAgent;
import com.chillyroomsdk.sdkbridge.util.LogUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiAccountAgent extends BaseAccountAgent {
    final String TAG = "HuaWeiAccountAgent";
    //标记是否完成华为SDK的初始化
    boolean hasInit = false;
    //华为登录后的授权码
    String authorizationCode = "";
    // 用于跳转至华为ID的请求码。
    final int SIGN_IN_INTENT = 12000;

    @Override
    public void init(String jsonData) {
        LogUtil.Log(TAG, "AccountInit");
        // jsonData is ignored and init runs asynchronously, so success or failure is reported
        // later from the task callbacks, not on return.
        huaWeiSdkInit();
    }

    @Override
    public void callLogin(String jsonData) {
        LogUtil.Log(TAG, "callLogin" + jsonData);
        // Until the init success callback runs, a login request only shows a toast and returns,
        // with no login success or failure sent to the bridge.
        if (!hasInit) {
            toast("Sdk hasn't init");
            return;
        }
        huaweiSdkSignIn();
    }

    @Override
    public void callLoginConfirmSuccess(String jsonData, String userID) {
        // The base class handles the confirmation first; only then is the player profile
        // requested.
        super.callLoginConfirmSuccess(jsonData, userID);
        //此处可以继续获取玩家信息等内容
        getGamePlayer();
    }

    @Override
    public void callLogout(String jsonData) {
        LogUtil.Log(TAG, "callLogout");
        // Logout only notifies the bridge with an empty payload; no Huawei account call is made
        // here.
        sendLogout("");
    }

    @Override
    public void callSwitchUser(String jsonData) {
        LogUtil.Log(TAG, "callSwitchUser");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void callVisitorBindAccount(String jsonData) {
        LogUtil.Log(TAG, "callVisitorBindAccount");
    }

    public void huaWeiSdkInit() {
        // Init uses the default game auth params, and the anti-addiction callback passed in
        // decides what happens when the service asks the game to exit.
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(UnityPlayer.currentActivity);
        ResourceLoaderUtil.setmContext(UnityPlayer.currentActivity);
        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
                    @Override
                    public void onExit() {
                        // finish closes the activity and System.exit(0) then ends the whole
                        // process, not just the screen.
                        UnityPlayer.currentActivity.finish();
                        System.exit(0);
                    }
                })).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        LogUtil.Log(TAG, "init success");
                        sendSdkInitSuccess("");
                        // hasInit becomes true only after the init-success report has been sent,
                        // so the login guard opens at this point.
                        hasInit = true;
                        // The buoy and the update check run only after a successful init, never
                        // after a failure.
                        Games.getBuoyClient(UnityPlayer.currentActivity).showFloatWindow();
                        checkUpdate();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtil.Log(TAG, "init Failed");
                        // Failures that are not ApiException are only logged as "init Failed" and
                        // are not retried or reported.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();
                            // Every listed code is only logged except 907135003, which calls
                            // huaWeiSdkInit again with no delay or count, so each further failure
                            // with that code starts another attempt.
                            if (statusCode == 7401) {
                                LogUtil.Log(TAG, "has reject the protocol");
                            } else if (statusCode == 7002) {
                                LogUtil.Log(TAG, "Network error");
                            } else if (statusCode == 907135003) {
                                LogUtil.Log(TAG, "init statusCode=" + statusCode);
                                huaWeiSdkInit();
                            } else {
                                LogUtil.Log(TAG, "init statusCode=" + statusCode);
                            }
                        }
                    }
                });
    }

    public void checkUpdate() {
        // Results of the check arrive in onUpdateInfo on the callback below.
        JosApps.getAppUpdateClient(UnityPlayer.currentActivity)
                .checkAppUpdate(UnityPlayer.currentActivity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // -99 is the default the log shows when the status or failcause extra is
                    // absent.
                    int status = intent.getIntExtra("status", -99);
                    LogUtil.Log(TAG, "check update status is:" + status);
                    int rtnCode = intent.getIntExtra("failcause", -99);
                    String rtnMessage = intent.getStringExtra("failreason");
                    boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                    LogUtil.Log(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // An ApkUpgradeInfo in the extra means a newer version exists; the dialog is
                    // shown only while a current activity is available.
                    if (info instanceof ApkUpgradeInfo) {
                        if (UnityPlayer.currentActivity != null) {
                            JosApps.getAppUpdateClient(UnityPlayer.currentActivity).showUpdateDialog(
                                    UnityPlayer.currentActivity, (ApkUpgradeInfo) info, true);
                        }
                        LogUtil.Log(TAG,
                                "check update success and there is a new update");
                    }

                    LogUtil.Log(TAG, "check update isExit=" + isExit);
                    // A true compulsoryUpdateCancel ends the process with code 0; false or a
                    // missing extra leaves the game running.
                    if (isExit) {
                        System.exit(0);
                    }
                }
            }


            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }
        });
    }

    public void huaweiSdkSignIn() {
        // Silent sign-in tries without UI, using params that request an authorization code.
        Task<AuthAccount> authAccountTask = AccountAuthManager
                .getService(UnityPlayer.currentActivity, getHuaweiIdParams())
                .silentSignIn();
        authAccountTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {

            @Override
            public void onSuccess(AuthAccount authAccount) {
                // The field is overwritten on each success and is also written by the
                // onActivityResult path, so it holds the latest code from either route.
                authorizationCode = authAccount.getAuthorizationCode();
                // Only whether the code is non-empty is logged, not its value.
                LogUtil.Log(TAG, "authorizationCode received: " + !TextUtils.isEmpty(authorizationCode));
                sendLogin(authorizationCode);
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures fall back to the interactive sign-in; any other
                // exception ends the attempt with no callback to the bridge.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogUtil.Log(TAG, "signIn failed:" + apiException.getStatusCode() + "msg = " +
                            apiException.getMessage());
                    LogUtil.Log(TAG, "start getSignInIntent");
                    Intent intent = AccountAuthManager.getService(UnityPlayer.currentActivity,
                            getHuaweiIdParams()).getSignInIntent();
                    // The result returns to onActivityResult below with request code
                    // SIGN_IN_INTENT (12000).
                    UnityPlayer.currentActivity.startActivityForResult(intent, SIGN_IN_INTENT);
                }
            }
        });
    }

    // 游戏登录参数，并请求授权码
    public AccountAuthParams getHuaweiIdParams() {
        // setAuthorizationCode makes the request ask for an authorization code, which both sign-in
        // paths read and send to the bridge.
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAuthorizationCode()
                .createParams();
    }

    public void getGamePlayer() {
        // Called from callLoginConfirmSuccess, so it runs after a confirmed login.
        Task<Player> task = Games.getPlayersClient(UnityPlayer.currentActivity).getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String displayName = player.getDisplayName();
                String unionId = player.getUnionId();
                String openId = player.getOpenId();
                String playerId = player.getPlayerId();
                String accessToken = player.getAccessToken();
                // The keys are fixed non-null strings, so put is not expected to throw; a
                // JSONException would still be rethrown unchecked from the success callback.
                JSONObject loginParams = new JSONObject();
                try {
                    loginParams.put("unionId", unionId);
                    loginParams.put("openId", openId);
                    loginParams.put("playerId", playerId);
                    loginParams.put("accessToken", accessToken);
                    loginParams.put("displayName", displayName);//华为的账号名
                } catch (JSONException e) {
                    //抛出异常
                    throw new RuntimeException(e);
                }
                LogUtil.Log(TAG, "loginParams received for playerId: " + playerId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    // For 7400 or 7018, init is started again before the failure is reported;
                    // other ApiException codes only send sendLoginFail, and non-ApiException
                    // failures send nothing.
                    if (7400 == statusCode || 7018 == statusCode) {
                        huaWeiSdkInit();
                    }
                    sendLoginFail("");
                }
            }
        });
    }


    @Override
    protected LifeCycleCallback getLifeCycleCallback() {
        return new LifeCycleCallback() {
            @Override
            public void onNewIntent(Intent intent) {
                LogUtil.Log(TAG, "onNewIntent: ");
            }

            @Override
            public void onResume() {
                super.onResume();
                // The buoy is shown on resume only once hasInit is set, so a resume before init
                // finishes does not show it.
                if (hasInit) {
                    //显示浮标
                    Games.getBuoyClient(UnityPlayer.currentActivity).showFloatWindow();
                }

            }

            @Override
            public void onPause() {
                // Hiding runs on every pause, whether or not init has finished.
                super.onPause();
                //隐藏悬浮窗
                Games.getBuoyClient(UnityPlayer.currentActivity).hideFloatWindow();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                //隐藏悬浮窗
                Games.getBuoyClient(UnityPlayer.currentActivity).hideFloatWindow();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                LogUtil.Log(TAG, "onConfigurationChanged: ");
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                LogUtil.Log(TAG, "onRequestPermissionsResult: ");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                LogUtil.Log(TAG, "onActivityResult: ");
                // Only results tagged SIGN_IN_INTENT are handled; any other request code is just
                // logged.
                if (SIGN_IN_INTENT == requestCode) {
                    // A null result returns without sendLogin or sendLoginFail, so the pending
                    // login gets no answer.
                    if (data == null) {
                        LogUtil.Log(TAG, "signIn intent is null");
                        return;
                    }
                    //登录成功后获取authorizationCode
                    HuaweiIdAuthManager.parseAuthResultFromIntent(data);
                    String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");

                    if (TextUtils.isEmpty(jsonSignInResult)) {
                        LogUtil.Log(TAG, "SignIn result is empty");
                        return;
                    }
                    try {
                        // If the JSON cannot be parsed, the error is only logged and the bridge
                        // gets no callback.
                        AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                        // Status 0 reads the code and calls sendLogin. Any other status fails: for
                        // example, 7021 shows a toast asking the user to redo real-name
                        // verification and then sends sendLoginFail("statusCode = 7021").
                        if (signInResult.getStatus().getStatusCode() == 0) {
                            LogUtil.Log(TAG, "Sign in success.");
                            LogUtil.Log(TAG, "Sign in result status: " + signInResult.getStatus().getStatusCode());
                            authorizationCode = signInResult.getAccount().getAuthorizationCode();
                            LogUtil.Log(TAG, "实名成功后的登录" + !TextUtils.isEmpty(authorizationCode));
                            sendLogin(authorizationCode);
                        } else {
                            int statusCode = signInResult.getStatus().getStatusCode();
                            LogUtil.Log(TAG, "Sign in failed: " + statusCode);
                            if (statusCode == 7021) {
                                toast("实名失败，请重新实名");
                            }
                            sendLoginFail("statusCode = " + statusCode);
                        }
                    } catch (JSONException e) {
                        LogUtil.Log(TAG, "Failed to convert json from signInResult.");
                    }

                } else {
                    LogUtil.Log(TAG, "unknown requestCode in onActivityResult");
                }
            }
        };
    }
}
