// Stand-in for the Tencent QQ open SDK (not served here): how a sign-in or share ends.
package com.tencent.tauth;

public interface IUiListener {

    /** 完成；登录时是 JSON 应答 */
    void onComplete(Object response);

    /** 出错 */
    void onError(UiError error);

    /** 取消 */
    void onCancel();
}
