/*
 * Announces available app upgrades by an in-package broadcast and shows a confirmation dialog for
 * them on a registered activity. sendUpgradeBroadcast stamps each intent with a random token
 * generated once per process, and the receiver acts only on intents carrying that same token. Each
 * UpgradeManager owns one receiver: call register before broadcasts are expected and unregister to
 * release it. When the user confirms, the APK URL is opened through an app chooser.
 */
package com.lornenix.android.component.service.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.common.util.intent.IntentUtil;
import com.lornenix.android.R;
import com.lornenix.android.component.receiver.AbsReceiver;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class UpgradeManager {

    /**
     * Action used both to send the upgrade broadcast and to filter for it in register.
     */
    public static final String action = UpgradeManager.class.getSimpleName();

    /**
     * Created once when the class loads, so only broadcasts sent by this process's
     * sendUpgradeBroadcast pass the receiver's check.
     */
    private static final String broadcastToken = UUID.randomUUID().toString();

    public static void sendUpgradeBroadcast(Context context, String apkUrl, String updateDesc) {
        Intent intent = new Intent(action);
        intent.putExtra("Token", broadcastToken);
        intent.putExtra("ApkUrl", apkUrl);
        intent.putExtra("UpdateDesc", updateDesc);
        // Restricts delivery to receivers within this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private Context context;

    public UpgradeManager(Context context) {
        this.context = context;
    }

    private AppUpgradeBroadcastReceiver receiver;

    /**
     * Creates the receiver on the first call; unregister clears it, so the next register creates a
     * fresh one.
     */
    public void register() {
        if (receiver == null) {
            receiver = new AppUpgradeBroadcastReceiver(context);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    static final class AppUpgradeBroadcastReceiver extends AbsReceiver {

        /**
         * Held weakly so the receiver does not keep the context alive; once it has been collected,
         * handleReceive shows nothing.
         */
        private WeakReference<Context> contextRef;

        public AppUpgradeBroadcastReceiver(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected void handleAsync(Context context, Intent intent) {

        }

        /**
         * The positive button opens apkUrl through an app chooser; the negative button has no
         * callback of its own.
         */
        private void showUpgradeDialog(final Context context, String updateDesc, final String apkUrl) {
            new MaterialDialog.Builder(context)
                    .title(R.string.tips)
                    .content(updateDesc)
                    .positiveText(R.string.upgrade_sure)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            IntentUtil.openUrlWithChooser(context, apkUrl, context.getString(R.string.choose));
                        }
                    })
                    .negativeText(R.string.upgrade_cancel)
                    .show();
        }

        @Override
        protected void handleReceive(Context context, Intent intent) {
            // Drops broadcasts with another action and upgrade broadcasts whose token was not
            // produced by sendUpgradeBroadcast in this process.
            if (intent.getAction().equals(action) && broadcastToken.equals(intent.getStringExtra("Token"))) {
                Context ctx = contextRef.get();
                String apkUrl = intent.getStringExtra("ApkUrl");
                String updateDesc = intent.getStringExtra("UpdateDesc");
                // Only show the dialog on a live activity
                if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
                    showUpgradeDialog(ctx, updateDesc, apkUrl);
                }
            }
        }
    }
}
