/*
 * Base for ListView-style adapters that recycle rows through view holders. getView builds a holder
 * only when no recycled view is passed, stores it in the row's tag, and otherwise reuses the
 * tagged holder. Subclasses supply createViewHolder and bindViewHolder, and bindViewHolder runs on
 * every getView call. One inflater is built from the constructor's context and shared through
 * getInflater.
 */
package com.lornenix.android.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AbsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    public AbsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected Context getContext() {
        return context;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    protected String getString(int id) {
        return getContext().getString(id);
    }

    public abstract AbsViewHolder createViewHolder(ViewGroup parent, int type);

    public abstract void bindViewHolder(AbsViewHolder holder, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder(parent, getItemViewType(position));
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            // A recycled row is expected to carry the holder tagged on the branch above, so every
            // row must come from createViewHolder for this cast to hold.
            holder = (AbsViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }
}
