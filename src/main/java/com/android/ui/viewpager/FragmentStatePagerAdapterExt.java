/*
 * instantiateItem records each fragment at its position, growing the list with null slots as
 * needed, and destroyItem clears the slot before the super class removes the fragment.
 * getFragments returns the live list itself, so callers see later changes and cannot take its size
 * as the page count.
 */
package com.android.ui.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * FragmentStatePagerAdapter that keeps, by position, the fragment each page currently shows, so
 * subclasses can reach the live fragments. A destroyed page leaves null at its position.
 */
public abstract class FragmentStatePagerAdapterExt extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentStatePagerAdapterExt(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super class hands back the restored fragment after a state restore, or a new one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Pads with nulls so set() works: a first call for position 2 on an empty list adds three
        // slots.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A position past the end of the list leaves it untouched.
        if (position < fragments.size()) {
            fragments.set(position, null);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * 获取各位置当前的Fragment，已销毁的页为null
     */
    public ArrayList<Fragment> getFragments() {
        // The list itself, not a copy; its size is one more than the highest position created so
        // far.
        return fragments;
    }
}
