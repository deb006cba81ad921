/*
 * Sends simulated notification clicks to the click handler the app registered with PushAgent. It
 * then checks which screen each click opens and which analytics counters rise. Each click builds a
 * UMessage whose after_open is go_custom, so the routing depends only on the custom text.
 */
package com.lornenix.android.component.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.lornenix.android.AppHost;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.splash.SplashActivity;
import com.lornenix.android.ui.topic.detail.TopicDetailActivity;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push clicks reach the handler the app registered at its start. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Plays a click on a notification whose custom content is the given text. */
    static void click(Application app, String custom) throws JSONException {
        // The msg_id and text are fixed filler, and only the custom field changes between clicks.
        UMessage message = new UMessage(new JSONObject().put("msg_id", "42").put("text", "今日推荐")
                .put("after_open", "go_custom").put("custom", custom));
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);
    }

    @Test
    public void aVideoPushOpensTheVideoAndIsCounted() throws JSONException {
        AppHost host = new AppHost();
        host.start(null);
        // The count is read after start and before the click, so the assertion expects exactly one
        // more PushVideoDetailClick, caused by this click.
        long before = host.reported("PushVideoDetailClick", 0);

        click(app, "{\"vid\":\"v1001\"}");
        // follow waits up to 3000 ms for the chain of started screens to end, which lets the video
        // screen load its data from the server.
        Activity screen = host.follow(3000);

        assertTrue(screen instanceof VideoDetailActivity);
        assertTrue(AppHost.texts(AppHost.layout(screen)).contains("猫咪第一次见到黄瓜"));
        assertEquals(before + 1, host.reported("PushVideoDetailClick", before + 1));
    }

    @Test
    public void aPushOpensTheTopicOrPublisherElseTheSplash() throws JSONException {
        AppHost host = new AppHost();
        // Both baselines are taken before any click, because the four clicks below together must
        // raise each counter by exactly one.
        long unknown = host.reported("PushUnKnownClick", 0);
        long broken = host.reported("PushCustomParseError", 0);

        // A topic id wins over a publisher id when both are present, while a publisher id alone
        // opens the publisher screen.
        assertOpens("{\"tid\":\"t2001\",\"mid\":\"m3001\"}", TopicDetailActivity.class);
        assertOpens("{\"mid\":\"m3001\"}", MediaActivity.class);
        // The last two clicks, an empty video id and text that is not JSON, both fall back to the
        // splash screen.
        assertOpens("{\"vid\":\"\"}", SplashActivity.class);
        assertOpens("vid=v1001", SplashActivity.class);

        assertEquals(unknown + 1, host.reported("PushUnKnownClick", unknown + 1));
        assertEquals(broken + 1, host.reported("PushCustomParseError", broken + 1));
    }

    private void assertOpens(String custom, Class<? extends Activity> screen) throws JSONException {
        click(app, custom);
        // getNextStartedActivity takes the oldest unread start, so each call checks the screen
        // opened by its own click, and a failure message names the custom text.
        assertEquals(custom, screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
