/*
 * Static helpers that show login and logout confirmation dialogs. showLoginDialog shows its prompt
 * only when the saved uid is invalid. On confirm it passes the caller's type and extra arguments
 * to the click listener, and it reports show, dismiss and cancel to an optional dialog listener.
 * The shorter overload passes no dialog listener. showLogoutDialog always shows its dialog, always
 * returns true and calls the listener with the type "Logout".
 */
package com.lornenix.android.component.service;

import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lornenix.android.R;
import com.lornenix.android.data.model.UserModel;

/**
 * @Description: 用户管理中心
 */
public class UserManager {
    /**
     * 检查登录状态，只要处于未登录状态，弹出登录提示框
     * @return 未登录状态返回true，否则false
     */
    public static boolean showLoginDialog(Activity activity, String type, OnLoginClickListener listener, OnDialogListener dialogListener, Object ...obj) {
        // A valid saved uid means the user is logged in: no dialog is shown and the method returns
        // false.
        if (!UserModel.isValidUid(UserModel.getSavedUid())) {
            // dialogListener is optional. Both callbacks check it for null.
            DialogInterface.OnCancelListener cancelListener = di -> {
                if (dialogListener != null) dialogListener.onCancel();
            };
            DialogInterface.OnDismissListener dismissListener = di -> {
                if (dialogListener != null) dialogListener.onDismiss();
            };

            new MaterialDialog.Builder(activity)
                    .title(R.string.tips)
                    .content(R.string.user_login_tips)
                    .positiveText(R.string.sure)
                    .onPositive((dialog, which) -> {
                        // type and obj reach the listener unchanged, so callers can use them to
                        // resume the action that needed a login.
                        if (listener != null) listener.onLoginClick(type, obj);
                    })
                    .negativeText(R.string.cancel)
                    .cancelListener(cancelListener)
                    .dismissListener(dismissListener)
                    .show();

            // onShow runs right after show() on the caller's thread. Cancelling an Android dialog
            // also dismisses it, so a cancel triggers both onCancel and onDismiss.
            if (dialogListener != null) dialogListener.onShow();

            return true;
        }

        return false;
    }

    public static boolean showLoginDialog(Activity activity, String type, OnLoginClickListener listener, Object ...obj) {
        return showLoginDialog(activity, type, listener, null, obj);
    }

    public static boolean showLogoutDialog(Activity activity, OnLoginClickListener listener) {
        new MaterialDialog.Builder(activity)
                .title(R.string.tips)
                .content(R.string.user_logout_tips)
                .positiveText(R.string.user_logout_sure)
                .onPositive((dialog, which) -> {
                    // No extra arguments are passed, so obj arrives as an empty array.
                    if (listener != null) listener.onLoginClick("Logout");
                })
                .negativeText(R.string.cancel).show();

        return true;
    }

    // 点击登录按钮的回调方法
    public interface OnLoginClickListener {
        void onLoginClick(String type, Object ...obj);
    }

    // 弹出登录窗口的监听
    public interface OnDialogListener {
        void onShow();
        void onDismiss();
        void onCancel();
    }
}
