// Stand-in for the WeChat SDK (not served here): plays the installed WeChat. A share request is
// answered the way WeChat does it: the app's <package>.wxapi.WXEntryActivity is started with the
// answer in its intent extras, and handleIntent there hands it to onResp with the request's
// transaction and ERR_OK. Only a test's own call to answerNext makes the next answer a failure, and
// only its call to setInstalled(false) plays a phone without WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    private static final String EXTRA_TRANSACTION = "wxapi_resp_transaction";
    private static final String TYPE_SEND_MESSAGE = "SendMessageToWX";

    private static int nextErrCode = BaseResp.ErrCode.ERR_OK;
    private static boolean installed = true;

    /** 创建微信接口 */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here; the WeChat SDK uses them to set up its
        // handle.
        return new WXApi(context.getApplicationContext());
    }

    /** Test hook: the error code of the next answer (other than ERR_OK is a failure); later ones are OK. */
    public static synchronized void answerNext(int errCode) {
        nextErrCode = errCode;
    }

    /** Test hook: whether WeChat is installed (it is unless a test says otherwise). */
    public static synchronized void setInstalled(boolean wechatInstalled) {
        installed = wechatInstalled;
    }

    private static synchronized boolean installed() {
        return installed;
    }

    private static synchronized int takeErrCode() {
        int errCode = nextErrCode;
        nextErrCode = BaseResp.ErrCode.ERR_OK;
        return errCode;
    }

    private static class WXApi implements IWXAPI {

        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Any request but a share returns false here, while the SDK passes other request types
            // on to WeChat.
            if (!(req instanceof SendMessageToWX.Req)) {
                return false;
            }
            String packageName = context.getPackageName();
            Intent intent = new Intent()
                    .setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                    .putExtra(EXTRA_TYPE, TYPE_SEND_MESSAGE)
                    .putExtra(EXTRA_ERR_CODE, takeErrCode())
                    .putExtra(EXTRA_TRANSACTION, req.transaction)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !TYPE_SEND_MESSAGE.equals(intent.getStringExtra(EXTRA_TYPE))) {
                return false;
            }
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
