/*
 * Feeds a ViewPager from a FragmentPagerItems list: count, titles and widths come straight from
 * the items, and each page's fragment is created on demand from its item. Fragments returned by
 * instantiateItem are tracked by position through weak references until destroyItem drops them.
 */
package com.zenlevio.ywj.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private FragmentPagerItems items;
    /**
     * Keyed by page position. Weak references mean this map never keeps a fragment alive once the
     * FragmentManager releases it.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> fragments;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.items = pages;
        this.fragments = new SparseArrayCompat<>(items.size());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getItemAt(position).createFragment(items.getContext(), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either a reattached existing fragment or a new one from getItem, and both
        // kinds are recorded.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            fragments.put(position, new WeakReference<Fragment>((Fragment) obj));
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemAt(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        // The fraction of the pager width this page takes; 1.0f fills it.
        return getItemAt(position).getWidth();
    }

    protected FragmentPagerItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
