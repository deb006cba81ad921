/*
 * Starts the app with a set Android ID, a device id set through the telephony shadow and the
 * phone-state permission granted. It then checks that the test server recorded an install keyed by
 * DeviceUtil.getInstallId, holding the imei, the Android ID, and DeviceUtil.getDeviceId as the
 * device token.
 */
package com.lornenix.android.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.common.util.device.DeviceUtil;
import com.lornenix.android.AppHost;
import com.lornenix.android.TestServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theStartRegistersTheInstallWithTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
        // Granted so that the app may read the device id set just above.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        AppHost host = new AppHost();
        host.start(null);

        // sent in the background, its answer unread
        host.waitFor(() -> TestServer.get().installs().containsKey(DeviceUtil.getInstallId()));
        // The server keeps the posted fields as a map per install id, which the assertions read by
        // field name.
        Map<String, String> kept = TestServer.get().installs().get(DeviceUtil.getInstallId());
        assertEquals("860000000000002", kept.get("imei"));
        assertEquals("a1b2c3d4e5f60718", kept.get("android_id"));
        assertEquals(DeviceUtil.getDeviceId(), kept.get("device_token"));
    }
}
