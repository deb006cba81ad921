/*
 * Builds a fixed list of settings entries for the "me" screen once, during construction, and hands
 * it to the view through getSettings. Each entry is made from an id, an icon, a label string and
 * two flags whose meaning lives in SettingsModel. The update entry also carries the app's version
 * name as its summary and is disabled. init adds nothing to the login presenter's init.
 */
package com.lornenix.android.ui.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.common.util.app.AppUtil;
import com.lornenix.android.R;
import com.lornenix.android.data.model.SettingsModel;
import com.lornenix.android.ui.login.presenter.LoginPresenter;
import com.lornenix.android.ui.me.view.MeMvpView;

import java.util.LinkedList;
import java.util.List;

public class MePresenter extends LoginPresenter<MeMvpView> {

    /**
     * Filled only by initSettings in the constructor; entries keep the order they are added in.
     */
    private List<SettingsModel> settings = new LinkedList<>();

    public MePresenter(Context context) {
        super(context);
        // Runs after super(context), so the inherited getString and getContext calls inside it
        // work on the constructed base presenter.
        initSettings();
    }

    private void initSettings() {
        settings.add(SettingsModel.create(R.id.settings_follow,
                R.drawable.icon_my_follow, getString(R.string.settings_follow), true, true));

        settings.add(SettingsModel.create(R.id.settings_like,
                R.drawable.icon_my_like, getString(R.string.settings_like), true, false));

        settings.add(SettingsModel.create(R.id.settings_history,
                R.drawable.icon_my_history, getString(R.string.settings_history), false, false));

        settings.add(SettingsModel.create(R.id.settings_feedback,
                R.drawable.icon_my_feedback, getString(R.string.settings_feedback), true, true));

        settings.add(SettingsModel.create(R.id.settings_share,
                R.drawable.icon_my_share, getString(R.string.settings_share), true, false));

        SettingsModel updateSettings = SettingsModel.create(R.id.settings_update,
                R.drawable.icon_my_update, getString(R.string.settings_update), true, false);
        // The summary is the installed app's version name, read from the context at construction
        // time.
        updateSettings.setSummary(AppUtil.getVersionName(getContext()));
        updateSettings.setEnabled(false);
        settings.add(updateSettings);

        settings.add(SettingsModel.create(R.id.settings_about,
                R.drawable.icon_my_aboutus, getString(R.string.settings_about), false, false));
    }

    @Override
    public void init(Bundle arguments, Bundle savedState) {
        super.init(arguments, savedState);
    }

    /**
     * Returns the presenter's own list rather than a copy, so changes a caller makes show up here
     * too.
     */
    public List<SettingsModel> getSettings() {
        return settings;
    }
}
