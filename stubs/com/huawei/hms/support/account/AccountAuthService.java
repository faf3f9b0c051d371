// Stand-in for HMS's sign-in service: silent sign-in gives the account that last signed in, and
// the sign-in screen's intent carries its answer, a new account with a new authorization code.
package com.huawei.hms.support.account;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.util.UUID;

public class AccountAuthService {
    // The status of a silent sign-in while no account has signed in.
    public static final int SIGN_IN_REQUIRED = 2002;

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = HuaweiIdAuthManager.signedIn;
        return new Task<>(account, account == null ? new ApiException(SIGN_IN_REQUIRED) : null);
    }

    public Intent getSignInIntent() {
        String answer = String.format("{\"statusCode\":0,\"openId\":\"%s\",\"authorizationCode\":\"%s\"}",
                UUID.randomUUID(), UUID.randomUUID());
        return new Intent("com.huawei.hms.account.SIGN_IN").putExtra("HUAWEIID_SIGNIN_RESULT", answer);
    }
}
