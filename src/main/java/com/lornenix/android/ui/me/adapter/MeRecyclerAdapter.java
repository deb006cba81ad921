/*
 * Feeds a RecyclerView with one header row, one row per SettingsModel, and a footer row that
 * appears only while a user is set. Rows are placed by position: index 0 is the header, the last
 * index is the footer when present, and the rest map to settings shifted down by one. Binding
 * fills each holder from the user or the model and attaches a click handler. All clicks go to a
 * single optional OnItemClickListener; header and footer clicks carry an action code and no model.
 * setUser replaces the user and redraws every row, because both the header text and the footer's
 * presence depend on it.
 */
package com.lornenix.android.ui.me.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.data.model.SettingsModel;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.ui.base.adapter.AbsRecyclerAdapter;
import com.lornenix.android.ui.base.adapter.AbsRecyclerViewHolder;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.utils.bitmap.FrescoUtils;

import java.util.List;

public class MeRecyclerAdapter extends AbsRecyclerAdapter {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_SETTING = 2;
    private static final int TYPE_FOOTER = 3;

    // Action codes passed to the listener for header and footer clicks
    public static final int ACTION_HEADER_CLICK = 16;
    public static final int ACTION_FOOTER_CLICK = 9;

    /**
     * May be null; clicks are then ignored.
     */
    private OnItemClickListener<SettingsModel> listener;

    /**
     * When null, the list shows only the header, even if a user is set.
     */
    private List<SettingsModel> settings;
    /**
     * Null means logged out: no footer, and the header shows login tips.
     */
    private UserModel user;

    public MeRecyclerAdapter(Context context, List<SettingsModel> settings, UserModel user) {
        super(context);
        this.settings = settings;
        this.user = user;
    }

    private int getHeaderCount() {
        return 1;
    }

    private int getFooterCount() {
        // The footer exists only while a user is present.
        return user == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, five settings with a user give 5+1+1 = 7 rows, five without a user give 6,
        // and null settings give 1.
        return settings == null ? getHeaderCount() : (settings.size() + getHeaderCount() + getFooterCount());
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is always the header. This holds even when
        // settings is null and the footer count is still 1.
        if (position < getHeaderCount()) return TYPE_HEADER;
        // With 7 rows and a footer, only position 6 matches (6 >= 7-1), so positions 1 to 5 are
        // settings rows.
        if (position >= getItemCount() - getFooterCount())
            return TYPE_FOOTER;
        return TYPE_SETTING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        AbsRecyclerViewHolder holder;
        if (viewType == TYPE_HEADER) {
            view = getInflater().inflate(R.layout.fragment_me_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_SETTING) {
            view = getInflater().inflate(R.layout.fragment_me_item, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            view = getInflater().inflate(R.layout.fragment_me_logout, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch is by holder class, which matches the view type chosen in onCreateViewHolder.
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // Both branches set the avatar and the text, so a recycled header never keeps values
            // from an earlier bind.
            if (user == null) {
                holder.mUserDrawee.setImageURI(Uri.parse(""));
                holder.mTipsText.setText(getString(R.string.login_tips));
            } else {
                holder.mUserDrawee.setImageURI(FrescoUtils.parseUri(user.getAvatarUrl()));
                holder.mTipsText.setText(user.getRealname());
            }
            // The click handler is reattached on every bind, replacing the previous one.
            bindHeader(holder);
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            bindFooter(holder);
        } else {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // 用户信息占一个 header
            position = position - getHeaderCount();

            // For example, adapter position 3 reads settings index 2.
            SettingsModel model = getItem(position);

            // Each divider is set explicitly in both branches because holders are reused. GONE
            // also removes the divider's space from the layout.
            if (model.hasBottomDivider()) {
                holder.mBottomDivider.setVisibility(View.VISIBLE);
            } else {
                holder.mBottomDivider.setVisibility(View.GONE);
            }

            if (model.hasTopDivider()) {
                holder.mTopDivider.setVisibility(View.VISIBLE);
            } else {
                holder.mTopDivider.setVisibility(View.GONE);
            }

            holder.mTitleText.setText(model.getName());
            holder.mIcon.setImageResource(model.getIcon());
            holder.mTips.setText(model.getSummary());

            // Enabled rows show the arrow drawable at the right of the tips text; disabled rows
            // clear all four compound drawables.
            if (model.isEnabled()) {
                holder.mTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_item_direct, 0);
            } else {
                holder.mTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The position passed here is the settings index, not the adapter position.
            bindItem(holder, model, position);
        }
    }

    public void setUser(UserModel user) {
        this.user = user;
        // A full refresh is needed because the user changes both the row count and the header
        // content.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<SettingsModel> listener) {
        this.listener = listener;
    }

    private void bindHeader(HeaderViewHolder holder) {
        holder.mContentView.setOnClickListener(v -> onHeaderClick(v));
    }

    private void bindFooter(FooterViewHolder holder) {
        holder.mContentView.setOnClickListener(v -> onFooterClick(v));
    }

    private void bindItem(ItemViewHolder holder, SettingsModel model, int position) {
        // The lambda captures the model and index from this bind; a rebind replaces them.
        holder.mContentView.setOnClickListener(v -> onItemClick(model, position, v));
    }

    protected SettingsModel getItem(int position) {
        // Indexes settings directly, so callers must pass an index that has already had the header
        // offset removed.
        return settings.get(position);
    }

    /**
     * Forwards row clicks with the three-argument callback. Header and footer clicks instead use
     * the four-argument form with a null model and position 0.
     */
    void onItemClick(SettingsModel model, int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, model, position);
        }
    }

    void onHeaderClick(View v) {
        if (listener != null) {
            // ACTION_HEADER_CLICK lets the listener distinguish this from a row click, which
            // carries a real model.
            listener.onItemClick(v, null, 0, ACTION_HEADER_CLICK);
        }
    }

    void onFooterClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, null, 0, ACTION_FOOTER_CLICK);
        }
    }

    /**
     * The header row's views; the fields hold values only between ButterKnife bind and unbind.
     */
    static class HeaderViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.login_box)
        ViewGroup mContentView;
        @BindView(R.id.user_avatar)
        SimpleDraweeView mUserDrawee;
        @BindView(R.id.login_tips)
        TextView mTipsText;

        public HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            // Fills the @BindView fields, the same three that the header's view binder assigns and
            // clears.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both the footer and the settings rows use content_box as their clickable root.
     */
    static class FooterViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.content_box)
        ViewGroup mContentView;

        public FooterViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The declared field types must match the layout's views, or the binding cast fails.
     */
    static class ItemViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.content_box)
        ViewGroup mContentView;
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.title)
        TextView mTitleText;
        @BindView(R.id.tips)
        TextView mTips;
        @BindView(R.id.bottom_divider)
        ViewGroup mBottomDivider;
        @BindView(R.id.top_divider)
        View mTopDivider;

        public ItemViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
