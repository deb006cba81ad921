/*
 * Shows share channels in a RecyclerView. Each row inflates an item layout, shows the model's
 * label with its icon, and forwards taps on its box to one optional listener. The adapter keeps
 * the list it is given, so the item count and positions follow that list. The listener is set
 * after construction, and taps are ignored until it is set.
 */
package com.lornenix.android.ui.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornenix.android.R;
import com.lornenix.android.data.model.ShareModel;
import com.lornenix.android.ui.base.adapter.AbsRecyclerAdapter;
import com.lornenix.android.ui.base.adapter.AbsRecyclerViewHolder;
import com.lornenix.android.ui.base.standard.OnItemClickListener;

import java.util.List;

public class ShareAdapter extends AbsRecyclerAdapter {


    private List<ShareModel> models;

    private OnItemClickListener<ShareModel> itemClickListener;

    public ShareAdapter(Context context, List<ShareModel> models) {
        super(context);
        // The list is stored as given, with no copy; a null list makes getItemCount throw.
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        final View view = getInflater().inflate(R.layout.activity_share_item,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final ShareModel m = getItem(position);
        // The label is the model's getLabel() value. getIcon() is used as a drawable resource id drawn
        // above the label, where 0 means no drawable.
        itemViewHolder.mTitleText.setText(m.getLabel());
        itemViewHolder.mTitleText.setCompoundDrawablesWithIntrinsicBounds(0,m.getIcon(),0,0);
        bindShareClick(itemViewHolder, m, position);
    }

    private void bindShareClick(final ItemViewHolder holder, final ShareModel m, final int position) {
        // A new listener replaces the old one on each bind, so a recycled holder reports the model
        // and position from its latest bind.
        holder.mShareBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClick(m, position, v);
            }
        });
    }

    void notifyItemClick(ShareModel m, int position, View v) {
        // With no listener set the tap is dropped; the listener receives no extra args.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, m, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<ShareModel> listener) {
        this.itemClickListener = listener;
    }

    protected ShareModel getItem(int position) {
        // Reads straight from the held list, so a position outside 0..size-1 throws.
        return models.get(position);
    }

    class ItemViewHolder extends AbsRecyclerViewHolder {

        @BindView(R.id.title)
        TextView mTitleText;
        @BindView(R.id.share_box)
        ViewGroup mShareBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // Fills mTitleText and mShareBox from the item view; onBindViewHolder needs both to be
            // non-null.
            ButterKnife.bind(this, itemView);
        }
    }
}
