// Stand-in for HMS's signed-in account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String openId;
    private final String authorizationCode;

    public AuthAccount(String openId, String authorizationCode) {
        this.openId = openId;
        this.authorizationCode = authorizationCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
