package com.eltazo.zhigoubao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages the given fragments, each under its title for a TabLayout.
 */
public class TabLayoutTabAdapter extends PagerAdapter {

    private final String[] titles;

    public TabLayoutTabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment, or asking for a page past its end throws.
        return titles[position];
    }
}
