/*
 * Covers the upgrade prompt from both ends. One test changes the server's UpgradeInfo online
 * parameter and goes from app start to the dialog and its download intent. The other calls
 * applyUpgradeInfo directly and counts the UpgradeManager broadcasts it sends, which shows that
 * only a well-formed, higher version code leads to an offer.
 */
package com.lornenix.android.component.service.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornenix.android.AppHost;
import com.lornenix.android.TestServer;

import apiserver.ApiServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The upgrade prompt: the online parameter UpgradeInfo against the app's versionCode (1). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the UpgradeInfo JSON text that the app parses, with the version code, the APK address
     * and a description that the dialog is expected to show.
     */
    private static String upgradeInfo(int versionCode, String apkUrl) throws JSONException {
        return new JSONObject().put("LastVersionCode", versionCode).put("ApkUrl", apkUrl)
                .put("UpdateDesc", "新增专题").toString();
    }

    @Test
    public void aNewerVersionIsOfferedAtHomeAndItsButtonOpensTheApkThroughAChooser() throws Exception {
        ApiServer server = TestServer.get();
        String kept;
        try (InputStream in = new URL(server.onlineConfigUrl()).openStream()) {
            // The server's current UpgradeInfo is read first so that the finally block can restore
            // it for the other tests that share the server.
            kept = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("UpgradeInfo");
        }
        String apkUrl = server.baseUrl() + "download/lornenix-2.apk";
        // Version 2 is above the app's versionCode of 1, so the start is expected to offer the
        // upgrade.
        server.setOnlineParam("UpgradeInfo", upgradeInfo(2, apkUrl));
        try {
            AppHost host = new AppHost();
            host.start(null);
            // The check arrives through the online config after start, so the test waits until a
            // dialog exists instead of asserting at once.
            host.waitFor(() -> ShadowDialog.getLatestDialog() != null);

            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("新增专题"));
            // Pressing the positive button should start a chooser wrapping a view intent whose
            // data is the APK address.
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Uri.parse(apkUrl), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        } finally {
            server.setOnlineParam("UpgradeInfo", kept);
        }
    }

    @Test
    public void onlyAValidNewerVersionIsOffered() throws JSONException {
        // An equal version, truncated JSON and a missing parameter must each send nothing.
        UpgradeUtils.applyUpgradeInfo(app, new JSONObject().put("UpgradeInfo", upgradeInfo(1, "http://x/1.apk")));
        UpgradeUtils.applyUpgradeInfo(app, new JSONObject().put("UpgradeInfo", "{\"LastVersionCode\":"));
        UpgradeUtils.applyUpgradeInfo(app, new JSONObject());
        assertTrue(upgradeBroadcasts().isEmpty());

        // Only here does the version exceed 1, so exactly one broadcast carrying the ApkUrl extra
        // is expected.
        UpgradeUtils.applyUpgradeInfo(app, new JSONObject().put("UpgradeInfo", upgradeInfo(2, "http://x/2.apk")));
        List<Intent> sent = upgradeBroadcasts();
        assertEquals(1, sent.size());
        assertEquals("http://x/2.apk", sent.get(0).getStringExtra("ApkUrl"));
    }

    private List<Intent> upgradeBroadcasts() {
        // Broadcasts with other actions are ignored, so unrelated app traffic cannot change the
        // count.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> UpgradeManager.action.equals(intent.getAction())).collect(Collectors.toList());
    }
}
