/*
 * Shows the profile and settings screen as a vertical list. Clicks open the feedback, about,
 * upgrade, share, follow, like and history actions, or start login and logout. The presenter
 * supplies the settings and the current user to the adapter and runs login and logout, and login
 * results come back through the MeMvpView callbacks. Follow and like either open at once or wait
 * for onLoginSuccess with the matching tag. The adapter is built in initEvents and gets its click
 * listener in loadData, and each user change is pushed back into it.
 */
package com.lornenix.android.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.common.feedback.ConversationActivity;
import com.android.common.util.ui.ToastUtils;
import com.android.ui.overscroll.OverScrollLayout;
import com.lornenix.android.R;
import com.lornenix.android.component.service.UserManager;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.component.service.upgrade.UpgradeUtils;
import com.lornenix.android.data.model.SettingsModel;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.ui.base.fragment.AbsMvpFragment;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.me.adapter.MeRecyclerAdapter;
import com.lornenix.android.ui.me.presenter.MePresenter;
import com.lornenix.android.ui.me.view.MeMvpView;
import com.lornenix.android.ui.personal.PersonalActivity;
import com.lornenix.android.ui.share.ShareDialog;

public class MeFragment extends AbsMvpFragment implements UserManager.OnLoginClickListener, MeMvpView {

    /**
     * Filled by the view binder and set to null again on unbind.
     */
    @BindView(R.id.over_scroll_layout)
    OverScrollLayout mOverScrollLayout;
    @BindView(R.id.rcv_content)
    RecyclerView mRecyclerView;

    /**
     * Built in initEvents from the presenter's settings and user. initViews, loadData and the
     * login callbacks all use it.
     */
    private MeRecyclerAdapter adapter;

    /**
     * Attaches an empty argument Bundle.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected MvpPresenter createPresenter(Context appContext) {
        return newPresenter(appContext);
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAppContext(),
                LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        mOverScrollLayout.init();
        // init runs before the edge flags are set. Only the bottom edge overscrolls, so pulling
        // down at the top does nothing.
        mOverScrollLayout.setTopOverScrollEnable(false);
        mOverScrollLayout.setBottomOverScrollEnable(true);
    }

    @Override
    protected void initEvents() {

        adapter = new MeRecyclerAdapter(getAppContext(), ((MePresenter) getPresenter()).getSettings(),
                ((MePresenter) getPresenter()).getUser());
    }

    @Override
    protected void loadData() {

        // Needs the adapter built by initEvents. Clicks without args are treated as settings rows,
        // and all others use the action code in args[0].
        adapter.setOnItemClickListener((view, settingsModel, position, args) -> {

            onSettingsItemClick(view, settingsModel, position, args);
        });
    }

    void onSettingsItemClick(View view, SettingsModel settingsModel, int position, Object[] args) {

        if (args == null || args.length == 0) {

            // The row's mode holds a view id constant that picks the action; a mode matching no
            // case does nothing.
            switch (settingsModel.getMode()) {

                case R.id.settings_feedback://feedback

                    startActivity(new Intent(getAppContext(), ConversationActivity.class));
                    MobileAnalyer.onEvent("MeFeedbackClick");
                    break;

                case R.id.settings_about: //about
                    startActivity(PersonalActivity.createIntent(getContext(), 4));
                    MobileAnalyer.onEvent("MeAboutClick");
                    break;

                case R.id.settings_update://upgrade

                    // The toast appears only when checkUpgrade returns false; the click is logged
                    // either way.
                    if (!UpgradeUtils.checkUpgrade(getContext())){
                        ToastUtils.showToast(R.string.upgrade_newly_already);
                    }
                    MobileAnalyer.onEvent("MeUpgradeClick");
                    break;

                case R.id.settings_share://share

                    Intent share = ShareDialog.createIntent(ShareEntity.createDefault("Personal"));

                    ShareDialog shareDialog = new ShareDialog(getActivity(), share);
                    shareDialog.show();
                    MobileAnalyer.onEvent("MeShareClick");
                    break;

                case R.id.settings_follow:

                    // When showLoginDialog returns false the page opens at once. Otherwise it
                    // opens later from onLoginSuccess if login finishes with this tag.
                    if (!UserManager.showLoginDialog(getActivity(), "MePersonalFollow", this)) {

                        startActivity(PersonalActivity.createIntent(getContext(), 1));
                    }
                    MobileAnalyer.onEvent("MePersonalFollowClick");
                    break;

                case R.id.settings_like:

                    // Same flow as follow, with its own tag and page.
                    if (!UserManager.showLoginDialog(getActivity(), "MePersonalLike", this)) {

                        startActivity(PersonalActivity.createIntent(getContext(), 2));
                    }
                    MobileAnalyer.onEvent("MePersonalLikeClick");
                    break;

                case R.id.settings_history:

                    // History opens without any login check.
                    startActivity(PersonalActivity.createIntent(getContext(), 3));
                    MobileAnalyer.onEvent("MePersonalHistoryClick");
                    break;

            }
        } else {

            // Unboxes the first arg, so it must be an Integer.
            int action = (int) args[0];

            if (action == MeRecyclerAdapter.ACTION_HEADER_CLICK) {//login

                // A header click starts login only when no user is loaded; the event is logged
                // either way.
                if (((MePresenter) getPresenter()).getUser() == null) {

                    ((MePresenter) getPresenter()).login(this, "MeUserLogin");
                }
                MobileAnalyer.onEvent("MeLoginClick");
            } else if (action == MeRecyclerAdapter.ACTION_FOOTER_CLICK) {//logout

                // The dialog's callback runs onLogout, which signs out and refreshes the list.
                UserManager.showLogoutDialog(getActivity(), (tag, userArgs) -> onLogout(tag, userArgs));
                MobileAnalyer.onEvent("MeLogoutClick");
            }
        }
    }

    @Override
    public void onLoginSuccess(String tag, UserModel user, Object... args) {
        // Takes the user from the presenter rather than from the argument.
        adapter.setUser(((MePresenter) getPresenter()).getUser());

        // These tags match those passed to showLoginDialog, so a login started from the follow or
        // like row goes on to that page. Other tags, such as the header's, only refresh the user.
        if ("MePersonalFollow".equals(tag)) {

            startActivity(PersonalActivity.createIntent(getContext(), 1));
        } else if ("MePersonalLike".equals(tag)) {

            startActivity(PersonalActivity.createIntent(getContext(), 2));
        }
    }

    @Override
    public void onLoginError(String tag, String message, Object... args) {

        // Every failure, cancel included, is shown as a toast with the given message.
        ToastUtils.showToast(message);
    }

    /**
     * UserManager's login dialog calls this back with its tag, which is forwarded so
     * onLoginSuccess can resume the right action.
     */
    @Override
    public void onLoginClick(String tag, Object... args) {

        ((MePresenter) getPresenter()).login(this, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    protected MePresenter newPresenter(Context appContext) {

        return new MePresenter(appContext);
    }

    /**
     * Reloads the stored user in the presenter, then pushes it to the adapter.
     */
    public void refreshUser() {

        ((MePresenter) getPresenter()).refreshUser();
        adapter.setUser(((MePresenter) getPresenter()).getUser());
    }

    /**
     * Logout runs before refreshUser so the adapter gets the user state after sign-out.
     */
    void onLogout(String tag, Object[] args) {

        ((MePresenter) getPresenter()).logout();
        refreshUser();
    }
}
