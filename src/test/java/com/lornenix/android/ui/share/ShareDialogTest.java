/*
 * Opens the share sheet from the me tab, a video row, a video detail and a topic detail, and
 * drives its channels through the WeChat and Tencent stubs, the clipboard, the chooser intent and
 * the feedback screen. sheet taps whatever opens the sheet on the current screen, settles and
 * returns the newest dialog. channel taps one label, follows what it started, and returns the
 * number of toasts it caused and the last toast text as one string. A single assertEquals can then
 * check that a share ends with exactly one toast. The stubs' answerNext and setInstalled set how
 * the next share ends.
 */
package com.lornenix.android.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.common.feedback.ConversationActivity;
import com.lornenix.android.AppHost;
import com.lornenix.android.R;
import com.lornenix.android.TestServer;
import com.lornenix.android.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share sheet from the me tab, a video row, a video detail and a topic detail, and its channels. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Campaign and medium parameters that every copied link carries after its source.
     */
    private static final String UTM = "&utm_campaign=client_share&utm_medium=kdtv_android";

    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The server's base URL, which is the online config URL without its onlineconfig/ part; share
     * links are expected under root/share/.
     */
    private final String root = TestServer.get().onlineConfigUrl().replace("onlineconfig/", "");
    /**
     * The screen that sheet taps on; each test sets it before its first sheet call.
     */
    private Activity screen;

    /** Taps what opens the sheet on the screen (a view id, or a text when 0); returns the sheet. */
    private Dialog sheet(int id, String text) {
        // An id of 0 means open by text, so the text is ignored whenever an id is given.
        if (id != 0) {
            screen.findViewById(id).performClick();
        } else {
            AppHost.tap(AppHost.layout(screen), text);
        }
        host.settle(1000);
        return ShadowDialog.getLatestDialog();
    }

    private Dialog meSheet() {
        screen = host.start(null);
        screen.findViewById(R.id.rl_me).performClick();
        host.settle(500);
        return sheet(0, "分享给好友");
    }

    /** Taps the channel; returns how many toasts it gave and the last, after what it started has run. */
    private String channel(Dialog sheet, String label) {
        // Counting from before the tap makes the number the toasts this channel caused; for
        // example, "1 分享成功" is one success toast.
        int before = ShadowToast.shownToastCount();
        AppHost.tap(sheet.getWindow().getDecorView(), label);
        host.follow(1000);
        return ShadowToast.shownToastCount() - before + " " + ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void meTabSheetSharesToWeChatAndTheAnswerToastsOnce() {
        Dialog sheet = meSheet();
        assertEquals(Arrays.asList("朋友圈", "微信好友", "QQ好友", "QQ空间", "更多", "取消"),
                AppHost.texts(sheet.getWindow().getDecorView()));

        assertEquals("1 分享成功", channel(sheet, "朋友圈"));
        // The share goes through WXEntryActivity, which finishes once it has handled the answer,
        // and the sheet closes on the channel tap.
        assertTrue(host.current() instanceof WXEntryActivity);
        assertTrue(host.current().isFinishing());
        assertFalse(sheet.isShowing());

        // -2 as the next WeChat answer gives the failure toast. sheet opens the sheet again
        // because the first one closed.
        WXAPIFactory.answerNext(-2);
        assertEquals("1 分享失败", channel(sheet(0, "分享给好友"), "微信好友"));
    }

    @Test
    public void weChatChannelsSayWhenThereIsNoWeChatOrNoNetwork() {
        Dialog sheet = meSheet();
        // While WeChat is reported as not installed, the moments channel toasts instead of
        // sharing; the finally block restores it for later shares.
        WXAPIFactory.setInstalled(false);
        try {
            assertEquals("1 没有安装微信，无法分享", channel(sheet, "朋友圈"));
        } finally {
            WXAPIFactory.setInstalled(true);
        }
        // With no active network, the friends channel toasts and never starts WXEntryActivity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("1 网络不可用，请检查网络设置", channel(sheet(0, "分享给好友"), "微信好友"));
        assertFalse(host.current() instanceof WXEntryActivity);
    }

    @Test
    public void topicDetailSheetSharesToQqAndQzoneAndSaysHowItEnded() {
        screen = host.start("kdtv://topic/detail?id=t2001");
        // The topic detail's toolbar button opens a longer sheet that adds copy link and feedback.
        Dialog sheet = sheet(R.id.action_bar_tools, null);
        assertEquals(Arrays.asList("朋友圈", "微信好友", "QQ好友", "QQ空间", "复制链接", "意见反馈", "更多", "取消"),
                AppHost.texts(sheet.getWindow().getDecorView()));
        assertEquals("1 分享成功", channel(sheet, "QQ好友"));

        // With the QQ stub answering error, the Qzone share toasts failure once.
        Tencent.answerNext(Tencent.ANSWER_ERROR);
        assertEquals("1 分享失败", channel(sheet(R.id.action_bar_tools, null), "QQ空间"));
    }

    @Test
    public void videoRowSheetCopiesTheLinkWithItsSource() {
        screen = host.start(null);
        // The first video row's more button opens the sheet; its copy link channel puts a URI on
        // the clipboard.
        channel(sheet(R.id.video_item_more, null), "复制链接");

        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getUri().toString();
        // shareUrl is the link up to its query. It must sit under root/share/v/ with an id
        // starting v10, and the query is the source followed by UTM.
        String shareUrl = link.substring(0, link.indexOf('?'));
        assertTrue(link, shareUrl.startsWith(root + "share/v/v10"));
        assertEquals(shareUrl + "?utm_source=VideoListShareCopyLink" + UTM, link);
        // The toast shows the link without its query.
        assertEquals("链接已复制：" + shareUrl, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoDetailSheetHandsTheTextToTheChooserAndOpensFeedback() {
        screen = host.start("kdtv://video/detail?id=v1001");
        // More hands a send intent to the system chooser. Its text is the bracketed title, the
        // publisher, and the share URL under root/share/v/.
        AppHost.tap(sheet(R.id.action_bar_tools, null).getWindow().getDecorView(), "更多");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("【猫咪第一次见到黄瓜】来自开心小剧场 " + root + "share/v/v1001", send.getStringExtra(Intent.EXTRA_TEXT));

        // The sheet's feedback channel opens ConversationActivity.
        channel(sheet(R.id.action_bar_tools, null), "意见反馈");
        assertTrue(host.current() instanceof ConversationActivity);
    }

    @Test
    public void videoDetailShareButtonSharesToMomentsWithoutTheSheet() {
        screen = host.start("kdtv://video/detail?id=v1001");
        // Taken before the tap, so an unchanged latest dialog proves the button opened no sheet.
        Dialog before = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        // The detail's own share button goes straight to moments and toasts success once.
        AppHost.tap(AppHost.layout(screen), "分享");
        host.follow(1000);

        assertTrue(host.current() instanceof WXEntryActivity);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
