package com.lornenix.android.ui.entry;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lornenix.android.AppHost;
import com.lornenix.android.ui.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: launcher → splash (category refresh) → home with the video tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchedWithoutLinkReachesHomeWithTheServersCategories() {
        // With a null link the host starts at the launcher and follows each started screen until
        // the chain ends.
        Activity screen = new AppHost().start(null);

        assertTrue(screen instanceof HomeActivity);
        List<String> texts = AppHost.texts(AppHost.layout(screen));
        // the API server stand-in's categories, which replace the default list at the start
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("搞笑", "音乐", "游戏", "体育", "美食")));
    }
}
