/*
 * Adds positional lookup of the fragments held by the parent state adapter; the stored manager is
 * kept alongside.
 */
package com.android.ui.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 一般fragment切换
 */
public abstract class KDFragmentStatePagerAdapter extends FragmentStatePagerAdapterExt {

    private FragmentManager fragmentManager;

    public KDFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Returns null instead of throwing when the parent's list is null or holds no more than
     * position entries, e.g. position 3 with a 3-item list.
     */
    public Fragment getFragment(int position) {
        ArrayList<Fragment> fragments = getFragments();
        if (fragments != null && fragments.size() > position) {
            return fragments.get(position);
        } else {
            return null;
        }
    }
}
