package com.lornenix.android.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.ui.tablayout.CustomTabView;
import com.android.ui.viewpager.header.MagicHeaderUtils;
import com.android.ui.viewpager.header.MagicHeaderViewPager;
import com.lornenix.android.R;

public class KDHeaderViewPager extends MagicHeaderViewPager {

  private CustomTabView tabView;

  public KDHeaderViewPager(Context context) {
    super(context);
  }

  public KDHeaderViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KDHeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * No effect until initTabsArea(LinearLayout) has created tabView.
   */
  public void setTabOffset(float tabOffset) {
    if (tabView != null) {
      tabView.setTabOffset(tabOffset);
    }
  }

  /**
   * Adds the tab strip under the header. The inflate call passes no parent, so its size comes from
   * the params given to addView: full width and a height of 45.8 run through MagicHeaderUtils.dp2px.
   * tabView must be found before it is styled and handed to setCustomTabView.
   */
  @Override protected void initTabsArea(LinearLayout container) {
    ViewGroup tabContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.activity_media_header_tab, null);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MagicHeaderUtils.dp2px(getContext(), 45.8f));
    container.addView(tabContainer, layoutParams);
    tabView = tabContainer.findViewById(R.id.tab_layout);
    setTabsArea(tabContainer);
    tabView.setTabBackground(R.color.transparent, R.drawable.tab_selected);
    setCustomTabView(tabView);
  }


}
