/*
 * Describes one pager page as a title, a relative width, a fragment class name and an argument
 * Bundle. createFragment later builds the fragment by reflection from that name, first writing the
 * page position into the arguments.
 */
package com.zenlevio.ywj.adapter.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentPagerItem extends PagerItem {

    private final String className;
    private final Bundle arguments;

    protected FragmentPagerItem(CharSequence title, float width, String className, Bundle arguments) {
        super(title, width);
        this.className = className;
        this.arguments = arguments;
    }

    /**
     * The shorter factories default the width to 1.0f, one full page, and create an empty Bundle
     * when none is passed.
     */
    public static FragmentPagerItem create(CharSequence title,
            Class<? extends Fragment> clazz) {
        return create(title, 1.0f, clazz);
    }

    public static FragmentPagerItem create(CharSequence title,
            Class<? extends Fragment> clazz, Bundle args) {
        return create(title, 1.0f, clazz, args);
    }

    public static FragmentPagerItem create(CharSequence title, float width,
            Class<? extends Fragment> clazz) {
        return create(title, width, clazz, new Bundle());
    }

    /**
     * args must be non-null, because createFragment writes the position into it.
     */
    public static FragmentPagerItem create(CharSequence title,
            float width, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, width, clazz.getName(), args);
    }

    static void putPosition(Bundle args, int position) {
        args.putInt("FragmentPagerItem:Position", position);
    }

    /**
     * The stored Bundle itself is written to and passed to the new fragment, so each call
     * overwrites its position entry.
     */
    public Fragment createFragment(Context context, int position) {
        putPosition(arguments, position);
        return Fragment.instantiate(context, className, arguments);
    }

}
