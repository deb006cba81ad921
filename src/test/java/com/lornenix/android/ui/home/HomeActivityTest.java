/*
 * Covers two home screen behaviours. A second back press while the exit warning is still valid
 * closes every home screen on the stack, not just the top one. The selected tab is restored after
 * the activity is saved and rebuilt.
 */
package com.lornenix.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * A down and an up event together make one full press, which the activity needs to see as a
     * back.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEveryScreen() throws Exception {
        // a phone's screen is in touch mode, where no view holds the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AppHost host = new AppHost();
        Activity first = host.start(null);
        // a push without an id opens the splash, and so a second home above the first
        PushAgent.getInstance(first).getNotificationClickHandler().handleMessage(RuntimeEnvironment.getApplication(),
                new UMessage(new JSONObject().put("after_open", "go_custom").put("custom", "{}")));
        // follow waits up to 3000 ms while the splash hands over to a new HomeActivity, separate
        // from the first.
        Activity home = host.follow(3000);
        assertTrue(home instanceof HomeActivity);
        assertNotSame(first, home);

        pressBack(home);
        // The first press only shows the exit warning toast and leaves the screen open.
        assertEquals(home.getString(R.string.exit_warn), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        pressBack(home);
        // settle lets the pending work run for 200 ms, after which both the top and the earlier
        // home must be finishing.
        host.settle(200);
        assertTrue(home.isFinishing());
        assertTrue(first.isFinishing());
    }

    @Test
    public void theSelectedTabSurvivesRecreation() {
        Activity home = new AppHost().start(null);
        // Clicking the movie tab selects page 1 of the view pager, which is the state saved below.
        home.findViewById(R.id.rl_movie).performClick();

        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, saved);
        // setup with the saved bundle runs the full lifecycle and restores the state, as a real
        // recreation would.
        Activity recreated = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(saved).get();

        assertTrue(recreated.findViewById(R.id.btn_movie).isSelected());
        assertFalse(recreated.findViewById(R.id.btn_video).isSelected());
        // The restored pager index must match the restored button selection, and the movie tab is
        // index 1.
        assertEquals(1, ((ViewPager) recreated.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
