// Stand-in for the Tencent QQ open SDK (not served here): a plain sign-in and share. Sign-in
// completes at once with this install's QQ account: an openid made once and an access token renewed
// when it runs out, both kept in the app's preferences. Shares complete at once. Only a test's own
// call to answerNext makes the next sign-in or share answer cancel or error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    /** answerNext: the next call completes (the default), is cancelled, or fails. */
    public static final int ANSWER_COMPLETE = 0;
    public static final int ANSWER_CANCEL = 1;
    public static final int ANSWER_ERROR = 2;

    private static final String PREFS_NAME = "tencent_qq_account";
    private static final long TOKEN_LIFETIME_MILLIS = 90L * 24 * 60 * 60 * 1000;

    private static int nextAnswer = ANSWER_COMPLETE;

    private final Context context;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 创建实例 */
    public static Tencent createInstance(String appId, Context context) {
        // The appId is never read, and every call builds a new instance; the real SDK registers
        // the app under that id.
        return new Tencent(context);
    }

    /** Test hook: how the next sign-in or share answers (ANSWER_*); later calls complete again. */
    public static synchronized void answerNext(int answer) {
        nextAnswer = answer;
    }

    /** 处理 QQ 页面的返回结果；本替身不打开页面，没有结果要处理 */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** 会话是否有效 */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresAt;
    }

    /** 登录 */
    public void login(Activity activity, String scope, IUiListener listener) {
        // The scope is ignored: sign-in is granted at once, where the real SDK asks the user in QQ
        // to authorize that scope.
        login(listener);
    }

    /** 登录 */
    public void login(Fragment fragment, String scope, IUiListener listener) {
        login(listener);
    }

    /** 保存授权码和有效秒数 */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    /** 保存 openid */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** 注销 */
    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    /** 授权码 */
    public String getAccessToken() {
        return accessToken;
    }

    /** 授权到期的时刻，毫秒 */
    public long getExpiresIn() {
        return expiresAt;
    }

    /** openid */
    public String getOpenId() {
        return openId;
    }

    /** 分享给 QQ 好友 */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // The params bundle is never read, so a share missing its title or link still completes;
        // the real SDK passes these to QQ.
        share(listener);
    }

    /** 分享到 QQ 空间 */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    private void login(IUiListener listener) {
        if (!answered(listener)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String account = prefs.getString("openid", null);
        String token = prefs.getString("access_token", null);
        long tokenExpiresAt = prefs.getLong("expires_at", 0);
        long now = System.currentTimeMillis();
        if (account == null || token == null || now >= tokenExpiresAt) {
            if (account == null) {
                account = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            }
            token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            tokenExpiresAt = now + TOKEN_LIFETIME_MILLIS;
            prefs.edit().putString("openid", account).putString("access_token", token)
                    .putLong("expires_at", tokenExpiresAt).apply();
        }
        String expiresIn = String.valueOf((tokenExpiresAt - now) / 1000);
        setAccessToken(token, expiresIn);
        setOpenId(account);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", account);
            response.put("access_token", token);
            response.put("expires_in", expiresIn);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(response);
    }

    private static void share(IUiListener listener) {
        if (answered(listener)) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onComplete(response);
        }
    }

    /** Gives the answer set by answerNext, if any; true when the call is to complete. */
    private static boolean answered(IUiListener listener) {
        int answer;
        synchronized (Tencent.class) {
            answer = nextAnswer;
            nextAnswer = ANSWER_COMPLETE;
        }
        if (answer == ANSWER_CANCEL) {
            listener.onCancel();
        } else if (answer == ANSWER_ERROR) {
            listener.onError(new UiError(-1, "error asked for by a test", null));
        }
        return answer == ANSWER_COMPLETE;
    }
}
