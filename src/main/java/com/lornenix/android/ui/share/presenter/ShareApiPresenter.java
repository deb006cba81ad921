/*
 * Shares a ShareEntity to the WeChat timeline as a webpage card. shareEntity builds the link,
 * title and description, then picks a thumbnail URL that Fresco already has cached where it can.
 * It hands these to shareWebpageAsync, which checks that WeChat is installed and the network is up
 * before moving to a pool thread. There shareWithThumb turns the image into thumbnail bytes and
 * posts sendWebpage back to the UI thread. On the UI thread the optional listener can veto the
 * send before the request reaches the IWXAPI set up in the constructor.
 */
package com.lornenix.android.ui.share.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.common.util.network.NetWorkHelper;
import com.android.common.util.ui.ToastUtils;
import com.android.ui.handler.UIHandler;
import com.lornenix.android.R;
import com.lornenix.android.component.sync.KDCacheThreadPool;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.network.NetworkUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareApiPresenter
{

    /**
     * Created and registered once in the constructor through initWxApi; every send goes through
     * it.
     */
    private IWXAPI wxApi;

    private Context context;

    public ShareApiPresenter(Context context)
    {
        // Keeps the application context rather than the caller's, so pool-thread work started here
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
        initWxApi();
    }

    private String getString(int resId)
    {
        return getContext().getString(resId);
    }

    /**
     * Prefers the picture URL, but only if Fresco has it cached; otherwise it takes the cover URL
     * when that one is cached. If neither is cached, the picture URL is returned as is, even when
     * empty. Example: picture set but not cached and cover cached gives the cover URL; neither
     * cached gives the picture URL.
     */
    private String getImageUrl(ShareEntity shareEntity)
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

    private void shareWebpageAsync(final String webpageUrl, final String imageUrl, final String title, final String description,
            final int wxScene, final OnWXTimeLineListener onWXTimeLineListener)
    {
        // Both checks run on the calling thread and end the share with a toast, so no pool work
        // starts and the listener is never asked.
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

        // Reading the cache or downloading the image can block, so thumbnail work runs off the
        // calling thread.
        KDCacheThreadPool.getInstance().execute(() -> shareWithThumb(imageUrl, onWXTimeLineListener, webpageUrl, title,
                description, wxScene));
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

    public Context getContext()
    {
        return context;
    }

    public void shareEntity(ShareEntity shareEntity, final OnWXTimeLineListener onWXTimeLineListener)
    {
        // The link's source tag is the entity's own channel.
        String webpageUrl = shareEntity.buildUrlWithSource(shareEntity.getChannel());
        String imageUrl = getImageUrl(shareEntity);
        // A title "News" becomes "News-" followed by the app name; the bare title becomes the
        // description.
        String title = shareEntity.getTitle() + "-" + getString(R.string.app_name);
        String desc = shareEntity.getTitle();
        // Always the timeline scene; this class has no path to a chat session.
        int wxScene = SendMessageToWX.Req.WXSceneTimeline;
        shareWebpageAsync(webpageUrl, imageUrl, title, desc, wxScene, onWXTimeLineListener);
    }

    void sendWebpage(
            final OnWXTimeLineListener onWXTimeLineListener,
            final String webpageUrl,
            final String title,
            final String description,
            final byte[] thumbData, int wxScene)
    {
        // Runs on the UI thread after the thumbnail has already been made; a listener returning
        // true drops the share, and a null listener never intercepts.
        if (onWXTimeLineListener != null && onWXTimeLineListener.intercept())
        {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the send time in milliseconds as text.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = wxScene;
        wxApi.sendReq(req);
    }

    void shareWithThumb(String imageUrl, OnWXTimeLineListener onWXTimeLineListener, String url, String title, String desc, int wxScene)
    {
        // A cached file or, on a cache miss, the downloaded bytes go through createThumbnailBytes.
        final File cachedFile = FrescoUtils.getCachedFile(imageUrl, getContext());
        final byte[] resized;
        if (cachedFile == null)
        {
            resized = FrescoUtils.createThumbnailBytes(getContext(), NetworkUtils.downloadBytes(imageUrl));
        }
        else
        {
            resized = FrescoUtils.createThumbnailBytes(getContext(), cachedFile.getAbsolutePath());
        }
        // The send is posted to the UI thread, where sendWebpage and the listener run.
        UIHandler.post(() -> sendWebpage(onWXTimeLineListener, url, title, desc, resized, wxScene));
    }

    /**
     * Asked once per share, on the UI thread, just before the request would go to WeChat.
     */
    public interface OnWXTimeLineListener
    {
        /**
         * 回调, 是否拦截分享事件
         *
         * @return true拦截当前分享事件, false不拦截
         */
        boolean intercept();
    }

}
