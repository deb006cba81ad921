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
import java.util.function.BooleanSupplier;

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
        JCMediaUIManager.a().c(true);
        UserModel.clearSavedUser();
    }

    @Test
    public void aLinkLoadsTheVideoSharesAndGoesHomeOnBack() {
        detail = host.start("kdtv://video/detail?id=v1001");
        assertTrue(detail instanceof VideoDetailActivity);
        // header and similar videos from o/v1001/, then the player with the video's own URL
        waitFor(() -> texts().containsAll(List.of("猫咪第一次见到黄瓜", "开心小剧场", "五分钟做好的早餐")));
        waitFor(((JCVideoPlayerStandardFresco) detail.findViewById(R.id.video_player))::isPlaying);

        host.tap(detail.findViewById(R.id.action_bar_tools));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        assertTrue(host.back() instanceof HomeActivity);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void headerLikesFollowsUnfollowsSharesAndOpensASimilarVideo() {
        detail = host.start("kdtv://video/detail?id=v1004");
        waitFor(() -> texts().contains("运动日记"));

        host.tap(header(R.id.follow_text));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        long uid = waitForLogin();
        waitFor(() -> server.follows(uid).contains("m3003"));
        waitFor(() -> ((TextView) header(R.id.follow_text)).getText().toString().equals("已关注"));
        waitFor(() -> EntityDataManager.findUserInfo("m3003") != null
                && Boolean.TRUE.equals(EntityDataManager.findUserInfo("m3003").getIsFollowed()));

        host.tap(header(R.id.follow_text));
        waitFor(() -> !server.follows(uid).contains("m3003"));
        waitFor(() -> ((TextView) header(R.id.follow_text)).getText().toString().equals("关注"));

        host.tap(header(R.id.video_up_box));
        waitFor(() -> server.likes(uid).contains("v1004"));
        waitFor(() -> header(R.id.video_item_up_times).isSelected());

        host.tap(header(R.id.share_box));
        waitFor(() -> host.follow(100) instanceof WXEntryActivity);

        RecyclerView similar = detail.findViewById(R.id.rcv_content);
        host.tap(similar.getChildAt(1));
        detail = host.follow(1000);
        assertTrue(detail instanceof VideoDetailActivity);
        // the newest of the publisher's and the category's other videos
        waitFor(() -> ((TextView) detail.findViewById(R.id.title_text)).getText().toString().equals("清晨十公里"));
    }

    /** A view of the header row, as laid out now. */
    private View header(int id) {
        return AppHost.layout(detail).findViewById(id);
    }

    private long waitForLogin() {
        waitFor(() -> UserModel.isValidUid(UserModel.getSavedUid()));
        return UserModel.getSavedUid();
    }

    private List<String> texts() {
        return AppHost.texts(AppHost.layout(detail));
    }

    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            host.settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
