/*
 * Backs a share view: from a ShareEntity passed in the init bundle it builds the list of share
 * targets and carries out the one the user taps. init must run first, since it sets the entity,
 * fills the list and creates the QQ and WeChat clients that later clicks use. WeChat items check
 * install and network on the calling thread, make the thumbnail on a pool thread, then post the
 * send back to the UI thread, skipping it if the view has detached meanwhile. QQ, Qzone, feedback
 * and the system chooser need the view's Activity, copy-link writes to the clipboard, and QQ
 * results come back through onActivityResult as ShareListener toasts.
 */
package com.lornenix.android.ui.share.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.common.feedback.ConversationActivity;
import com.android.common.util.network.NetWorkHelper;
import com.android.common.util.ui.ToastUtils;
import com.android.ui.handler.UIHandler;
import com.lornenix.android.R;
import com.lornenix.android.component.service.video.VideoPlayerManager;
import com.lornenix.android.component.sync.KDCacheThreadPool;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.data.model.ShareModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.share.view.ShareMvpView;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.network.NetworkUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class SharePresenter extends AbsMvpPresenter<ShareMvpView>
{

    /**
     * Null until init; the QQ and Qzone clicks use it.
     */
    private Tencent tencent;
    private IWXAPI wxApi;
    /**
     * Read from the init bundle; initShareModels and every click dereference it, so the bundle
     * must carry it.
     */
    private ShareEntity shareEntity;
    /**
     * Filled by init and handed out as is by getShareModels; a second init call would add each
     * item again.
     */
    private List<ShareModel> shareModels = new LinkedList<>();

    public SharePresenter(Context context)
    {
        super(context);
    }

    /**
     * Unlike the listener-based version in ShareApiPresenter, nothing here can veto the send. The
     * click handler reports the share to the view right after this returns, even when a check here
     * fails and nothing is sent.
     */
    private void shareWebpageAsync(final String webpageUrl, final String imageUrl, final String title, final String description,
                                   final int wxScene)
    {
        if (!wxApi.isWXAppInstalled())
        {
            ToastUtils.showToast(R.string.not_install_wexin_tips);
            return;
        }
        if (!NetWorkHelper.isNetworkAvailable(getContext()))
        {
            ToastUtils.showToast(R.string.no_network);
            return;
        }

        KDCacheThreadPool.getInstance().execute(() -> loadThumbAndShare(imageUrl, webpageUrl, title, description, wxScene));
    }

    private void initTencent()
    {
        if (tencent == null)
        {
            // Created once per presenter; later calls keep the existing instance.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        }
    }

    private void initWxApi()
    {
        if (wxApi == null)
        {

            wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
        }
        // registerApp runs on every call, even when the api object already existed.
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * The order of adds is the order of the list. Items with a title also get the channel name
     * joined with a fixed suffix, so channel "News" gives "NewsShareQQ" for the QQ item.
     */
    private void initShareModels()
    {
        shareModels.add(ShareModel.createWithTitle(R.id.share_moments, R.drawable.btn_moments,
                getString(R.string.share_moments),shareEntity.getChannel()+"ShareMoments"));
        shareModels
                .add(ShareModel.createWithTitle(R.id.share_weixin, R.drawable.icon_wechat, getString(R.string.share_weixin),shareEntity.getChannel()+"ShareWeiXin"));
        shareModels.add(ShareModel.createWithTitle(R.id.share_qq, R.drawable.icon_qq, getString(R.string.share_qq),shareEntity.getChannel()+"ShareQQ"));
        shareModels
                .add(ShareModel.createWithTitle(R.id.share_qzone, R.drawable.icon_qzone, getString(R.string.share_qzone),shareEntity.getChannel()+"ShareQZone"));

        // The "Personal" channel gets no copy-link or feedback item, so its list has five entries
        // instead of seven.
        if (!"Personal".equals(shareEntity.getChannel()))
        {
            shareModels.add(ShareModel.createWithTitle(R.id.share_copylink, R.drawable.icon_copylink, getString(R.string.share_copylink),shareEntity.getChannel()+"ShareCopyLink"));
            shareModels.add(ShareModel.create(R.id.share_feedback, R.drawable.icon_feedback, getString(R.string.share_feedback)));
        }
        shareModels.add(ShareModel.create(R.id.share_more, R.drawable.icon_more, getString(R.string.share_more)));
    }

    /**
     * Null once the view has detached, so callers check it before starting activities.
     */
    private Activity getCurrentActivity()
    {
        return isViewAttached() ? getView().getActivity() : null;
    }

    /**
     * Same choice as in ShareApiPresenter: the cached picture URL, else the cached cover URL, else
     * the picture URL as is.
     */
    private String getImageUrl()
    {
        String imageUrl = shareEntity.getPicUrl();
        if (TextUtils.isEmpty(imageUrl) || !FrescoUtils.isCached(imageUrl))
        {
            String coverUrl = shareEntity.getCoverUrl();
            if (!TextUtils.isEmpty(coverUrl) && FrescoUtils.isCached(coverUrl))
            {
                imageUrl = coverUrl;
            }
        }
        return imageUrl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Hands every activity result to the QQ SDK with a fresh ShareListener for reporting the
        // outcome.
        Tencent.onActivityResultData(requestCode, resultCode, intent, new ShareListener());
    }

    @Override
    public void init(Bundle bundle, Bundle savedInstanceState)
    {
        // Key "IntentModel" must hold the ShareEntity; initShareModels reads its channel, so the
        // entity is set first.
        shareEntity = bundle.getParcelable("IntentModel");
        initShareModels();
        initTencent();
        initWxApi();
    }

    public void onShareItemClick(ShareModel shareModel)
    {
        // Each case maps the tapped item's type to one channel; a type with no case does nothing.
        switch (shareModel.getType())
        {
            case R.id.share_moments:
                // Timeline card: title is the entity title plus "-" and the app name, description
                // the bare title.
                shareWebpageAsync(shareEntity.buildUrlWithSource(shareModel.getTitle()), getImageUrl(), shareEntity.getTitle()
                        + "-" + getString(R.string.app_name), shareEntity.getTitle(), SendMessageToWX.Req.WXSceneTimeline);
                // The view is told the share happened as soon as the work is queued, before WeChat
                // has been reached.
                if (isViewAttached())
                {
                    getView().showChannel(R.id.share_moments);
                    getView().onShared();
                }
                break;
            case R.id.share_weixin:
                // The chat-session card uses the app name alone as title, with the entity title as
                // description.
                shareWebpageAsync(shareEntity.buildUrlWithSource(shareModel.getTitle()), getImageUrl(), getString(R.string.app_name),
                        shareEntity.getTitle(), SendMessageToWX.Req.WXSceneSession);
                if (isViewAttached())
                {
                    getView().showChannel(R.id.share_weixin);
                    getView().onShared();
                }
                break;
            case R.id.share_qq:
            {
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", getString(R.string.app_name));
                params.putString("summary", shareEntity.getTitle());
                params.putString("targetUrl", shareEntity.buildUrlWithSource(shareModel.getTitle()));
                // The image is the cover URL as is, not the cached choice getImageUrl makes for
                // WeChat.
                params.putString("imageUrl", shareEntity.getCoverUrl());
                params.putString("appName", getString(R.string.app_name));

                // With a detached view nothing happens; with an attached view but no Activity the
                // share is skipped yet still reported to the view.
                if (isViewAttached())
                {
                    Activity activity = getCurrentActivity();
                    if (activity != null)
                    {
                        tencent.shareToQQ(activity, params, new ShareListener());
                    }
                    getView().showChannel(R.id.share_qq);
                    getView().onShared();
                }
                break;
            }
            case R.id.share_qzone:
            {
                Bundle params = new Bundle();
                params.putString("title", getString(R.string.app_name));
                params.putString("summary", shareEntity.getTitle());
                params.putString("targetUrl", shareEntity.buildUrlWithSource(shareModel.getTitle()));
                // Qzone takes a list of images, here the single cover URL.
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(shareEntity.getCoverUrl());
                params.putStringArrayList("imageUrl", imageUrls);
                if (isViewAttached())
                {
                    Activity activity = getCurrentActivity();
                    if (activity != null)
                    {
                        tencent.shareToQzone(activity, params, new ShareListener());
                    }
                    getView().showChannel(R.id.share_qzone);
                    getView().onShared();
                }
                break;
            }
            case R.id.share_feedback:
            {
                if (isViewAttached())
                {
                    Activity activity = getCurrentActivity();
                    if (activity != null)
                    {
                        Intent intent = new Intent(activity, ConversationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    getView().showChannel(R.id.share_feedback);
                    getView().onShared();
                }
                break;
            }
            case R.id.share_copylink:
                // The clipboard gets the link with its source tag, while the toast shows
                // getShareUrl.
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                Uri uri = Uri.parse(shareEntity.buildUrlWithSource(shareModel.getTitle()));
                cm.setPrimaryClip(ClipData.newUri(getContext().getContentResolver(), "URI", uri));
                ToastUtils.showToast(String.format(getString(R.string.share_copylink_tips), shareEntity.getShareUrl()));
                if (isViewAttached())
                {
                    // Only showChannel is called here; unlike the other cases, onShared is not.
                    getView().showChannel(R.id.share_copylink);
                }
                break;
            case R.id.share_more:
            {
                // The share_content format takes the title, source and share URL in that order,
                // formatted with the default locale.
                String info = String.format(Locale.getDefault(), getString(R.string.share_content), shareEntity.getTitle(), shareEntity.getSource(), shareEntity.getShareUrl());
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, info);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // Plain text goes through the system chooser, titled by share_title.
                sendIntent.setType("text/plain");
                if (isViewAttached())
                {
                    Activity activity = getCurrentActivity();
                    if (activity != null)
                    {
                        activity.startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)));
                    }
                    getView().showChannel(R.id.share_more);
                    getView().onShared();
                }
                break;
            }
        }
    }

    void loadThumbAndShare(String imageUrl, String url, String title, String desc, int wxScene)
    {
        // the default entity (me tab) has no picture; it goes without a thumb
        final File cachedFile = TextUtils.isEmpty(imageUrl) ? null : FrescoUtils.getCachedFile(imageUrl, getContext());
        final byte[] resized;
        if (cachedFile == null)
        {
            resized = FrescoUtils.createThumbnailBytes(getContext(), NetworkUtils.downloadBytes(imageUrl));
        }
        else
        {
            resized = FrescoUtils.createThumbnailBytes(getContext(), cachedFile.getAbsolutePath());
        }
        // The thumbnail is made first; if the view detached meanwhile, the send is dropped, so a
        // closed screen sends nothing.
        if (isViewAttached())
        {
            UIHandler.post(() -> sendWebpage(url, title, desc, resized, wxScene));
        }
    }

    /**
     * Runs on the UI thread; builds a webpage message carrying the thumbnail bytes and hands it to
     * wxApi for the given scene.
     */
    void sendWebpage(final String webpageUrl, final String title, final String description, final byte[] thumbData, int wxScene)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = wxScene;
        wxApi.sendReq(req);
    }

    public List<ShareModel> getShareModels()
    {
        // Returns the live list, not a copy, so a caller's changes show here too.
        return shareModels;
    }

    public void releasePlayer()
    {
        VideoPlayerManager.releaseAll();
    }

    /**
     * Reports QQ and Qzone outcomes as toasts; a cancel shows nothing.
     */
    protected class ShareListener implements IUiListener
    {

        @Override
        public void onCancel()
        {
        }

        @Override
        public void onError(UiError error)
        {
            ToastUtils.showToast(getString(R.string.share_fail_tips));
        }

        @Override
        public void onComplete(Object shareRet)
        {
            ToastUtils.showToast(getString(R.string.share_succ_tips));
        }
    }

}
