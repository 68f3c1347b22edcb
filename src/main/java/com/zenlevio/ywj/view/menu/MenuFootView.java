/*
 * Lays out two ListViews side by side at weights 1:2 and drives both from one MenuAdapter through
 * the inner Column adapter. Column reads its list from the MenuAdapter every time it is asked, so
 * after a left click both columns are refreshed and pick up whatever the adapter now returns. The
 * selected field marks the left row drawn with the select status; setData resets it to 0 and a
 * left click moves it. Each row's MenuViewHolder is stored as the view's tag and passed to the
 * bind and click callbacks.
 */
package com.zenlevio.ywj.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

/**
 * Two-column menu: picking a left item selects it (and lets the adapter refill the right
 * column); picking a right item is the adapter's choice.
 */
public class MenuFootView extends LinearLayout {
    private final ListView leftList;
    private final ListView rightList;
    private MenuAdapter menuAdapter;
    /**
     * Left-column position that gets bindSelectStatus; every other left row gets
     * bindDefaultStatus.
     */
    private int selected = 0;

    public MenuFootView(Context context) {
        this(context, null);
    }

    public MenuFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftList = new ListView(context);
        rightList = new ListView(context);
        addView(leftList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(rightList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
    }

    public void setData(final MenuAdapter adapter) {
        menuAdapter = adapter;
        selected = 0;
        final Column left = new Column(true);
        final Column right = new Column(false);
        leftList.setAdapter(left);
        rightList.setAdapter(right);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                // The holder comes from the tag that Column.getView set when the row was inflated.
                menuAdapter.leftItemClickListener((MenuViewHolder) view.getTag(), position, left.getItem(position));
                // Refreshing the left column redraws both the old and the new selection.
                // Refreshing the right column re-reads getRightData, which the click callback may
                // have changed.
                left.notifyDataSetChanged();
                right.notifyDataSetChanged();
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.rightItemClickListener((MenuViewHolder) view.getTag(), position, right.getItem(position));
            }
        });
    }

    private class Column extends BaseAdapter {
        private final boolean isLeft;

        Column(boolean isLeft) {
            this.isLeft = isLeft;
        }

        /**
         * A null list from the adapter is shown as an empty column instead of failing in getCount.
         */
        private List<?> data() {
            List<?> list = isLeft ? menuAdapter.getLeftData() : menuAdapter.getRightData();
            return list == null ? Collections.emptyList() : list;
        }

        @Override
        public int getCount() {
            return data().size();
        }

        @Override
        public Object getItem(int position) {
            return data().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the ListView offers no recycled row. Recycled rows keep their
            // holder in the tag, so the bind callbacks must reset every view they change.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        isLeft ? menuAdapter.getLeftLayoutId() : menuAdapter.getRightLayoutId(), parent, false);
                convertView.setTag(new MenuViewHolder(convertView));
            }
            MenuViewHolder holder = (MenuViewHolder) convertView.getTag();
            Object item = getItem(position);
            if (isLeft) {
                menuAdapter.bindLeftView(holder, position, item);
                // Example: after a click on left row 2, selected is 2, so row 2 gets the select
                // status and rows 0, 1 and 3 get the default status.
                if (position == selected) {
                    menuAdapter.bindSelectStatus(holder, position, item);
                } else {
                    menuAdapter.bindDefaultStatus(holder, position, item);
                }
            } else {
                menuAdapter.bindRightView(holder, position, item);
            }
            return convertView;
        }
    }
}
