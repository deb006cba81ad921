/*
 * Hosts a pager of topic-detail pages, one per topic model passed through the launch intent, and
 * links the action bar and back navigation to them. The static factories put one or more models
 * into the "IntentModels" extra. initViews builds the adapter from the presenter's model list, and
 * initData attaches it, so initData relies on initViews having run first. Pages fade the action
 * bar through setProgress and set its title through setTitle. The back key, the action-bar arrow
 * and finish() all go through handleBackPressed, which either opens the home screen or swipes this
 * screen closed.
 */
package com.lornenix.android.ui.topic.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.android.ui.viewpager.BoundaryViewPager;
import com.android.ui.viewpager.KDFragmentStatePagerAdapter;
import com.lornenix.android.R;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.ui.base.activity.AbsActionBarActivity;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.home.HomeActivity;
import com.lornenix.android.ui.share.ShareDialog;
import com.lornenix.android.ui.topic.detail.presenter.TopicDetailActivityPresenter;
import com.lornenix.android.ui.topic.detail.standard.ITopicDetailActivity;
import com.lornenix.android.ui.topic.detail.view.TopicDetailActivityMvpView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends AbsActionBarActivity implements ITopicDetailActivity, TopicDetailActivityMvpView {
    @BindView(R.id.view_pager)
    BoundaryViewPager mViewPager;
    TopicDetailPagerAdapter pagerAdapter;
    private boolean exitingToHome;

    /**
     * Single-model convenience; the pager then has exactly one page.
     */
    public static Intent createIntentForModel(Context context, TopicModel model) {
        ArrayList<TopicModel> models = new ArrayList<>();
        models.add(model);
        return createIntentForModels(context, models);
    }

    public static Intent createIntentForId(Context context, String id) {
        // Wraps the bare id in a model with status 3, while createIntentForKey uses status 6 for
        // the same kind of lookup.
        return createIntentForModel(context, TopicModel.fromTopicIdAndStatus(id, 3));
    }

    public static Intent createIntentForModels(Context context, ArrayList<TopicModel> models) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putParcelableArrayListExtra("IntentModels", models);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent createIntentForKey(Context context, String key) {
        return createIntentForModel(context, TopicModel.fromTopicIdAndStatus(key, 6));
    }

    // Either returns to the home screen or closes this screen normally
    private boolean handleBackPressed() {
        // Set before either branch so that finish(), overridden below, passes straight through to
        // super.finish instead of coming back here.
        exitingToHome = true;
        // Only the first page decides. With several models the current page is not consulted, and
        // a page not yet created counts as no.
        TopicDetailFragment fragment = (TopicDetailFragment) pagerAdapter.getFragment(0);
        if (fragment != null && fragment.shouldExitToHome()) {
            Intent intent = HomeActivity.newIntent(getContext());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The NO_ANIMATION flag together with the zero transitions makes the switch to home
            // immediate. The boolean result is ignored by every caller shown.
            startActivityNoResult(intent);
            overridePendingTransition(0, 0);
            finish();
            return true;
        } else {
            swipeToFinish();
            return false;
        }
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return createTopicDetailPresenter(context);
    }

    @Override
    public void setProgress(float dy) {
        // The scroll offset is divided by the header height. For example, a 100px header with dy
        // 50 gives alpha 0.5. No clamping happens here, so offsets past the header give values
        // above 1.
        float progress = dy / getContext().getResources().getDimensionPixelOffset(R.dimen.action_bar_header_height);
        getActionBarBg().setAlpha(progress);
        getActionBarTitle().setAlpha(progress);
        getActionBarDivider().setAlpha(progress);
    }

    /**
     * Overridable factory so a subclass can supply a different presenter; initViews casts the
     * result to TopicDetailActivityPresenter.
     */
    protected TopicDetailActivityPresenter createTopicDetailPresenter(Context context) {
        return new TopicDetailActivityPresenter(context);
    }

    void onActionBackClick(View view) {
        handleBackPressed();
    }

    @Override
    public void setTitle(String title) {
        setTitleText(title);
    }

    void onShareClick(View view) {
        // Sharing is blocked while the current page's status view shows loading, empty or error.
        TopicDetailFragment fragment = pagerAdapter.getTopicFragment(mViewPager.getCurrentItem());
        if (fragment != null && fragment.isStatusViewShowing()) {
            return;
        }
        // getModel is null when the fragment for this position is not yet in the adapter's
        // fragment list.
        TopicModel model = pagerAdapter.getModel(mViewPager.getCurrentItem());
        if (model == null) {
            return;
        }
        Intent intent = ShareDialog.createIntent(ShareEntity.fromTopic(model, "UserMedia"));
        new ShareDialog(this, intent).show();
        MobileAnalyer.onEvent("TopicDetailShareClick");
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are loaded on selection; positions whose fragment does not exist yet are
                // skipped.
                TopicDetailFragment fragment = (TopicDetailFragment) pagerAdapter.getFragment(position);
                if (fragment != null) {
                    fragment.loadIfNeeded();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setToolsIcon(R.drawable.btn_share, this::onShareClick);
        setBackListener(this::onActionBackClick);
    }

    @Override
    public void finish() {
        // The first finish() goes through handleBackPressed, which sets the flag. Its home branch
        // then calls finish() again, and that call reaches super.finish.
        if (!exitingToHome) {
            handleBackPressed();
        } else {
            super.finish();
        }
    }

    @Override
    protected void initViews() {
        // Reset on each view setup so back handling starts fresh.
        exitingToHome = false;
        // The cast depends on createPresenter returning a TopicDetailActivityPresenter.
        pagerAdapter = new TopicDetailPagerAdapter(
                ((TopicDetailActivityPresenter) getPresenter()).getTopicModels(),
                getSupportFragmentManager());
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setRequestDisallowViews(getSwipeBackLayout());
        mViewPager.setRightEnable(false);
        applyActionBarTheme(2);

        // The action bar starts fully transparent and fades in through setProgress as the page
        // scrolls.
        getActionBarDivider().setAlpha(0.0f);
        getActionBarBg().setAlpha(0.0f);
        getActionBarTitle().setAlpha(0.0f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through handleBackPressed; its result is ignored and false is returned
        // in both branches.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean shouldInterceptBack() {
        return true;
    }

    static class TopicDetailPagerAdapter extends
            KDFragmentStatePagerAdapter {
        /**
         * The list the presenter returned; getCount reads its size each time.
         */
        private List<TopicModel> models;

        public TopicDetailPagerAdapter(List<TopicModel> models, FragmentManager fm) {
            super(fm);
            this.models = models;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from the model at that position.
            return TopicDetailFragment.newInstance(models.get(position));
        }

        public TopicDetailFragment getTopicFragment(int position) {
            List<Fragment> fragments = getFragments();
            // Null when the fragment list is missing or shorter than position. Otherwise it
            // assumes list order matches pager positions.
            return fragments == null || fragments.size() <= position ? null : (TopicDetailFragment) fragments.get(position);
        }

        public TopicModel getModel(int position) {
            TopicDetailFragment fragment = getTopicFragment(position);
            return fragment == null ? null : fragment.getTopicModel();
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            return models == null ? 0 : models.size();
        }
    }
}
