package com.lornenix.android.ui.video.detail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.TestServer;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.ui.base.widget.JCVideoPlayerStandardFresco;
import com.lornenix.android.ui.home.HomeActivity;
import com.lornenix.android.ui.share.ShareDialog;
import com.lornenix.android.wxapi.WXEntryActivity;

import fm.jiecao.jcvideoplayer_lib.JCMediaUIManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The video detail screen, opened by a link with the video's id only. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    private final AppHost host = new AppHost();
    private final ApiServer server = TestServer.get();
    private Activity detail;

    @Before
    public void setUp() {
        // With mobile play already accepted, no confirmation dialog stands between the link and
        // the player starting.
        JCMediaUIManager.instance().setMobilePlayAccepted(true);
        UserModel.clearSavedUser();
    }

    @Test
    public void aLinkLoadsTheVideoSharesAndGoesHomeOnBack() {
        detail = host.start("kdtv://video/detail?id=v1001");
        assertTrue(detail instanceof VideoDetailActivity);
        // header and similar videos from o/v1001/, then the player with the video's own URL
        host.waitFor(() -> texts().containsAll(List.of("猫咪第一次见到黄瓜", "开心小剧场", "五分钟做好的早餐")));
        host.waitFor(((JCVideoPlayerStandardFresco) detail.findViewById(R.id.video_player))::isPlaying);

        host.tap(detail.findViewById(R.id.action_bar_tools));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Back from a linked detail starts home and finishes the detail.
        assertTrue(host.back() instanceof HomeActivity);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void headerLikesFollowsUnfollowsSharesAndOpensASimilarVideo() {
        detail = host.start("kdtv://video/detail?id=v1004");
        host.waitFor(() -> texts().contains("运动日记"));

        // Following while logged out asks to log in; the uid is read only after the login is
        // saved, since the server keeps follows and likes per uid.
        host.tap(header(R.id.follow_text));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        long uid = waitForLogin();
        host.waitFor(() -> server.follows(uid).contains("m3003"));
        host.waitFor(() -> ((TextView) header(R.id.follow_text)).getText().toString().equals("已关注"));
        // The local user cache must record the follow too, not only the server and the button
        // text.
        host.waitFor(() -> EntityDataManager.findUserInfo("m3003") != null
                && Boolean.TRUE.equals(EntityDataManager.findUserInfo("m3003").getIsFollowed()));

        // Tapping again unfollows, now with no login prompt.
        host.tap(header(R.id.follow_text));
        host.waitFor(() -> !server.follows(uid).contains("m3003"));
        host.waitFor(() -> ((TextView) header(R.id.follow_text)).getText().toString().equals("关注"));

        host.tap(header(R.id.video_up_box));
        host.waitFor(() -> server.likes(uid).contains("v1004"));
        host.waitFor(() -> header(R.id.video_item_up_times).isSelected());

        // The header's share goes through the WeChat API, whose answer starts WXEntryActivity;
        // follow(100) is polled until it appears.
        host.tap(header(R.id.share_box));
        host.waitFor(() -> host.follow(100) instanceof WXEntryActivity);

        RecyclerView similar = detail.findViewById(R.id.rcv_content);
        host.tap(similar.getChildAt(1));
        detail = host.follow(1000);
        assertTrue(detail instanceof VideoDetailActivity);
        // the newest of the publisher's and the category's other videos
        host.waitFor(() -> ((TextView) detail.findViewById(R.id.title_text)).getText().toString().equals("清晨十公里"));
    }

    /** A view of the header row, as laid out now. */
    private View header(int id) {
        return AppHost.layout(detail).findViewById(id);
    }

    private long waitForLogin() {
        // Polled until a valid uid has been saved by the login.
        host.waitFor(() -> UserModel.isValidUid(UserModel.getSavedUid()));
        return UserModel.getSavedUid();
    }

    private List<String> texts() {
        return AppHost.texts(AppHost.layout(detail));
    }
}
