/*
 * Base for bottom popup menus. The constructor asks the subclass for the view, the adapter and the
 * list view, in that order. It wires item clicks to MenuItemClickListener and key presses to
 * MenuKeyListener, and both read the package-private listener, popupWindow and adapter fields.
 * updateItems refills the one list the adapter was given, and showAt shows the window.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.BaseModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMenuPopup<T extends BaseModel> {
    OnMenuSelectedListener listener;
    PopupWindow popupWindow;
    private ListView listView;
    BaseAdapter adapter;
    private Context context;
    /**
     * Handed to createAdapter once; updateItems changes this list in place, so the adapter keeps
     * seeing the same list.
     */
    private List<T> items;

    public BaseMenuPopup(Context context) {
        this.context = context;
        items = new ArrayList<T>();
        View view = createView(context);
        // Lets the content view take focus, which it needs in order to receive the key events
        // MenuKeyListener handles.
        view.setFocusableInTouchMode(true);
        adapter = createAdapter(context, items);
        listView = findListView(view);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new MenuItemClickListener(this));

        view.setOnKeyListener(new MenuKeyListener(this));
        // A focusable window as wide as the parent and as tall as its content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popub_anim);
    }

    public void updateItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    public void showAt(View parent) {
        // Anchored to the bottom of the window that holds parent, with no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(OnMenuSelectedListener listener){
        this.listener = listener;
    }

    protected abstract View createView(Context context);

    protected abstract ListView findListView(View popupView);

    protected abstract BaseAdapter createAdapter(Context context, List<T> items);
}
