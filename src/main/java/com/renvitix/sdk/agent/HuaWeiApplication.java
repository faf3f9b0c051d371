/*
 * Custom application class: on creation it hands the shared application object to Huawei Mobile
 * Services, while attaching the base context does nothing extra.
 */
package com.renvitix.sdk.agent;

import android.content.Context;

import com.chillyroomsdk.sdkbridge.BasePlayerApplication;
import com.chillyroomsdk.sdkbridge.CustomApplication;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

@CustomApplication
public class HuaWeiApplication extends BasePlayerApplication {
    private static final String TAG = "HuaWeiApplication";

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyCreate(Context base) {
        HuaweiMobileServicesUtil.setApplication(BasePlayerApplication.application);
    }

}
