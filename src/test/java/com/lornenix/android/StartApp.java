/*
 * Runs the whole app once under Robolectric as a manual start command rather than a check. An
 * AppHost starts at the launcher or at the link in the -Dlink property and follows the chain of
 * started screens to the last one. Its visible texts are printed, along with any showing dialog
 * and the latest toast, and the screen is rendered to a PNG.
 */
package com.lornenix.android;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README, start.sh): Robolectric plays the host. It starts the API server
 * stand-in, points the app at it, launches the launcher activity (behind the signature check, see
 * TestEntryApplication) or the link given as -Dlink=..., follows each activity that starts the next,
 * lets the screen load its data, prints the visible texts of the screen it ends on and saves a PNG of
 * it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // An unset property gives an empty link rather than null, so AppHost always receives a
        // string here.
        Activity screen = host.start(System.getProperty("link", ""));
        View decor = AppHost.layout(screen);
        System.out.println("== " + screen.getClass().getSimpleName());
        AppHost.texts(decor).forEach(System.out::println);
        // Only a dialog that is still showing is printed, because the latest dialog may already
        // have been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            AppHost.texts(dialog.getWindow().getDecorView()).forEach(System.out::println);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File("target/start-screen.png");
        // The same decor view that supplied the printed texts is drawn, so the image and the text
        // list describe one screen.
        AppHost.savePng(decor, png);
        System.out.println("== screen saved as " + png.getPath());
    }
}
