// Stand-in for HMS's setup helper, which keeps the application it is handed.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static Application application;

    public static void setApplication(Application application) {
        HuaweiMobileServicesUtil.application = application;
    }
}
