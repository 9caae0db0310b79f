/*
 * Supplies a ViewPager with a fixed list of fragments and tab titles passed in at construction,
 * and the page count comes from the fragment list.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager适配器
 * ================================
 */

public class MyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles = null;

    public MyPagerAdapter(FragmentManager fm,
            ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by page position, so a non-empty array needs one entry for each page;
        // a null or empty array yields "".
        return titles != null && titles.length > 0 ? titles[position] : "";
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null here, and getCount then reports zero pages.
        return fragments != null && !fragments.isEmpty() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

}
