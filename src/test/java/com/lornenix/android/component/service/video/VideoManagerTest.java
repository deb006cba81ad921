package com.lornenix.android.component.service.video;

import static org.junit.Assert.assertEquals;

import com.lornenix.android.AppHost;
import com.lornenix.android.TestServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's way back from a dead play URL: play/ again, at most three times per video. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {

    @Test
    public void asksForAPlayUrlAtMostThreeTimesPerVideo() {
        AppHost host = new AppHost();
        VideoManager manager = VideoManager.getInstance();
        // The cache is cleared first so that no earlier play URL or request count for v1007
        // affects the four requests.
        manager.clearCache();
        List<String> answers = new ArrayList<>();
        VideoManager.OnRequestVideoCallback callback = new VideoManager.OnRequestVideoCallback() {
            @Override
            public void onSuccess(String tag, String url, Map<String, String> headers) {
                answers.add(url + " " + headers.containsKey("X-Play-Token"));
            }

            @Override
            public void onFailure(String tag) {
                answers.add("failed");
            }
        };
        for (int i = 1; i <= 4; i++) {
            manager.requestVideo("VideoList?CategoryAlias=music&VideoId=v1007", "v1007", callback);
            // The copy is effectively final for the lambda, and each request waits for its own
            // answer so the answers stay in request order.
            int asked = i;
            host.waitFor(() -> answers.size() >= asked);
        }

        // The expected URL swaps the API path for the media path, for example a base ending in
        // api/v1/ becomes one ending in media/v1007.mp4.
        String played = TestServer.get().baseUrl().replace("api/v1/", "media/v1007.mp4") + " true";
        List<String> expected = new ArrayList<>(Collections.nCopies(3, played));
        expected.add("failed");
        assertEquals(expected, answers);
    }
}
