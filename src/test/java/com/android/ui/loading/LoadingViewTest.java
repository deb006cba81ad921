/*
 * Checks that LoadingView's shape keeps moving while the view is visible, freezes when it is GONE,
 * and moves again when shown. Time is advanced with AppHost.frames, which steps the paused clock
 * and draws each frame.
 */
package com.android.ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;

import com.lornenix.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading loop: a shape that falls and rises while the view shows, and stands still once hidden. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void builtInCodeItLoopsWhileShownAndStandsStillOnceHidden() {
        AppHost host = new AppHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView loading = new LoadingView(activity);
        loading.setLoadingText("加载中");
        activity.setContentView(loading);
        // shapeView is read directly, which works because the test shares LoadingView's package.
        View shape = loading.shapeView;

        loading.setVisibility(View.VISIBLE);
        // 600 ms lets the loop start, and a 200 ms later sample must differ. The delta of 0 means
        // any change at all passes.
        host.frames(activity, 600);
        float at = shape.getTranslationY();
        host.frames(activity, 200);
        assertNotEquals(at, shape.getTranslationY(), 0f);

        loading.setVisibility(View.GONE);
        at = shape.getTranslationY();
        // After hiding, 1000 ms of frames must leave the translation exactly where it was.
        host.frames(activity, 1000);
        assertEquals(at, shape.getTranslationY(), 0f);

        loading.setVisibility(View.VISIBLE);
        host.frames(activity, 600);
        at = shape.getTranslationY();
        host.frames(activity, 200);
        assertNotEquals(at, shape.getTranslationY(), 0f);
    }
}
