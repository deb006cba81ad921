/*
 * Hosts one of four personal pages (follow, like, history, about us), chosen by an int extra
 * stored under "IntentModel". createIntent writes that extra, initViews reads it into pageType,
 * and initData uses pageType to pick the fragment and title. initData then places the fragment
 * into content_box with a replace transaction. Any other pageType, including the default 0, adds
 * no fragment and sets no title.
 */
package com.lornenix.android.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.activity.AbsActionBarActivity;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.personal.aboutus.AboutUsFragment;
import com.lornenix.android.ui.personal.base.AbsPersonalFragment;
import com.lornenix.android.ui.personal.base.presenter.PersonalPresenter;
import com.lornenix.android.ui.personal.base.view.PersonalMvpView;
import com.lornenix.android.ui.personal.follow.PersonalFollowFragment;
import com.lornenix.android.ui.personal.history.PersonalHistoryFragment;
import com.lornenix.android.ui.personal.like.PersonalLikeFragment;

public class PersonalActivity extends AbsActionBarActivity implements PersonalMvpView {

    private int pageType;

    private AbsPersonalFragment fragment;
    private AboutUsFragment aboutUsFragment = null;

    /**
     * Callers should start this activity through this method, because it stores the page type
     * under the key that initViews reads.
     */
    public static Intent createIntent(Context context, int pageType) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("IntentModel", pageType);
        return intent;
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        // Delegates to the protected newPresenter, so a subclass can supply a different
        // PersonalPresenter.
        return newPresenter(context);
    }

    protected PersonalPresenter newPresenter(Context context) {
        return new PersonalPresenter(context);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected void initViews() {
        // A missing extra gives 0, which matches no page in initData.
        pageType = getIntent().getIntExtra("IntentModel", 0);
    }

    @Override
    protected void initData() {
        // The action bar theme is applied for every pageType, including those that add no
        // fragment.
        applyActionBarTheme(1);
        if (pageType == 1) {
            fragment = PersonalFollowFragment.newInstance();
            setTitleText(getString(R.string.personal_follow));
        }

        else if (pageType == 2) {
            fragment = PersonalLikeFragment.newInstance();
            setTitleText(getString(R.string.personal_like));
        }

        else if (pageType == 3) {
            fragment = PersonalHistoryFragment.newInstance();
            setTitleText(getString(R.string.personal_history));
        }

        else if (pageType == 4) {
            // About us is kept in its own field rather than in fragment; the transaction below
            // chooses between the two by pageType.
            aboutUsFragment = AboutUsFragment.newInstance();
            setTitleText(getString(R.string.personal_about_us));
        }

        // At most one of the two fields is set, so a single replace puts exactly one page into
        // content_box.
        if (fragment != null || aboutUsFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (pageType == 4) {
                transaction.replace(R.id.content_box, aboutUsFragment);
            }
            else {
                transaction.replace(R.id.content_box, fragment);
            }
            transaction.commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

}
