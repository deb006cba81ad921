/*
 * Base for screens with a custom action bar whose five views are bound by Butter Knife during
 * AbsActivity.onCreate. Subclasses call the protected helpers to theme the bar, set the title and
 * show a tool icon. By default the back button ends the screen with the swipe-back animation. None
 * of the helpers may run before binding, for example from onPreCreate or onInitialize, because the
 * view fields are still null then.
 */
package com.lornenix.android.ui.base.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.presenter.MvpPresenter;

/**
 * 有actionBar类型的Activity,封装了ActionBar相关操作
 */
public abstract class AbsActionBarActivity<P extends MvpPresenter> extends AbsSwipeBackActivity<P> {

    /**
     * The view fields are package-private so the generated binder in the same package can assign
     * them.
     */
    @BindView(R.id.action_bar_title)
    TextView mActionBarTitle;
    @BindView(R.id.action_bar_tools)
    ImageView mActionBarTools;
    @BindView(R.id.action_bar_back)
    ImageView mActionBack;
    @BindView(R.id.action_bar_bg)
    View mActionBarBg;
    @BindView(R.id.action_bar_divider)
    View mActionBarDivider;

    /**
     * 设置ActionBar主题
     */
    protected void applyActionBarTheme(int theme) {
        // Theme 1 is a primary-colour bar with a light back icon, light title and visible divider.
        if (theme == 1) {
            setBarBackground(R.color.colorPrimary);
            mActionBarDivider.setVisibility(View.VISIBLE);
            setBackIcon(R.drawable.btn_back);
            setActionBarTitleColor(R.color.white_95_alpha);
        } else if (theme == 2) {
            setBarBackground(R.color.white);
            setBackIcon(R.drawable.btn_back_black);
            setActionBarTitleColor(R.color.black_80_alpha);
            mActionBarDivider.setVisibility(View.VISIBLE);
        } else if (theme == 3) {
            setBarBackground(R.color.transparent);
            setBackIcon(R.drawable.btn_back_black);
            setActionBarTitleColor(R.color.black_80_alpha);
            mActionBarDivider.setVisibility(View.GONE);
        } else if (theme == 4) {
            setBarBackground(R.drawable.shadow_black_bg);
            setBackIcon(R.drawable.btn_back);
            setActionBarTitleColor(R.color.white_80_alpha);
            mActionBarDivider.setVisibility(View.GONE);
        } else {
            // Any value outside 1 to 4, including 0, fails fast rather than leaving the bar half
            // styled.
            throw new RuntimeException("Please give the right theme");
        }
    }

    /**
     * 设置工具栏图标
     */
    protected void setToolsIcon(int resId, final View.OnClickListener listener) {
        // Makes the tool icon visible each time, even if the layout started it hidden.
        mActionBarTools.setVisibility(View.VISIBLE);
        mActionBarTools.setImageResource(resId);
        mActionBarTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is accepted; the click is then ignored.
                if (listener != null) listener.onClick(v);
            }
        });
    }

    /**
     * 设置返回监听
     */
    protected void setBackListener(final View.OnClickListener listener) {
        // Replaces the default handler from bindListeners, so after this the back button no longer
        // calls onBackClick unless the given listener does.
        mActionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
            }
        });
    }

    /**
     * Default back action: swipeToFinish converts the activity to translucent and slides the page
     * out.
     */
    void onBackClick(View view) {
        swipeToFinish();
    }

    /**
     * 设置标题文字
     */
    protected void setTitleText(String text) {
        mActionBarTitle.setText(text);
    }

    protected void setActionBarTitleColor(int color) {
        // Takes a colour resource id, not a colour value, and resolves it through the application
        // context from getContext.
        mActionBarTitle.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * 设置Bar的背景
     */
    protected void setBarBackground(int resId) {
        mActionBarBg.setBackgroundResource(resId);
    }

    /**
     * 设置返回键图标
     */
    protected void setBackIcon(int resId) {
        mActionBack.setImageResource(resId);
    }

    @Override
    protected void bindListeners() {
        // A subclass that overrides bindListeners without calling super leaves the back button
        // with no handler.
        mActionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    protected View getActionBarBg() {
        return mActionBarBg;
    }

    protected TextView getActionBarTitle() {
        return mActionBarTitle;
    }

    protected View getActionBarDivider() {
        return mActionBarDivider;
    }
}
