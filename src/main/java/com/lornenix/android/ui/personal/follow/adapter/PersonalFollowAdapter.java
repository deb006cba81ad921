/*
 * Adapter that shows PersonalFollowModel rows followed by the optional footer from its parent.
 * getItemCount, the parent's getItemViewType and onCreateViewHolder agree on two kinds of row:
 * type 2 rows are inflated from the item layout, and any other type reuses the footer view.
 * Binding fills title, digest and avatar from the model. It also wires a click on the content view
 * through the parent's item click listener.
 */
package com.lornenix.android.ui.personal.follow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.data.model.PersonalFollowModel;
import com.lornenix.android.ui.base.adapter.AbsRecyclerViewHolder;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.personal.base.adapter.AbsPersonalAdapter;
import com.lornenix.android.utils.bitmap.FrescoUtils;

import java.util.List;

public class PersonalFollowAdapter extends AbsPersonalAdapter {

    /**
     * Held by reference, not copied; it may be null, which getItemCount treats as empty.
     */
    private List<PersonalFollowModel> models;

    public PersonalFollowAdapter(Context appContext, List<PersonalFollowModel> models) {
        super(appContext);
        this.models = models;
    }

    private void bindItemClick(final ItemViewHolder holder, final PersonalFollowModel model, final int position) {
        // The lambda captures model and position from this bind, so a recycled holder gets a new
        // listener on each bind.
        holder.mContentView.setOnClickListener((v) -> {
            onItemClick(model, position, v);
        });
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives 0 rows, so the footer is hidden too; with 3 models and a
        // footer the count is 4.
        if (models == null || models.isEmpty()) {
            return 0;
        }
        return models.size() + getFooterCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsRecyclerViewHolder holder;

        // 2: 列表项, 其他: 页脚
        if (viewType == 2) {
            View itemView = getInflater().inflate(R.layout.fragment_personal_follow_item, parent, false);
            holder = new ItemViewHolder(itemView);

        } else {
            // Every footer holder wraps the one shared footer view set on the parent adapter.
            holder = new FooterViewHolder(getFooterView());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Only positions below models.size() reach here, since the footer row is type 3 and
            // gets a FooterViewHolder.
            PersonalFollowModel model = models.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTitleText.setText(model.getName());
            itemViewHolder.mDescText.setText(model.getDigest());
            itemViewHolder.mDraweeView.setImageURI(FrescoUtils.parseUri(model.getAvatar()));
            bindItemClick(itemViewHolder, model, position);

        } else {
            MDLoadingView loadingView = ((FooterViewHolder) holder).mMDLoadingView;
            // A rebound footer restarts its progress only while the loading view reports
            // refreshing.
            if (loadingView.isRefreshing()) {
                loadingView.restartProgress();
            }
        }
    }

    void onItemClick(PersonalFollowModel data, int position, View v) {
        // Clicks are dropped while no listener is set.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(v, data, position);
        }
    }

    static class ItemViewHolder extends AbsRecyclerViewHolder {

        @BindView(R.id.content_view) ViewGroup mContentView;
        @BindView(R.id.title_text)    TextView mTitleText;
        @BindView(R.id.desc_text)      TextView mDescText;
        @BindView(R.id.cover_simple) SimpleDraweeView mDraweeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends AbsRecyclerViewHolder {

        @BindView(R.id.md_loading_view)
        MDLoadingView mMDLoadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
