/*
 * Opens PersonalActivity with Robolectric for each page number, and checks which fragment fills
 * the content box, its title and its rows. Follows and likes come from the test server. Tests set
 * them up by logging in through the me tab, or straight through the API, and then sending follow
 * and like requests directly through RemoteAPIService with blocking calls. History comes from the
 * local store that VideoHistoryManager writes. Pages load in the background, so open and pull end
 * with idle, a fixed run of settle steps. Row taps are checked through the intent they ask
 * Robolectric to start.
 */
package com.lornenix.android.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.component.service.video.VideoHistoryManager;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.remote.RemoteAPIService;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.personal.aboutus.AboutUsFragment;
import com.lornenix.android.ui.personal.base.AbsPersonalFragment;
import com.lornenix.android.ui.personal.follow.PersonalFollowFragment;
import com.lornenix.android.ui.personal.history.PersonalHistoryFragment;
import com.lornenix.android.ui.personal.like.PersonalLikeFragment;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal pages (follows, likes, history, about) as the me tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the app and logs in with QQ from the me tab's header. */
    private void logIn() {
        // Clearing first makes this a fresh QQ login, and the wait ends once the saved uid passes
        // isValidUid.
        UserModel.clearSavedUser();
        Activity home = host.start(null);
        home.findViewById(R.id.rl_me).performClick();
        host.settle(500);
        AppHost.tap(AppHost.layout(home), "点击登录");
        host.waitFor(() -> UserModel.isValidUid(UserModel.getSavedUid()));
    }

    /**
     * setup runs the activity to resumed with the page number from createIntent, then idle lets
     * the first load show.
     */
    private Activity open(int page) {
        Activity activity = Robolectric.buildActivity(PersonalActivity.class,
                PersonalActivity.createIntent(app, page)).setup().get();
        idle();
        return activity;
    }

    /** Lets the page's requests and its posted results run. */
    private void idle() {
        // Fifteen rounds of 100 ms, 1.5 s in all; a fixed run is used because pages end on
        // different texts.
        for (int i = 0; i < 15; i++) {
            host.settle(100);
        }
    }

    private static List<String> texts(Activity page) {
        return AppHost.texts(AppHost.layout(page));
    }

    private static Fragment shown(Activity page) {
        // The shown page is whatever fragment the support manager holds in content_box.
        return ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.content_box);
    }

    private void pull(Activity page) {
        ((AbsPersonalFragment<?>) shown(page)).onRefresh();
        idle();
    }

    /** Taps the row showing the text; returns the screen it asks for. */
    private static Intent tapped(Activity page, String text) {
        AppHost.tap(AppHost.layout(page), text);
        // getNextStartedActivity takes the intent the tap asked to start, so tests read its target
        // class and extras.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachPageNumberShowsItsPageUnderItsTitle() {
        List<Class<?>> pages = Arrays.asList(PersonalFollowFragment.class, PersonalLikeFragment.class,
                PersonalHistoryFragment.class, AboutUsFragment.class);
        List<String> titles = Arrays.asList("我的关注", "我的喜欢", "观看历史", "关于我们");
        // Page numbers start at 1: 1 is follows, 2 likes, 3 history and 4 about, and each page's
        // first text is its title.
        for (int page = 1; page <= 4; page++) {
            Activity activity = open(page);
            assertEquals(pages.get(page - 1), shown(activity).getClass());
            assertEquals(titles.get(page - 1), texts(activity).get(0));
        }
    }

    @Test
    public void followsPageListsPagesAndOpensThePublisher() {
        logIn();
        for (String mid : new String[]{"m3001", "m3002", "m3003", "m3004"}) {
            // toBlocking().first() waits for each follow's answer, so all four are on the server
            // before the page loads.
            RemoteAPIService.getInstance().getUserRequest().follow(mid, "").toBlocking().first();
        }
        Activity page = open(1);
        // The newest follow comes first, m3004 down to m3002. Each row is a name and a
        // description, and the first page holds three rows before the load-more footer.
        assertEquals(Arrays.asList("我的关注", "吉他课堂", "零基础学吉他", "运动日记", "记录每一次出汗",
                "街头音乐人", "城市里的声音", "点击加载更多"), texts(page));

        AppHost.tap(AppHost.layout(page), "点击加载更多");
        idle();
        // The next page brings the fourth follow, m3001, at texts 7 to 9 after the first page, and
        // the footer turns to all loaded.
        assertEquals(Arrays.asList("开心小剧场", "每天一个小笑话", "已经全部加载完毕"), texts(page).subList(7, 10));

        Intent publisher = tapped(page, "吉他课堂");
        assertEquals(MediaActivity.class.getName(), publisher.getComponent().getClassName());
        // The publisher intent carries a VideoModel under IntentModel whose user id is the
        // publisher's id.
        assertEquals("m3004", ((VideoModel) publisher.getParcelableExtra("IntentModel")).getUserId());
    }

    @Test
    public void likesPageListsLikedVideosAndOpensTheVideo() {
        logIn();
        RemoteAPIService.getInstance().getVideoRequest().likeVideo("v1001").toBlocking().first();
        RemoteAPIService.getInstance().getVideoRequest().likeVideo("v1005").toBlocking().first();
        Activity page = open(2);
        // v1005 was liked last and shows first. Each row is a duration, title, publisher and play
        // count, and both rows fit on one page.
        assertEquals(Arrays.asList("我的喜欢", "05:05", "用锅碗瓢盆演奏的交响乐", "开心小剧场", "158万次播放",
                "01:35", "猫咪第一次见到黄瓜", "开心小剧场", "13万次播放", "已经全部加载完毕"), texts(page));

        Intent video = tapped(page, "用锅碗瓢盆演奏的交响乐");
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The video intent carries a list under IntentModels whose first entry is the tapped
        // video.
        assertEquals("v1005", video.<VideoModel>getParcelableArrayListExtra("IntentModels").get(0).getId());
    }

    @Test
    public void followsPageRetriesAfterAnErrorAndEndsOnTheEmptyPanelOrTheRows() throws Exception {
        UserModel.clearSavedUser();
        // not logged in: the server refuses
        Activity page = open(1);
        assertTrue(texts(page).contains("加载失败，点击重试"));

        // Logs in straight through the API with an id made unique by nanoTime, and saves the
        // answer as the current user.
        UserModel.saveUser(UserModel.fromJson(RemoteAPIService.getInstance().getVideoRequest()
                .login("qq", "retry-" + System.nanoTime(), "token", 0).toBlocking().first()));
        AppHost.tap(AppHost.layout(page), "加载失败，点击重试");
        idle();
        // The retry now succeeds with no follows, so the empty panel follows the title.
        assertEquals(Arrays.asList("我的关注", "暂时没有内容"), texts(page));

        RemoteAPIService.getInstance().getUserRequest().follow("m3002", "").toBlocking().first();
        // After a follow, the pull shows the single row and the all-loaded footer.
        pull(page);
        assertEquals(Arrays.asList("我的关注", "街头音乐人", "城市里的声音", "已经全部加载完毕"), texts(page));
    }

    @Test
    public void historyListsPlayedVideosNewestFirstOnceAndOpensTheVideo() throws Exception {
        // a user of its own, so that other tests' plays don't show
        UserModel.saveUser(UserModel.fromJson(new JSONObject().put("uid", 900000 + System.nanoTime() % 100000)));
        played("v1002", "办公室里的午睡大赛");
        played("v1003", "地铁里的即兴合唱");
        Activity page = open(3);
        // The newest play comes first: v1003 above v1002. Each row is a duration (240 s shown as
        // 04:00), a title and the author name set in played.
        assertEquals(Arrays.asList("观看历史", "04:00", "地铁里的即兴合唱", "作者", "04:00", "办公室里的午睡大赛", "作者"),
                texts(page));

        played("v1004", "健身房里的意外");
        pull(page);
        List<String> texts = texts(page);
        // Ten texts: the title plus three rows of three. Indexes 2, 5 and 8 are the titles, with
        // v1004 on top after the pull.
        assertEquals(10, texts.size());
        assertEquals(Arrays.asList("健身房里的意外", "地铁里的即兴合唱", "办公室里的午睡大赛"),
                Arrays.asList(texts.get(2), texts.get(5), texts.get(8)));

        Intent video = tapped(page, "地铁里的即兴合唱");
        assertEquals("v1003", video.<VideoModel>getParcelableArrayListExtra("IntentModels").get(0).getId());
    }

    /** The player saves what it plays through VideoHistoryManager, with the video as its tag. */
    private void played(String id, String title) throws InterruptedException {
        // Position 1, a title, the author name and a 240-second duration give the texts a history
        // row shows.
        VideoModel video = VideoModel.fromIdAndPosition(id, 1);
        video.setTitle(title);
        video.setUserName("作者");
        video.setDuration(240);
        View player = new View(app);
        player.setTag(video);
        // addToHistory reads the video from the view's tag.
        VideoHistoryManager.addToHistory(player);
        // saved in the background; the next play comes after it
        host.waitFor(() -> EntityDataManager.findVideoHistory(UserModel.getSavedUid(), id) != null);
        // and on a later millisecond, so that the time stamps order the plays
        Thread.sleep(2);
    }
}
