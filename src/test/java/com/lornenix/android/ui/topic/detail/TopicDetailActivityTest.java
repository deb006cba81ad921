package com.lornenix.android.ui.topic.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.TestServer;
import com.lornenix.android.ui.home.HomeActivity;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.share.ShareDialog;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The topic screen and its page: the topic's header and videos from o/{tid}/, share, the fading action bar. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs after every test, pass or fail, so a test that set the API down cannot leave the next
     * one offline.
     */
    @After
    public void serverBack() {
        TestServer.get().setApiDown(false);
    }

    /**
     * Throws AssertionError rather than returning null, so a missing page fails the test at once
     * with a clear message.
     */
    private static TopicDetailFragment page(Activity detail) {
        for (Fragment fragment : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicDetailFragment) {
                return (TopicDetailFragment) fragment;
            }
        }
        throw new AssertionError("no topic page");
    }

    /**
     * getLatestDialog can return an older dialog already dismissed, so both its type and isShowing
     * are checked; with no dialog yet it is null and instanceof gives false.
     */
    private static boolean shareSheetShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ShareDialog && dialog.isShowing();
    }

    @Test
    public void aTopicLinkShowsTheTopicAndItsVideosAndBackGoesHome() {
        Activity detail = host.start("kdtv://topic/detail?id=t2001");
        // The footer's load-more text appearing means the first page has been bound, so the
        // returned texts can be checked.
        List<String> texts = host.await(detail, "点击加载更多");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("周末放松合集", "开心小剧场 创建", "笑一笑，十年少",
                "4个视频", "猫咪第一次见到黄瓜", "13万次播放", "办公室里的午睡大赛", "用锅碗瓢盆演奏的交响乐")));

        // Backing out of a detail opened by link must land on the home screen.
        assertTrue(host.backOut() instanceof HomeActivity);
    }

    @Test
    public void thePageLoadsMoreRefreshesAndOpensTheAuthorAndAVideo() {
        Activity detail = host.start("kdtv://topic/detail?id=t2001");
        TopicDetailFragment page = page(detail);
        AppHost.tap(AppHost.layout(detail), "点击加载更多");
        assertTrue(host.await(detail, "已经全部加载完毕").contains("五分钟做好的早餐"));

        page.onRefresh(); // what the pull-to-refresh layout calls
        // After the refresh only page 1 may remain: the header, its three videos and the footer
        // give 5, where keeping the fourth video from page 2 would give 6.
        host.await(detail, "点击加载更多");
        assertEquals(5, page.adapter.getItemCount()); // header, page 1 again, footer

        AppHost.tap(AppHost.layout(detail), "开心小剧场 创建");
        // The author's name in the header opens the publisher's media screen.
        Activity media = host.follow(2000);
        assertTrue(media instanceof MediaActivity);
        assertTrue(AppHost.texts(AppHost.layout(media)).contains("每天一个小笑话"));
        // Back must return to the same detail instance, so the media screen was stacked on top of
        // it, not put in its place.
        assertEquals(detail, host.backOut());

        AppHost.tap(AppHost.layout(detail), "办公室里的午睡大赛");
        assertTrue(host.follow(2000) instanceof VideoDetailActivity);
    }

    @Test
    public void aFailedPageRetriesOnTapAndShareWaitsUntilThePageHasLoaded() {
        // With the API down the first load fails, and share must do nothing, as no topic has
        // arrived to share.
        TestServer.get().setApiDown(true);
        Activity detail = host.start("kdtv://topic/detail?id=t2002");
        assertTrue(host.await(detail, "加载失败，点击重试").contains("加载失败，点击重试"));
        View share = detail.findViewById(R.id.action_bar_tools);
        share.performClick();
        assertFalse(shareSheetShows());

        TestServer.get().setApiDown(false);
        AppHost.tap(AppHost.layout(detail), "加载失败，点击重试");
        share.performClick(); // while loading
        assertFalse(shareSheetShows());
        // Waiting for a video title means the retried load has finished; only now does the same
        // share button open the sheet.
        List<String> texts = host.await(detail, "地铁里的即兴合唱");
        assertTrue(texts.containsAll(Arrays.asList("城市里的音乐", "街头音乐人 创建", "3个视频", "已经全部加载完毕")));
        share.performClick();
        assertTrue(shareSheetShows());
    }

    @Test
    public void aTopicWithoutVideosShowsTheEmptyPanelAndCannotBeShared() {
        // The request succeeds but the topic has no videos, and share still stays inactive.
        Activity detail = host.start("kdtv://topic/detail?id=t2005");
        assertTrue(host.await(detail, "暂时没有内容").contains("暂时没有内容"));
        detail.findViewById(R.id.action_bar_tools).performClick();
        assertFalse(shareSheetShows());
    }

    @Test
    public void theActionBarFadesInAsThePageScrolls() {
        Activity detail = host.start("kdtv://topic/detail?id=t2001");
        View bar = detail.findViewById(R.id.action_bar_bg);
        View title = detail.findViewById(R.id.action_bar_title);
        // Before any scroll the bar's background is fully transparent.
        assertEquals(0f, bar.getAlpha(), 0f);
        View decor = detail.getWindow().getDecorView(); // a short screen, so that the page can scroll
        decor.measure(View.MeasureSpec.makeMeasureSpec(AppHost.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // layout follows measure so the RecyclerView has its new, shorter bounds before scrollBy.
        decor.layout(0, 0, AppHost.WIDTH, 800);

        // Two equal steps of 60px check that alpha grows with the offset: partly visible after the
        // first, more after the second, not necessarily 1.
        page(detail).mRecyclerView.scrollBy(0, 60);
        float part = bar.getAlpha();
        page(detail).mRecyclerView.scrollBy(0, 60);
        assertTrue(part > 0 && bar.getAlpha() > part);
        // The title fades with exactly the bar's alpha and shows the topic's name.
        assertEquals(bar.getAlpha(), title.getAlpha(), 0f);
        assertEquals("周末放松合集", ((android.widget.TextView) title).getText().toString());
    }
}
