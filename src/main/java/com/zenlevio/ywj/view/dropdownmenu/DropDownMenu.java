/*
 * Builds a vertical layout with a tab bar above a frame that stacks the content, a grey mask and
 * the panel holder, in that order, so panels draw over the mask and the mask over the content.
 * setDropDownMenu must be called before any tab works: it makes one tab per text and adds the
 * matching popup view as a hidden panel. currentTab holds the open index or -1. openMenu shows
 * only that tab's panel and selects only that tab, and closeMenu hides the panels and the mask.
 */
package com.zenlevio.ywj.view.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Filter bar over a content view: one tab per filter; tapping a tab opens its panel over the
 * content (tapping it again, or the dimmed area, closes it).
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final FrameLayout panels;
    private final View mask;
    /**
     * Index of the open tab, or -1 while closed. A tab click compares against it to toggle, and
     * setTabText uses it to find the tab to rename.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        // Zero height with weight 1 lets the container take all the height left under the tab bar.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mask = new View(context);
        // Semi-transparent grey (alpha 0x88) laid over the content; a click on it closes the menu.
        mask.setBackgroundColor(0x88888888);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Created here but attached to the container only by setDropDownMenu.
        panels = new FrameLayout(context);
        panels.setVisibility(GONE);
    }

    /**
     * tabTexts and popupViews are paired by index, so popupViews needs at least as many entries as
     * tabTexts. Each call clears and rebuilds the bar, the container and the panels.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabBar.removeAllViews();
        container.removeAllViews();
        panels.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.DKGRAY);
            tab.setPadding(0, 24, 0, 24);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == position) {
                        closeMenu();
                    } else {
                        openMenu(position);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            View panel = popupViews.get(i);
            panel.setVisibility(GONE);
            panels.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Index 0 puts the content at the bottom of the frame; the mask and then the panel holder
        // are added after it, so they draw above it.
        container.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(panels, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void openMenu(int position) {
        // Uses the panel index on the tab bar too, relying on both having exactly one child per
        // tab.
        for (int i = 0; i < panels.getChildCount(); i++) {
            panels.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            tabBar.getChildAt(i).setSelected(i == position);
        }
        panels.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
        currentTab = position;
    }

    public void closeMenu() {
        if (currentTab >= 0) {
            tabBar.getChildAt(currentTab).setSelected(false);
        }
        panels.setVisibility(GONE);
        mask.setVisibility(GONE);
        currentTab = -1;
    }

    /**
     * Sets the text of the open tab.
     */
    public void setTabText(String text) {
        // Does nothing while closed. For example, after picking an option in the open panel 2, tab
        // 2 shows that option's text.
        if (currentTab >= 0) {
            setTabTextAt(currentTab, text);
        }
    }

    public void setTabTextAt(int position, String text) {
        ((TextView) tabBar.getChildAt(position)).setText(text);
    }
}
