package com.zenlevio.ywj.view.smarttab;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlevio.ywj.R;

/**
 * A tab showing the page title in its TextView tab_name.
 */
public class TabViewCreator implements SmartTabLayout.TabProvider {
    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tab = LayoutInflater.from(container.getContext()).inflate(R.layout.smarttab_tab_item, container, false);
        ((TextView) tab.findViewById(R.id.tab_name)).setText(adapter.getPageTitle(position));
        return tab;
    }
}
