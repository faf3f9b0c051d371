// Stand-in for HMS's sign-in entry point.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AccountAuthManager {
    /**
     * Ignores the params, unlike HMS, where they choose what sign-in asks for.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }
}
