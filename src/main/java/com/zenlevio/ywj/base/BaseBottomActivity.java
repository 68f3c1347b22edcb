/*
 * Runs a bottom tab bar in which each tab shows one lazily created fragment in a shared container.
 * initTitle resolves the tab views and selection-indicator views from IDs the subclass supplies.
 * initData sizes the fragment array and shows the current tab, and initEvent attaches a
 * TabClickListener to each tab, so initTitle must run before both. selectTab updates the
 * indicators, notifies the subclass, then hides the old fragment and shows the new one.
 */
package com.zenlevio.ywj.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

/**
 * 有底部Tab的Activity基类
 *
 */
public abstract class BaseBottomActivity extends BaseActivity{
    /**
     * The field is static, so the latest initTitle of any subclass instance sets the IDs for all
     * of them.
     */
    protected static int[] tabIds = null;
    protected View[] tabViews = null;
    protected View[][] tabSelectViews = null;
    /** 重复选择当前页面时是否移除并重建Fragment */
    protected boolean detachOnSwitch = false;
    public Fragment[] fragments = null;
    protected int currentPosition =0;
    protected Fragment currentFragment;

    @Override
    public void initTitle() {
        super.initTitle();
        // 底部导航  文字选择器
        tabIds = getTabIds();
        tabViews = new View[getTabCount()];

        for (int i = 0; i < getTabCount(); i++) {
            tabViews[i] = findViewById(tabIds[i]);
        }

        int[][] selectIds = getTabSelectViewIds();
        if (selectIds != null && selectIds.length > 0){
            tabSelectViews =new View[selectIds.length][];
            for (int i = 0; i < selectIds.length; i++) {
                // A null group has no indicators and stays null in tabSelectViews.
                if (selectIds[i] == null){
                    continue;
                }
                tabSelectViews[i] = new View[selectIds[i].length];
                for (int j = 0; j < selectIds[i].length; j++) {
                    tabSelectViews[i][j] = findViewById(selectIds[i][j]);
                }
            }
        }
    }

    protected void updateTabSelection(int index){
        if (tabSelectViews == null){
            Log.e("BaseBottomTabActivity","setTabSelection  vTabSelectViews == null >> return;");
            return;
        }
        for (int i = 0; i < tabSelectViews.length; i++) {
            if (tabSelectViews[i] == null){
                Log.w("BaseBottomTabActivity","setTabSelection  vTabSelectViews["+i+"] == null >> continue;");
                continue;
            }
            for (int j = 0; j < tabSelectViews[i].length; j++) {
                // In each group only the view at column index is selected: for index 1 and a group
                // {a, b, c}, b is selected and a and c are cleared.
                tabSelectViews[i][j].setSelected(j == index);
            }
        }
    }

    protected abstract int[] getTabIds();
    protected abstract int[][] getTabSelectViewIds();

    protected abstract void onTabSelected(int index);

    protected abstract Fragment createFragment(int position);

    /**
     * 选择Fragment
     * @param position
     */
    public void selectTab(int position){
        updateTabSelection(position);
        onTabSelected(position);
        // 若选择的状态已经选择了则需要重新加载
        if (currentPosition == position){
            // With detachOnSwitch, reselecting a tab removes its fragment and nulls its slot, so
            // the code below creates and adds a new instance.
            if (detachOnSwitch){
                if (fragments[position] != null && fragments[position].isAdded()){
                    fragmentManager.beginTransaction().remove(fragments[position]).commit();
                    fragments[position] = null;
                }
            }else {
                // Otherwise reselecting a visible tab stops here; a hidden one falls through and
                // is shown again.
                if (fragments[position] != null && fragments[position].isVisible()){
                    Log.w("BaseBottomTabActivity","selectFragment currentPosition == position >> " +
                            "fragments[position] != null && fragments[position].isVisible() >> return;\t");
                    return;
                }
            }
        }

        if (fragments[position] == null){
            fragments[position] = createFragment(position);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // When position equals currentPosition, this hides the same fragment that the show below
        // reveals, within one transaction.
        transaction.hide(fragments[currentPosition]);
        // A fragment is added only the first time; later switches only hide and show it, so its
        // state is kept.
        if (!fragments[position].isAdded()) {
            transaction.add(getContainerId(), fragments[position]);
        }
        transaction.show(fragments[position]).commit();
        currentFragment = fragments[position];
        currentPosition = position;
    }



    @Override
    public void initData() {
        fragments = new Fragment[getTabCount()];
        // currentPosition starts at 0, so the first call creates and shows tab 0. The early return
        // is skipped because the slot is still null.
        selectTab(currentPosition);
    }

    public int getTabCount() {
        return tabIds == null ? 0 : tabIds.length;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        for (int i =0;i<tabViews.length;i++){
            tabViews[i].setOnClickListener(new TabClickListener(this,i));
        }
    }
    public abstract int getContainerId();
}
