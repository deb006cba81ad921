/*
 * Robolectric tests that start the app at its home screen through AppHost and drive the video tab:
 * its category tabs, the list fragment of the selected category, and each row's player, like,
 * share, author and detail actions. The server from TestServer.get() plays the API, and
 * VideoDataManager's saved page number for the funny category decides which page a start loads and
 * which pages refresh and load-more fetch next. setUp resets the player's mobile-data consent,
 * VideoManager's cache, the saved user and that page number; tearDown restores the server and the
 * page number. Helpers reach the current category's page through the pager's current item and a
 * row through its adapter position.
 */
package com.lornenix.android.ui.video.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.TestServer;
import com.lornenix.android.component.service.video.VideoManager;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.local.VideoDataManager;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.data.remote.RemoteAPIService;
import com.lornenix.android.ui.base.widget.JCVideoPlayerStandardFresco;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.share.ShareDialog;
import com.lornenix.android.ui.video.content.presenter.VideoPresenter;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

import fm.jiecao.jcvideoplayer_lib.JCMediaUIManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The video tab from the app's start: category tabs, a category's list, its rows. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private final AppHost host = new AppHost();
    private final ApiServer server = TestServer.get();
    /**
     * Page numbers held by the application-wide VideoDataManager, so they carry across host.start
     * calls within a test; setUp and tearDown put funny back to 10.
     */
    private final VideoDataManager pages = VideoDataManager.getInstance(RuntimeEnvironment.getApplication());
    /**
     * The home activity under test, reassigned whenever a test starts the app again; every helper
     * reads it.
     */
    private Activity home;

    @Before
    public void setUp() {
        // the process-wide states a fresh run of the app starts from
        JCMediaUIManager.instance().setMobilePlayAccepted(false);
        VideoManager.getInstance().clearCache();
        UserModel.clearSavedUser();
        // Page 10 is where a fresh start begins; tests wanting another page set it before
        // host.start.
        pages.setPageVideoLoaded("funny", 10);
    }

    @After
    public void tearDown() {
        server.setApiDown(false);
        pages.setPageVideoLoaded("funny", 10);
    }

    @Test
    public void tabsAreTheSavedCategoriesAndSwitchingReleasesThePlayer() {
        // A null link starts the app at the home screen.
        home = host.start(null);
        JCVideoPlayerStandardFresco player = play(0);

        // the sixth category, which has no videos yet
        selectTab(5);

        // Switching to another category must stop the player started in the first one.
        assertFalse(player.isPlaying());
        host.waitFor(() -> texts().contains("暂时没有内容"));
    }

    @Test
    public void loadedCategoriesGiveTheNameOfATab() {
        // The presenter is built with no screen at all; the name of category 1 is polled until
        // loadCategories has brought it from the server.
        VideoPresenter presenter = new VideoPresenter(RuntimeEnvironment.getApplication());
        presenter.loadCategories();
        host.waitFor(() -> "搞笑".equals(presenter.getCategoryName(1)));
    }

    @Test
    public void offlineStartShowsTheDefaultTabsAndTheErrorPanelRetries() {
        server.setApiDown(true);
        home = host.start(null);
        // raw/video_default_data, as no refresh has saved any categories
        assertTrue(texts().toString(), texts().containsAll(List.of("推荐", "搞笑", "加载失败，点击重试")));

        // The second tab's page fails on its own load too, and tapping that page's error panel
        // after the server returns reloads it.
        selectTab(1);
        host.waitFor(() -> texts().contains("加载失败，点击重试"));
        server.setApiDown(false);
        // The error view is looked up inside the current page's view, so the tap reaches this
        // category's panel.
        host.tap(page().getView().findViewById(R.id.status_error_view));
        host.waitFor(() -> texts().contains("健身房里的意外"));
        assertFalse(texts().contains("加载失败，点击重试"));
    }

    @Test
    public void theCachedListShowsWhenTheServerIsDown() {
        home = host.start(null);
        assertTrue(texts().contains("健身房里的意外"));

        // The first start cached the funny list; with the server down, the second start must show
        // it from that cache with no error panel.
        server.setApiDown(true);
        home = host.start(null);
        assertTrue(texts().toString(), texts().containsAll(List.of("搞笑", "健身房里的意外", "运动日记")));
        assertFalse(texts().contains("加载失败，点击重试"));
    }

    @Test
    public void pullPutsTheNewerPageInFrontWithTheBanner() {
        // Starting at page 9 shows v1001 first; refresh fetches page 10, puts its three videos in
        // front (v1004 at 0, v1001 at 3, count 4) and saves 10 as loaded.
        pages.setPageVideoLoaded("funny", 9);
        home = host.start(null);
        assertEquals("v1001", page().adapter.getVideo(0).getId());

        page().onRefresh();
        host.waitFor(() -> page().adapter.getCount() == 4);
        assertTrue(texts().contains("为你更新了3条视频"));
        assertEquals("v1004", page().adapter.getVideo(0).getId());
        assertEquals("v1001", page().adapter.getVideo(3).getId());
        assertEquals(10, pages.getPageVideoLoaded("funny"));

        // With page 10 already loaded, a second pull has nothing newer and the banner says the
        // list is already up to date.
        host.settle(2000);
        page().onRefresh();
        host.waitFor(() -> texts().contains("已经是最新内容"));
    }

    @Test
    public void loadMoreAddsOlderPagesAtTheEndUntilThereAreNoMore() {
        // With page 3 saved the start shows one video; each load-more adds the next page at the
        // end: three videos (v1004 at index 1, count 4), then one (v1001 at index 4, count 5),
        // then the all-loaded footer.
        pages.setPageVideoLoaded("funny", 3);
        home = host.start(null);
        assertEquals(1, page().adapter.getCount());
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // No active network: the load-more tap must add nothing, leaving the count at 1; the
        // original NetworkInfo is kept to restore it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.tap(home.getWindow().getDecorView(), "点击加载更多");
        host.settle(1000);
        assertEquals(1, page().adapter.getCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        AppHost.tap(home.getWindow().getDecorView(), "点击加载更多");
        host.waitFor(() -> page().adapter.getCount() == 4);
        assertEquals("v1004", page().adapter.getVideo(1).getId());

        // Later pages come from dragging the list to its end, not from a tap.
        swipeUp();
        host.waitFor(() -> page().adapter.getCount() == 5);
        assertEquals("v1001", page().adapter.getVideo(4).getId());
        swipeUp();
        assertTrue(texts().contains("已经全部加载完毕"));
    }

    @Test
    public void rowPlaysTheResolvedUrlAndGoesToTheUsersHistory() {
        // Logs in through the API service and saves the user before start, so the app runs as that
        // user and the play lands in their history.
        JSONObject answer = RemoteAPIService.getInstance().getVideoRequest()
                .login("qq", "history-openid", "token", 7200).toBlocking().first();
        UserModel.saveUser(UserModel.fromJson(answer));
        home = host.start(null);
        // plays and duration on the player until it plays
        assertTrue(texts().contains("9800次播放 · 01:01"));

        // The URL the player gets is the test server's base address with api/v1/ swapped for
        // media/v1004.mp4.
        JCVideoPlayerStandardFresco player = play(0);
        assertEquals(server.baseUrl().replace("api/v1/", "media/v1004.mp4"), player.getVideoUrl());
        // The history entry is waited for rather than checked at once.
        host.waitFor(() -> EntityDataManager.findVideoHistory(UserModel.getSavedUid(), "v1004") != null);
    }

    @Test
    public void rowOpensTheDetailAtItsPlaybackPosition() {
        home = host.start(null);
        // Playing for 3 seconds gives a position of at least 3000 ms; the detail must resume at or
        // after it, not from 0.
        JCVideoPlayerStandardFresco player = play(0);
        host.settle(3000);
        long position = player.getCurrentPosition();
        assertTrue(position >= 3000);

        // The bottom box, not the player, opens the detail.
        host.tap(row(0).findViewById(R.id.video_item_bottom_box));
        Activity detail = host.follow(1000);
        assertTrue(detail instanceof VideoDetailActivity);
        JCVideoPlayerStandardFresco detailPlayer = detail.findViewById(R.id.video_player);
        host.waitFor(detailPlayer::isPlaying);
        assertTrue(detailPlayer.getCurrentPosition() >= position);
    }

    @Test
    public void likeAsksToLogInThenLikesAndStaysLikedAfterAReload() {
        home = host.start(null);
        // The count is read before liking so the +1 can be checked.
        int likes = Integer.parseInt(((TextView) row(0).findViewById(R.id.txt_video_item_up_times)).getText().toString());
        host.tap(row(0).findViewById(R.id.video_up_box));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("该操作需要先登录，是否现在登录？", dialog.getContentView().getText().toString());

        // Accepting logs in, after which the like reaches the server under the new uid.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        host.waitFor(() -> server.likes(UserModel.getSavedUid()).contains("v1004"));
        // isSelected on the thumb view marks the liked state.
        assertTrue(row(0).findViewById(R.id.video_item_up_times).isSelected());
        assertEquals(String.valueOf(likes + 1), ((TextView) row(0).findViewById(R.id.txt_video_item_up_times)).getText().toString());

        // Restarting the app binds the row anew, and it must still show as liked.
        home = host.start(null);
        assertTrue(row(0).findViewById(R.id.video_item_up_times).isSelected());
    }

    @Test
    public void aRowRecycledForAVideoWithNoAvatarDropsTheLastAvatar() {
        home = host.start(null);
        SimpleDraweeView avatar = row(0).findViewById(R.id.user_avatar);
        // the host's image pipeline shows nothing: the first video's avatar is played as shown
        avatar.getTopLevelDrawable().setVisible(true, false);
        // A red image at full progress gives the view a known colour to test against.
        avatar.getHierarchy().setImage(new ColorDrawable(Color.RED), 1f, true);
        assertEquals(Color.RED, pixel(avatar));

        // Binds the second video, now with an empty avatar, into row 0's view the way the list
        // reuses a row; the old red must not remain.
        page().adapter.getVideo(1).setAvatar("");
        page().adapter.getView(1, row(0), page().mListView);
        assertNotEquals(Color.RED, pixel(avatar));
    }

    @Test
    public void rowOpensThePublisherPageAndTheShareDialog() {
        home = host.start(null);
        host.tap(row(0).findViewById(R.id.video_item_more));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        host.tap(row(0).findViewById(R.id.user_box));
        assertTrue(host.follow(1000) instanceof MediaActivity);
    }

    @Test
    public void aLikeAndAPlayUrlFoundOnTheDetailReachTheRow() {
        home = host.start(null);
        host.tap(row(0).findViewById(R.id.video_item_bottom_box));
        // The detail's mobile-data prompt appears because setUp cleared the consent, and the next
        // line accepts it.
        Activity detail = host.follow(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dead link fails and the detail's player finds the play URL again
        host.waitFor(((JCVideoPlayerStandardFresco) detail.findViewById(R.id.video_player))::isPlaying);
        // Liking on the detail asks to log in as the row does; accepting logs in and sends the
        // like.
        host.tap(AppHost.layout(detail).findViewById(R.id.video_up_box));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.waitFor(() -> server.likes(UserModel.getSavedUid()).contains("v1004"));

        host.back();
        // the detail swipes out as frames are drawn
        host.waitFor(() -> frame(detail).isFinishing());
        // Back on home, the row shows the like and its video carries the play URL the detail
        // found, with no reload.
        assertTrue(row(0).findViewById(R.id.video_item_up_times).isSelected());
        assertEquals(server.baseUrl().replace("api/v1/", "media/v1004.mp4"), page().adapter.getVideo(0).getPlayUrl());
    }

    /** Taps a row's start button, says yes to playing on mobile data and waits for it to play. */
    private JCVideoPlayerStandardFresco play(int position) {
        JCVideoPlayerStandardFresco player = row(position).findViewById(R.id.video_player);
        host.tap(player.findViewById(R.id.start));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message proves this is the mobile-data prompt, shown because setUp cleared the
        // consent.
        assertEquals("当前不是WiFi网络，继续播放会消耗流量，是否继续？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor(player::isPlaying);
        return player;
    }

    /** Taps a tab; a drawn frame moves the pager to its page. */
    private void selectTab(int index) {
        ((ViewGroup) videoTab().mTabLayout.getChildAt(0)).getChildAt(index).performClick();
        host.settle(2000);
        frame(home);
    }

    /** Draws a frame of the screen, which moves what scrolls by itself (pager, swipe-back). */
    private static Activity frame(Activity activity) {
        // A canvas the size of AppHost's screen, so the whole layout draws.
        AppHost.layout(activity).draw(new Canvas(Bitmap.createBitmap(AppHost.WIDTH, AppHost.HEIGHT, Bitmap.Config.ARGB_8888)));
        return activity;
    }

    /** Drags the list up by most of the screen and lets it come to rest. */
    private void swipeUp() {
        View root = AppHost.layout(home);
        // Every event shares the down time; moves step 100px every 16 ms from y 1500 to 400,
        // twelve steps, a 1200px drag from the down at 1600, so the list scrolls rather than
        // seeing a tap.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 540, 1600, 0));
        for (int y = 1500; y >= 400; y -= 100) {
            host.settle(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 540, 400, 0));
        host.settle(2000);
    }

    private VideoFragment videoTab() {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoFragment) {
                return (VideoFragment) fragment;
            }
        }
        throw new AssertionError("no video tab");
    }

    private VideoListFragment page() {
        VideoFragment tab = videoTab();
        // The pager adapter's fragment at the current item is the visible category's list.
        return (VideoListFragment) tab.pagerAdapter.getFragment(tab.mViewPager.getCurrentItem());
    }

    private View row(int position) {
        // The returned view is unused; the call lays the screen out so the list has child views.
        AppHost.layout(home);
        ListView list = page().mListView;
        // A ListView holds only its visible rows, so the adapter position is offset by the first
        // visible one; a row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The colour drawn at the middle of the view. */
    private static int pixel(View view) {
        // The view must be laid out with a non-zero size, as createBitmap rejects a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private List<String> texts() {
        return AppHost.texts(AppHost.layout(home));
    }
}
