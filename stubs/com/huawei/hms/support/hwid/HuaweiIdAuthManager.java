// Stand-in for HMS's reader of the sign-in screen's result: an answer with status 0 signs its
// account in.
package com.huawei.hms.support.hwid;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;

public class HuaweiIdAuthManager {
    // The signed-in account; null until the sign-in screen has answered with status 0.
    public static AuthAccount signedIn;

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        try {
            AccountAuthResult result = new AccountAuthResult().fromJson(data.getStringExtra("HUAWEIID_SIGNIN_RESULT"));
            int statusCode = result.getStatus().getStatusCode();
            if (statusCode != 0) {
                return new Task<>(null, new ApiException(statusCode));
            }
            signedIn = result.getAccount();
            return new Task<>(signedIn, null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }
}
