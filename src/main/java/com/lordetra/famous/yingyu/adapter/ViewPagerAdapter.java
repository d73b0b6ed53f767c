/*
 * Supplies the fragments of a ViewPager from a list kept in the order they were added. The page
 * count and the fragment for a position both come straight from that list.
 */
package com.lordetra.famous.yingyu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页各标签页（Fragment）的 ViewPager 适配器，按 addFragment 的顺序排列
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * The position this fragment gets is the list size at the time of the call, so the call order
     * fixes the tab order.
     */
    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
