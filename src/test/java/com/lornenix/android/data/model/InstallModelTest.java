/*
 * Checks that InstallModel fills in the phone id from the telephony device id only once
 * READ_PHONE_STATE is granted, and that the channel passes through in either case.
 */
package com.lornenix.android.data.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallModelTest {

    @Test
    public void phoneIdIsTheImeiOnlyWithThePhoneStatePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow device id is set before either model is created, so the first result shows
        // that the permission is what is missing, not the id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

        InstallModel denied = InstallModel.create(app, "market");
        // Without the permission the phone id is an empty string, not null.
        assertEquals("", denied.getPhoneId());
        assertEquals("market", denied.getChannel());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", InstallModel.create(app, "market").getPhoneId());
    }
}
