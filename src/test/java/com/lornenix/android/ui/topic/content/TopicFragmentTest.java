/*
 * Drives the topic tab on the home screen. openTopicTab clicks the tab, waits for a known topic
 * title, and finds the TopicFragment among the support fragments, so tests can drag its list, call
 * its refresh and read its adapter count. The tests cover paging to the end, refreshing back to
 * page 1, and what shows while the API is down: the first page saved by an earlier load, or the
 * error panel when nothing was saved. The @After brings the API back so that a failed assertion
 * does not leave it down.
 */
package com.lornenix.android.ui.topic.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.TestServer;
import com.lornenix.android.ui.topic.detail.TopicDetailActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The topic tab (home tab 1): topics from c/topic/, page 1 kept for when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    private final AppHost host = new AppHost();

    @After
    public void serverBack() {
        TestServer.get().setApiDown(false);
    }

    private TopicFragment openTopicTab(Activity home) {
        // The tab button rl_movie opens the topic tab.
        home.findViewById(R.id.rl_movie).performClick();
        host.await(home, "动起来");
        // Searching the fragment list finds the tab whatever its position among the home
        // fragments; if no TopicFragment is there, the test fails with the AssertionError below.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicFragment) {
                return (TopicFragment) fragment;
            }
        }
        throw new AssertionError("no topic tab");
    }

    private List<String> texts(Activity activity) {
        return AppHost.texts(AppHost.layout(activity));
    }

    @Test
    public void theTabListsTopicsLoadsMoreAtTheEndRefreshesOnPullAndOpensATopic() {
        Activity home = host.start(null);
        TopicFragment tab = openTopicTab(home);
        // each row: title, its first top videos with their titles, the count of the rest, plays and author
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList("周末放松合集", "猫咪第一次见到黄瓜",
                "办公室里的午睡大赛", "4", "35万次播放 · 来自开心小剧场", "健身路上", "动起来", "点击加载更多")));

        host.drag(home, tab.mRecyclerView, -1500); // to the end: the next page
        // The second page has loaded once a topic from it shows.
        host.await(home, "城市里的音乐");
        host.drag(home, tab.mRecyclerView, -1500);
        // The second drag reaches the end, and the footer turns to all loaded.
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList("城市里的音乐", "厨房小实验", "已经全部加载完毕")));

        tab.onRefresh(); // what the pull-to-refresh layout calls
        // The refresh is done once the load-more footer is back in place of the all-loaded one.
        host.await(home, "点击加载更多");
        assertEquals(5, tab.adapter.getItemCount()); // header, the first page again, footer

        AppHost.tap(AppHost.layout(home), "周末放松合集");
        // A topic row opens TopicDetailActivity with the topic's name, its creator and its videos.
        Activity detail = host.follow(2000);
        assertTrue(detail instanceof TopicDetailActivity);
        assertTrue(texts(detail).containsAll(Arrays.asList("周末放松合集", "开心小剧场 创建", "猫咪第一次见到黄瓜")));
    }

    @Test
    public void withoutTheServerTheSavedFirstPageShowsAndTheNextPageStartsAgainFromPageOne() {
        // This first start loads page 1 while the server is up, and that load saves it for the
        // second start below.
        openTopicTab(host.start(null)); // page 1 saved
        TestServer.get().setApiDown(true);
        Activity home = host.start(null);
        TopicFragment tab = openTopicTab(home);
        assertTrue(host.await(home, "点击加载更多").containsAll(Arrays.asList("周末放松合集", "健身路上", "动起来")));

        AppHost.tap(AppHost.layout(home), "点击加载更多"); // fails: the rows stay, the footer offers it again
        assertTrue(host.await(home, "点击加载更多").contains("动起来"));
        assertEquals(5, tab.adapter.getItemCount()); // header, 3 rows, footer

        TestServer.get().setApiDown(false);
        // With the server back, the first successful load replaces the saved rows instead of
        // adding after them.
        AppHost.tap(AppHost.layout(home), "点击加载更多");
        host.await(home, "点击加载更多");
        assertEquals(5, tab.adapter.getItemCount()); // page 1 from the server in the saved rows' place
        AppHost.tap(AppHost.layout(home), "点击加载更多");
        // Waits for any count other than 5, because the footer text stays the same before and
        // after.
        host.waitFor(() -> tab.adapter.getItemCount() != 5);
        // Eight is the header, three plus three rows, and the footer, so page 2 added three rows.
        assertEquals(8, tab.adapter.getItemCount()); // then page 2
    }

    @Test
    public void withNothingSavedAFailedFirstLoadShowsTheErrorPanelWhoseTapLoadsAgain() {
        // The API goes down before the first start, so there is no saved page to fall back on.
        TestServer.get().setApiDown(true);
        Activity home = host.start(null);
        openTopicTab(home);
        assertTrue(host.await(home, "加载失败，点击重试").contains("加载失败，点击重试"));

        TestServer.get().setApiDown(false);
        AppHost.tap(AppHost.layout(home), "加载失败，点击重试");
        // The retry tap loads again; the error panel is gone and page 1's rows show.
        List<String> texts = host.await(home, "周末放松合集");
        assertFalse(texts.contains("加载失败，点击重试"));
        assertTrue(texts.containsAll(Arrays.asList("周末放松合集", "健身路上", "动起来")));
    }
}
