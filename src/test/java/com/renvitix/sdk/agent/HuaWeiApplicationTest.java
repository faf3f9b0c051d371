/*
 * Checks that Robolectric starts the test's Application as HuaWeiApplication and that starting it
 * hands that same instance to BasePlayerApplication.application and
 * HuaweiMobileServicesUtil.application.
 */
package com.renvitix.sdk.agent;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.chillyroomsdk.sdkbridge.BasePlayerApplication;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiApplicationTest {
    @Test
    public void appStartHandsTheApplicationToHms() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HuaWeiApplication);
        // BasePlayerApplication sets this field in attachBaseContext.
        assertSame(app, BasePlayerApplication.application);
        assertSame(app, HuaweiMobileServicesUtil.application);
    }
}
