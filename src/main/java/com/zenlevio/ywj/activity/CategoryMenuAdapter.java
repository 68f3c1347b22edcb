/*
 * Drives MenuActivity's two-column category picker: the left column lists the disease categories
 * and the right column lists every category's children as one flat list. Both lists are read
 * straight from the activity, where DiseaseCategoryCallback stores them. A left tap only records
 * the category on the activity, which ConfirmClickListener later returns. A right tap returns a
 * result at once and closes the screen. Rows switch between a default style and a selected style
 * through the two status bind methods.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.view.menu.MenuAdapter;
import com.zenlevio.ywj.view.menu.MenuViewHolder;

import java.util.List;

class CategoryMenuAdapter extends MenuAdapter {
    @Override
    public void bindLeftView(MenuViewHolder holder, int position, Object item) {
        bindLeftText(holder, position, (DiseaseCategoryEntity) item);
    }

    @Override
    public void bindDefaultStatus(MenuViewHolder holder, int position, Object item) {
        applyDefaultStyle(holder, position, (DiseaseCategoryEntity) item);
    }

    @Override
    public void bindSelectStatus(MenuViewHolder holder, int position, Object item) {
        applySelectedStyle(holder, position, (DiseaseCategoryEntity) item);
    }

    @Override
    public void bindRightView(MenuViewHolder holder, int position, Object item) {
        bindRightText(holder, position, (DiseaseCategoryEntity.ChildrenBean) item);
    }

    /**
     * Both columns inflate this same item layout, so every bind and style method finds its text in
     * R.id.menu_item_view.
     */
    @Override
    public int getLeftLayoutId() {
        return R.layout.activity_menu_item;
    }

    @Override
    public int getRightLayoutId() {
        return R.layout.activity_menu_item;
    }

    @Override
    public void leftItemClickListener(MenuViewHolder holder, int position, Object item) {
        onLeftItemSelected(holder, position, (DiseaseCategoryEntity) item);
    }

    @Override
    public void rightItemClickListener(MenuViewHolder holder, int position, Object item) {
        onRightItemSelected(holder, position, (DiseaseCategoryEntity.ChildrenBean) item);
    }

    /**
     * Returns the activity's list reference itself, so rows show whatever list the activity holds
     * when they are bound.
     */
    @Override
    public List<DiseaseCategoryEntity> getLeftData() {
        return activity.categories;
    }

    /**
     * This is one flat list of all categories' children, rebuilt by DiseaseCategoryCallback, where
     * each child carries its parent's name.
     */
    @Override
    public List<DiseaseCategoryEntity.ChildrenBean> getRightData() {
        return activity.childCategories;
    }

    /**
     * Only stores the selection on the activity; nothing is returned until the confirm view is
     * tapped.
     */
    public void onLeftItemSelected(MenuViewHolder vh, int position, DiseaseCategoryEntity item) {
        Toast.makeText(activity, item.getName(), Toast.LENGTH_SHORT).show();
        activity.selectedCategory = item;
    }

    /**
     * Returns the child's pid under "category", not its own id, plus its name, with RESULT_OK,
     * then finishes, so a right tap ends the selection without confirmation.
     */
    public void onRightItemSelected(MenuViewHolder vh, int position, DiseaseCategoryEntity.ChildrenBean item) {
        Toast.makeText(activity, (new StringBuilder()).append("category = ").append(item.getPid()).append("  name = ").append(item.getName()).toString(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("category", item.getPid());
        intent.putExtra("name", item.getName());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void bindLeftText(MenuViewHolder vh, int position, DiseaseCategoryEntity item) {
        TextView v = (TextView) vh.getView(R.id.menu_item_view);
        v.setText(item.getName());
    }

    public void applyDefaultStyle(MenuViewHolder vh, int position, DiseaseCategoryEntity item) {
        TextView v = (TextView) vh.getView(R.id.menu_item_view);
        // Black is the unselected text color.
        v.setTextColor(Color.BLACK);
        v.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

    public void applySelectedStyle(MenuViewHolder vh, int position, DiseaseCategoryEntity item) {
        TextView v = (TextView) vh.getView(R.id.menu_item_view);
        // Selected rows use the base color for text on the separator-line color background,
        // against black on white for unselected rows.
        v.setTextColor(activity.getResources().getColor(R.color.base_color));
        v.setBackgroundColor(activity.getResources().getColor(R.color.sp_line));
    }

    public void bindRightText(MenuViewHolder vh, int position, DiseaseCategoryEntity.ChildrenBean item) {
        TextView v = (TextView) vh.getView(R.id.menu_item_view);
        v.setText(item.getName());
    }

    CategoryMenuAdapter(MenuActivity menuactivity) {
        activity = menuactivity;
    }

    final MenuActivity activity;
}
