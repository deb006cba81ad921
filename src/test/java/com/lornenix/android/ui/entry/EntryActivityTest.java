/*
 * Checks how EntryActivity routes a start intent. A kdtv link whose host is video, media or topic,
 * with the path detail and a non-empty id, opens that screen, while any other link or no link
 * opens the splash.
 */
package com.lornenix.android.ui.entry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.splash.SplashActivity;
import com.lornenix.android.ui.topic.detail.TopicDetailActivity;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links: kdtv://{video|media|topic}/detail?id=... open their screens, anything else the splash. */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    @Test
    public void aLinkNeedsAKnownHostTheDetailPathAndAnId() {
        assertRoute("kdtv://video/detail?id=v1001", VideoDetailActivity.class);
        assertRoute("kdtv://media/detail?id=m3001", MediaActivity.class);
        assertRoute("kdtv://topic/detail?id=t2001", TopicDetailActivity.class);
        // An empty id, an unknown host, a path other than detail, and a plain launcher start each
        // fall back to the splash.
        assertRoute("kdtv://media/detail?id=", SplashActivity.class);
        assertRoute("kdtv://user/detail?id=m3001", SplashActivity.class);
        assertRoute("kdtv://video/list?id=v1001", SplashActivity.class);
        assertRoute(null, SplashActivity.class);
    }

    private static void assertRoute(String link, Class<? extends Activity> screen) {
        // A null link is a launcher start with ACTION_MAIN, and every other case is a VIEW intent
        // carrying the parsed URI.
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Only create is called, so the routing is expected to run during onCreate.
        Robolectric.buildActivity(EntryActivity.class, intent).create();
        // The next started activity is read from the application, so each case must start exactly
        // one screen or it reads another case's start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(link, screen.getName(), started.getComponent().getClassName());
    }
}
