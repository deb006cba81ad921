package com.lornenix.android.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.TestServer;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.ui.home.HomeActivity;
import com.lornenix.android.ui.topic.detail.TopicDetailActivity;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The publisher page: its header from o/{id}/, follow, and the videos and topics tabs under one header. */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    private final AppHost host = new AppHost();

    /**
     * Finds the first text made of digits followed by the three-character suffix and parses the
     * digits; for example, 12 plus the suffix gives 12, because the cut drops exactly three
     * characters. It throws when the header has no count, so a bare call also asserts that the
     * count is shown.
     */
    private static int followers(Activity media) {
        for (String text : AppHost.texts(AppHost.layout(media))) {
            if (text.matches("\\d+人关注")) {
                return Integer.parseInt(text.substring(0, text.length() - 3));
            }
        }
        throw new AssertionError("no follower count");
    }

    @Test
    public void aPublisherLinkShowsItsHeaderVideosAndTopicsWhichLoadMoreAndOpen() {
        // The link starts MediaActivity directly for publisher m3001.
        Activity media = host.start("kdtv://media/detail?id=m3001");
        List<String> texts = AppHost.texts(AppHost.layout(media));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("开心小剧场", "每天一个小笑话", "5个视频", "关注",
                "视频", "专题", "五分钟做好的早餐", "一分钟通关挑战", "用锅碗瓢盆演奏的交响乐", "点击加载更多")));
        // Called only to assert that the header shows a follower count.
        followers(media);

        AppHost.tap(AppHost.layout(media), "专题");
        // Runs 1000 ms of frames so the tab change has finished before the topic rows are read.
        host.frames(media, 1000);
        texts = AppHost.texts(AppHost.layout(media));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("周末放松合集", "动起来", "即将上线", "点击加载更多")));
        AppHost.tap(AppHost.layout(media), "点击加载更多"); // ?last=<update time of the last topic>&target=topic
        // The new topic shows up next to the first page's last topic, so the next page was
        // appended rather than swapped in.
        assertTrue(host.await(media, "厨房小实验").contains("即将上线"));

        AppHost.tap(AppHost.layout(media), "厨房小实验");
        // Tapping a topic row opens TopicDetailActivity, which lists the topic's name, its creator
        // and its video count.
        Activity topic = host.follow(2000);
        assertTrue(topic instanceof TopicDetailActivity);
        assertTrue(host.await(topic, "五分钟做好的早餐").containsAll(Arrays.asList("厨房小实验", "开心小剧场 创建", "2个视频")));
    }

    @Test
    public void theVideosTabLoadsMoreAtTheEndMovesTheSharedHeaderAndOpensAVideo() {
        Activity media = host.start("kdtv://media/detail?id=m3001");
        // The name's position in the window shows whether the header moved with the list.
        View name = media.findViewById(R.id.media_name);
        int[] before = new int[2], after = new int[2];
        name.getLocationInWindow(before);
        View list = media.findViewById(R.id.listView);

        host.drag(media, list, -600); // ?last=<time of the last video>&target=video at the end
        name.getLocationInWindow(after);
        // A smaller y after the drag means the header scrolled up with the list instead of staying
        // fixed above it.
        assertTrue(after[1] < before[1]);
        host.drag(media, list, -600);
        // The second drag reaches the last page; the all-loaded footer together with the last
        // video shows that the list ended.
        assertTrue(host.await(media, "已经全部加载完毕").contains("猫咪第一次见到黄瓜"));

        AppHost.tap(AppHost.layout(media), "猫咪第一次见到黄瓜");
        assertTrue(host.follow(2000) instanceof VideoDetailActivity);
    }

    @Test
    public void followAsksForLoginCountsOneMoreReachesTheOpenVideoAndStays() throws InterruptedException {
        UserModel.clearSavedUser(); // logged out
        Activity video = host.start("kdtv://video/detail?id=v1001");
        ShadowDialog.getLatestDialog().dismiss(); // not on WiFi: don't play
        // Tapping the author name on the video page opens that video's publisher.
        AppHost.tap(AppHost.layout(video), "开心小剧场");
        Activity media = host.follow(2000);
        int count = followers(media);

        // While logged out, the follow button first asks to log in. Confirming logs in, follows
        // and raises the shown count by one.
        AppHost.tap(AppHost.layout(media), "关注");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(host.await(media, "已关注").contains((count + 1) + "人关注"));
        long uid = UserModel.getSavedUid();
        // The server records the follow after the UI has changed, so the test waits until the new
        // uid's follows are non-empty before reading them.
        host.waitFor(() -> !TestServer.get().follows(uid).isEmpty());
        assertEquals("m3001", TestServer.get().follows(uid).get(0));

        AppHost.tap(AppHost.layout(media), "已关注");
        // Unfollowing brings back the original count, and the server then drops m3001.
        assertTrue(host.await(media, "关注").contains(count + "人关注"));
        host.waitFor(() -> !TestServer.get().follows(uid).contains("m3001"));

        host.settle(1000); // the unfollow's answer comes back

        // followed and undone at once: the undo is sent when the follow's answer comes
        AppHost.tap(AppHost.layout(media), "关注");
        AppHost.tap(AppHost.layout(media), "已关注");
        // Polls for up to 5 s, 500 times 10 ms, while the main thread is held, so the follow
        // reaches the server before the app can handle any answer. The waitFor below frees the
        // thread, and only then does the queued undo go out.
        for (int i = 0; i < 500 && !TestServer.get().follows(uid).contains("m3001"); i++) {
            Thread.sleep(10); // the main thread takes no answer meanwhile
        }
        assertTrue(TestServer.get().follows(uid).contains("m3001"));
        host.waitFor(() -> !TestServer.get().follows(uid).contains("m3001"));

        AppHost.tap(AppHost.layout(media), "关注");
        host.await(media, "已关注");
        // Going back must land on the video page that opened the publisher.
        assertEquals(video, host.backOut());
        // Checked straight after going back, without opening the publisher again.
        assertTrue(AppHost.texts(AppHost.layout(video)).contains("已关注")); // the follow reached the video

        AppHost.tap(AppHost.layout(video), "开心小剧场");
        // Opening the publisher again from the video also shows it as followed.
        assertTrue(AppHost.texts(AppHost.layout(host.follow(2000))).contains("已关注"));
    }

    @Test
    public void aPushOpensThePublisherWhoseBackGoesHomeEvenRightAfterItsDataCame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // after_open go_custom tells the push handler to read the custom field. That field is
        // itself a JSON string holding the publisher id m3002.
        JSONObject message = new JSONObject().put("after_open", "go_custom").put("custom", "{\"mid\":\"m3002\"}");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage(message));
        // The click handler starts the publisher page with no activity under it.
        Activity media = host.follow(100);
        assertTrue(host.await(media, "街头音乐人").containsAll(Arrays.asList("城市里的声音", "3个视频")));

        // With nothing under the page, back must open HomeActivity, even when pressed just after
        // the header data arrived.
        assertTrue(host.backOut() instanceof HomeActivity);
        // Lets the work that was still pending on the closed page run out.
        host.settle(1000);
    }
}
