package com.lornenix.android.component.service.analyzer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lornenix.android.AppHost;
import com.lornenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileAnalyerTest {

    @Test
    public void anEventAlsoReachesTheApiServer() {
        AppHost host = new AppHost();
        Activity home = host.start(null);
        long before = host.reported("TabMeClick", 0);

        // The click on the Me tab's layout is expected to report TabMeClick once, raising the
        // server's count by one from the baseline.
        home.findViewById(R.id.rl_me).performClick();

        assertEquals(before + 1, host.reported("TabMeClick", before + 1));
    }
}
