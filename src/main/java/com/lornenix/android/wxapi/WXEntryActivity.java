/*
 * Receives callbacks from the WeChat SDK. onCreate creates an IWXAPI, registers the app, and
 * passes the launching intent to handleIntent with this activity as the handler. The SDK then
 * reports back through onReq or onResp. onReq does nothing. onResp shows a share result toast and
 * finishes the activity.
 */
package com.lornenix.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.common.util.ui.ToastUtils;
import com.lornenix.android.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI wxApi;

  private void registerWxApi() {
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
    wxApi.registerApp("YOUR_WX_APP_ID");
    // The launching intent carries the SDK's request or response, and handleIntent routes it to
    // this activity's onReq or onResp.
    wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerWxApi();
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp baseResp) {
    // Only share responses show a toast, on success and on failure.
    if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
      // Success and failure are split on errCode first, then on the response type; auth responses
      // produce no toast in either branch.
      if (baseResp instanceof SendMessageToWX.Resp) {
        ToastUtils.showToast(R.string.share_succ_tips);
      } else if (baseResp instanceof SendAuth.Resp) {

      }
    } else {
      if (baseResp instanceof SendMessageToWX.Resp) {
        ToastUtils.showToast(R.string.share_fail_tips);
      } else if (baseResp instanceof SendAuth.Resp) {

      }
    }
    // The activity finishes after every response, whatever its type or error code, so it does not
    // stay open once a result arrives.
    finish();
  }
}
