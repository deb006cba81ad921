/*
 * Base for RecyclerView adapters that keeps the constructor's context and one inflater built from
 * it, so subclasses can inflate item layouts and read string resources without passing a context
 * around.
 */
package com.lornenix.android.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

public abstract class AbsRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    public AbsRecyclerAdapter(Context context) {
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
}
