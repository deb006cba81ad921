/*
 * Drives the home screen's me tab through Robolectric. Each test starts the app through AppHost,
 * switches to the tab, taps rows by their visible text, and checks the texts, dialogs, toasts and
 * saved user that result. The test server behind TestServer answers logins, online parameters and
 * update checks. Before a tap, the Tencent stub is told how the next QQ login should end. Every
 * test begins logged out, and the home activity is started by the first meTab call and reused by
 * later calls in the same test.
 */
package com.lornenix.android.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.common.feedback.ConversationActivity;
import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.TestServer;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.ui.personal.PersonalActivity;
import com.tencent.tauth.Tencent;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab from the app's start: the header and its QQ login, logout and the settings rows. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Runs each test's activities and lets the posted work run that settle, await, follow and
     * waitFor wait on.
     */
    private final AppHost host = new AppHost();
    /**
     * Null until the first meTab call, which starts it; later calls only click the tab again.
     */
    private Activity home;

    /**
     * The header reads the saved user, so clearing it makes every test start from the logged-out
     * header with the login text first.
     */
    @Before
    public void loggedOut() {
        UserModel.clearSavedUser();
    }

    /**
     * Starts home only once, clicks the me tab button and lets 500 ms of posted work run, so the
     * returned layout already shows the tab's rows.
     */
    private View meTab() {
        if (home == null) {
            home = host.start(null);
        }
        home.findViewById(R.id.rl_me).performClick();
        host.settle(500);
        return AppHost.layout(home);
    }

    /**
     * Confirms the newest dialog through its positive button. This assumes the latest dialog is a
     * MaterialDialog. The 1500 ms settle lets the confirmed action, such as a logout or a login,
     * finish before the caller reads state.
     */
    private void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.settle(1500);
    }

    @Test
    public void headerLogsInWithQqAndTheLogoutRowLogsOut() {
        List<String> texts = AppHost.texts(meTab());
        // The first ten texts fix the header text, the row order, the version value 1.0.0 shown
        // under the update row, and the video tab label.
        assertEquals(Arrays.asList("点击登录", "我的关注", "我的喜欢", "观看历史", "意见反馈", "分享给好友",
                "检查更新", "1.0.0", "关于我们", "视频"), texts.subList(0, 10));

        AppHost.tap(home.getWindow().getDecorView(), "点击登录");
        // The logout row shows only once the QQ stub has answered and the server's login has been
        // saved, so waiting for it waits for the whole login.
        host.await(home, "退出登录");
        long uid = UserModel.getSavedUid();
        // A saved uid above zero is how the tests tell logged in from logged out; logout sets it
        // back to 0.
        assertTrue(uid > 0);
        texts = AppHost.texts(AppHost.layout(home));
        // the name the server gave the new user, and the logout row
        assertEquals("QQ用户" + uid, texts.get(0));
        assertTrue(texts.contains("退出登录"));

        // Logout asks for confirmation first, so the tap alone changes nothing until positive
        // clicks the dialog's confirm button.
        AppHost.tap(home.getWindow().getDecorView(), "退出登录");
        host.settle(300);
        positive();
        assertEquals(0, UserModel.getSavedUid());
        assertNull(UserModel.loadSavedUser());
        texts = AppHost.texts(AppHost.layout(home));
        assertEquals("点击登录", texts.get(0));
        assertFalse(texts.contains("退出登录"));
    }

    @Test
    public void failedOrCancelledLoginSaysSoAndStaysLoggedOut() {
        meTab();
        // answerNext applies only to the next QQ login. An error answer gives the failure toast,
        // and a cancel answer gives the cancel text checked below.
        Tencent.answerNext(Tencent.ANSWER_ERROR);
        AppHost.tap(home.getWindow().getDecorView(), "点击登录");
        host.settle(500);
        assertEquals("登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        Tencent.answerNext(Tencent.ANSWER_CANCEL);
        AppHost.tap(home.getWindow().getDecorView(), "点击登录");
        host.settle(500);
        assertEquals("Login cancel", ShadowToast.getTextOfLatestToast());

        // QQ answers, but the server's login fails
        TestServer.get().setApiDown(true);
        // Here QQ answers normally but the server login fails. It ends with the same failure toast
        // as a QQ error, and it does not save a user.
        AppHost.tap(home.getWindow().getDecorView(), "点击登录");
        // The toast comes only after the failed request returns from the background, so a fixed
        // settle could read too early.
        host.waitFor(() -> "登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Restored before the assertions; even after a failed server login, the uid stays 0 and
        // the header still offers login.
        TestServer.get().setApiDown(false);
        assertEquals(0, UserModel.getSavedUid());
        assertEquals("点击登录", AppHost.texts(AppHost.layout(home)).get(0));
    }

    @Test
    public void followsRowAsksToLogInThenOpensTheFollowsPage() {
        // The follows row needs a login, so while logged out it shows the login prompt instead of
        // opening the page.
        AppHost.tap(meTab(), "我的关注");
        host.settle(300);
        assertEquals("该操作需要先登录，是否现在登录？",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        positive();
        // Confirming the prompt logs in through QQ and then opens PersonalActivity on the follows
        // page, whose first text is its title.
        Activity page = host.follow(2000);

        assertTrue(page instanceof PersonalActivity);
        assertTrue(UserModel.getSavedUid() > 0);
        assertEquals("我的关注", AppHost.texts(AppHost.layout(page)).get(0));
    }

    @Test
    public void selectingTheTabShowsTheUserSavedMeanwhile() throws Exception {
        meTab();
        // Switching to the video tab and saving a user directly stand for a login made elsewhere.
        // Selecting the me tab again must reread the saved user rather than keep the logged-out
        // header.
        home.findViewById(R.id.rl_video).performClick();
        // a login from another screen saves the user
        UserModel.saveUser(UserModel.fromJson(new JSONObject("{\"uid\":7,\"realname\":\"小明\"}")));

        assertEquals("小明", AppHost.texts(meTab()).get(0));
    }

    @Test
    public void aboutShowsTheVersionAndCheckForUpdateSaysNewest() {
        AppHost.tap(meTab(), "关于我们");
        Activity about = host.follow(1000);
        // The about page lists its title, the app name, and build number 1 with version 1.0.0.
        // Going back returns to home, so the next meTab call reuses it.
        assertEquals(Arrays.asList("关于我们", "Lornenix视频", "内部版本 1 · 版本 1.0.0"), AppHost.texts(AppHost.layout(about)));
        host.back();

        AppHost.tap(meTab(), "检查更新");
        // With the server's default upgrade info, the check finds nothing newer and only toasts.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOnlineShowsTheUpgradeDialog() {
        // root is the server's base URL, made by dropping the onlineconfig/ part from the online
        // config URL. The finally block uses it to restore the default upgrade info.
        String root = TestServer.get().onlineConfigUrl().replace("onlineconfig/", "");
        // LastVersionCode 2 is above build number 1, which the about page shows, so the app treats
        // it as a newer version.
        TestServer.get().setOnlineParam("UpgradeInfo", "{\"LastVersionCode\":2,\"UpdateDesc\":\"第二版\"}");
        try {
            View decor = meTab();
            // the start offers it first, once the online parameters have come
            host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog atStart = ShadowDialog.getLatestDialog();
            atStart.dismiss();
            AppHost.tap(decor, "检查更新");
            host.settle(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotSame(atStart, dialog);
            assertTrue(dialog.isShowing());
            assertEquals("第二版", ((MaterialDialog) dialog).getContentView().getText().toString());
            // A newer version gets the dialog instead of the newest-version toast, so this test
            // shows no toast at all.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Puts back version code 1 with an APK under root/download/, so later tests take the
            // newest-version path again.
            TestServer.get().setOnlineParam("UpgradeInfo", "{\"LastVersionCode\":1,\"ApkUrl\":\"" + root
                    + "download/lornenix.apk\",\"UpdateDesc\":\"修复了一些问题\"}");
        }
    }

    @Test
    public void feedbackRowOpensTheFeedbackScreen() {
        AppHost.tap(meTab(), "意见反馈");
        assertTrue(host.follow(1000) instanceof ConversationActivity);
    }
}
