package com.zenlevio.ywj.view.smarttab;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlevio.ywj.R;

/**
 * A tab showing the page title: the order-list tab (webtrerapy_tab_view); the other screens'
 * tab kinds pass their own layout and text view.
 */
public class TabViewCreator implements SmartTabLayout.TabProvider {
    private final int layoutId;
    private final int textId;

    public TabViewCreator() {
        this(R.layout.webtrerapy_tab_view, R.id.webtrerapy_tab_name);
    }

    TabViewCreator(int layoutId, int textId) {
        this.layoutId = layoutId;
        this.textId = textId;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tab = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        ((TextView) tab.findViewById(textId)).setText(adapter.getPageTitle(position));
        return tab;
    }
}
