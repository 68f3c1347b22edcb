/*
 * Feeds the doctor page's two-column department menu. The left column shows the activity's
 * departments and the right column its subDepartments, and both use the same menu_item_view row
 * layout. The generic MenuAdapter callbacks cast their Object arguments and delegate to typed
 * helpers. Left rows switch between a grey normal style and a white selected style. Picking a left
 * row makes it selectedDepartment and rebuilds the right column. Picking a right row sets
 * departmentId, shows its name on the tab, closes the menu and calls initData.
 */
package com.zenlevio.ywj.activity;

import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.TwoLevelDepartmentEntity;
import com.zenlevio.ywj.view.menu.MenuAdapter;
import com.zenlevio.ywj.view.menu.MenuViewHolder;

import java.util.List;

class DoctorPageMenuAdapter extends MenuAdapter {

    final DoctorPageActivity activity;

    DoctorPageMenuAdapter(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindDefaultStatus(MenuViewHolder viewHolder, int leftPosition, Object leftMode) {
        // Every left item must be a TwoLevelDepartmentEntity and every right item a SubListBean,
        // or these casts throw.
        setLeftNormalStyle(viewHolder, leftPosition, (TwoLevelDepartmentEntity) leftMode);
    }

    @Override
    public void bindLeftView(MenuViewHolder leftViewHolder, int position, Object obj) {
        bindLeftItem(leftViewHolder, position, (TwoLevelDepartmentEntity) obj);
    }

    @Override
    public void bindRightView(MenuViewHolder viewHolder, int position, Object o) {
        bindRightItem(viewHolder, position, (TwoLevelDepartmentEntity.SubListBean) o);
    }

    @Override
    public void bindSelectStatus(MenuViewHolder viewHolder, int leftPosition, Object leftMode) {
        setLeftSelectedStyle(viewHolder, leftPosition, (TwoLevelDepartmentEntity) leftMode);
    }

    @Override
    public void leftItemClickListener(MenuViewHolder viewHolder, int position, Object o) {
        onLeftItemSelected(viewHolder, position, (TwoLevelDepartmentEntity) o);
    }

    @Override
    public void rightItemClickListener(MenuViewHolder viewHolder, int position, Object o) {
        onRightItemSelected(viewHolder, position, (TwoLevelDepartmentEntity.SubListBean) o);
    }

    @Override
    public int getLeftLayoutId() {
        return R.layout.activity_menu_item;
    }

    @Override
    public List<TwoLevelDepartmentEntity> getLeftData() {
        // The activity's own list is returned, so clearing or replacing departments in the
        // activity changes what the menu reads next.
        return activity.departments;
    }

    public void bindLeftItem(MenuViewHolder viewHolder, int position, TwoLevelDepartmentEntity twoLevelDepartment) {
        TextView item = (TextView) viewHolder.getView(R.id.menu_item_view);
        item.setText(twoLevelDepartment.getName());
    }

    public void setLeftNormalStyle(MenuViewHolder viewHolder, int position, TwoLevelDepartmentEntity o) {
        TextView item = (TextView) viewHolder.getView(R.id.menu_item_view);
        // Normal left rows get grey text on a light grey background; setLeftSelectedStyle uses
        // base_color text on white instead.
        item.setTextColor(activity.getResources().getColor(R.color.color_black_888888));
        item.setBackgroundColor(activity.getResources().getColor(R.color.gray_fa));
    }

    public void setLeftSelectedStyle(MenuViewHolder viewHolder, int position, TwoLevelDepartmentEntity o) {
        TextView item = (TextView) viewHolder.getView(R.id.menu_item_view);
        item.setTextColor(activity.getResources().getColor(R.color.base_color));
        item.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

    @Override
    public int getRightLayoutId() {
        // Both columns share one row layout, so bindLeftItem and bindRightItem look up the same
        // menu_item_view.
        return R.layout.activity_menu_item;
    }

    public void bindRightItem(MenuViewHolder viewHolder, int position, TwoLevelDepartmentEntity.SubListBean subDepartment) {
        TextView item = (TextView) viewHolder.getView(R.id.menu_item_view);
        item.setText(subDepartment.getName());
    }

    @Override
    public List<TwoLevelDepartmentEntity.SubListBean> getRightData() {
        // The activity's subDepartments list is returned, so the right column follows whatever
        // updateSubDepartments or a reset leaves in it.
        return activity.subDepartments;
    }

    public void onRightItemSelected(MenuViewHolder viewHolder, int position, TwoLevelDepartmentEntity.SubListBean subDepartment) {
        // departmentId comes from the item passed in, while the tab text is read from
        // subDepartments at position. Both name the same row as long as subDepartments is the list
        // the right column shows.
        activity.departmentId = subDepartment.getId();
        activity.dropDownMenu.setTabText(activity.subDepartments.get(position).getName());
        activity.dropDownMenu.closeMenu();
        activity.initData();
    }

    public void onLeftItemSelected(MenuViewHolder viewHolder, int position, TwoLevelDepartmentEntity twoLevelDepartment) {
        // Only the right column changes here; the doctor list is not reloaded until a
        // sub-department is picked.
        activity.selectedDepartment = twoLevelDepartment;
        activity.updateSubDepartments();
    }
}
