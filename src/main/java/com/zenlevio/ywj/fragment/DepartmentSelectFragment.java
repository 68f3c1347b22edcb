/*
 * Loads disease categories from MineApi, flattens the children of every category into one list
 * tagged with the parent's name, and hands both lists to a two-column MenuFootView. initData
 * starts the request and the reply fills the two list fields. refreshData then runs on the UI
 * thread and installs a fresh MenuAdapter that reads those fields. Tapping a left entry shows its
 * name in a toast and remembers it; tapping a right entry opens WikiDiseaseListActivity with that
 * child's id.
 */
package com.zenlevio.ywj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.WikiDiseaseListActivity;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.view.menu.MenuAdapter;
import com.zenlevio.ywj.view.menu.MenuFootView;
import com.zenlevio.ywj.view.menu.MenuViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DepartmentSelectFragment extends BaseFragment {

    /**
     * The two-column menu. initView must find it before initData runs, because the reply ends in
     * refreshData calling setData on it.
     */
    private MenuFootView menulayout;
    private static final String TAG = "WikiFragment";
    /**
     * Left-column data. Each reply replaces the whole list, and it is null until the first reply
     * arrives.
     */
    List<DiseaseCategoryEntity> mDiseaseCategoryList = null;
    /**
     * Right-column data: the children of every category, in category order. Categories A with
     * children a1 and a2, and B with b1, give [a1, a2, b1]. Later replies clear and refill the
     * same instance.
     */
    List<DiseaseCategoryEntity.ChildrenBean> mChildrenBeanList = null;
    /**
     * The category last tapped in the left column, set in leftItemClickListener.
     */
    DiseaseCategoryEntity mCurrentDiseaseCategoryEntity;

    public static DepartmentSelectFragment createInstance() {
        return new DepartmentSelectFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_menu_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initView() {
        menulayout = (MenuFootView) findViewById(R.id.fragment_menu_layout);
    }

    @Override
    protected void initData() {
        getDatas(1);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Fetches every category and fills both lists completely before the menu is rebuilt.
     */
    private void getDatas(int id) {
        MineApi.listDiseaseCategories(new ApiCallback<List<DiseaseCategoryEntity>>() {
            @Override
            public void onCompleted(List<DiseaseCategoryEntity> entityList) {
                mDiseaseCategoryList = entityList;
                if (mChildrenBeanList == null) {
                    mChildrenBeanList = new ArrayList<DiseaseCategoryEntity.ChildrenBean>();
                } else {
                    mChildrenBeanList.clear();
                }
                for (DiseaseCategoryEntity item : entityList) {
                    List<DiseaseCategoryEntity.ChildrenBean> temps = item.getChildren();
                    for (DiseaseCategoryEntity.ChildrenBean childrenBean : temps) {
                        // Each child is stamped with its parent's name, because the flat list no
                        // longer records which category it came from.
                        childrenBean.setParentName(item.getName());
                        mChildrenBeanList.add(childrenBean);
                    }
                }
                // A reply after the fragment has left its activity is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The rebuild is posted to the UI thread so that setData touches the views there,
                // whichever thread delivered the reply.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }

    /**
     * Builds a new adapter on each call. Its getLeftData and getRightData return the fields as
     * they are when called, so the menu shows whatever the latest reply stored.
     */
    public void refreshData() {

        menulayout.setData(new MenuAdapter<DiseaseCategoryEntity, DiseaseCategoryEntity.ChildrenBean>() {
            @Override
            public int getLeftLayoutId() {
                return R.layout.activity_menu_item;
            }

            @Override
            public void bindLeftView(MenuViewHolder holder, int position,
                                     DiseaseCategoryEntity item) {
                TextView system_name = (TextView) holder.getView(R.id.menu_item_view);
                system_name.setText(item.getName());
            }

            // The selected left entry gets base_color text on an sp_line background, and
            // bindDefaultStatus restores black on white. Keep the two in step, or the highlight
            // will not clear.
            @Override
            public void bindSelectStatus(MenuViewHolder holder, int position,
                                         DiseaseCategoryEntity item) {
                TextView system_name = (TextView) holder.getView(R.id.menu_item_view);
                system_name.setTextColor(getResources().getColor(R.color.base_color));
                system_name.setBackgroundColor(getResources().getColor(R.color.sp_line));

            }

            @Override
            public void bindDefaultStatus(MenuViewHolder holder, int position,
                                          DiseaseCategoryEntity item) {
                TextView system_name = (TextView) holder.getView(R.id.menu_item_view);
                system_name.setTextColor(Color.BLACK);
                system_name.setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public int getRightLayoutId() {
                return R.layout.activity_menu_item;
            }

            @Override
            public void bindRightView(MenuViewHolder holder, int position,
                                      DiseaseCategoryEntity.ChildrenBean childrenBean) {
                TextView system_name = (TextView) holder.getView(R.id.menu_item_view);
                system_name.setText(childrenBean.getName());
            }

            @Override
            public void leftItemClickListener(MenuViewHolder holder,
                                              int position, DiseaseCategoryEntity item) {
                Toast.makeText(getActivity(), item.getName(),
                        Toast.LENGTH_SHORT).show();
                mCurrentDiseaseCategoryEntity = item;
            }

            @Override
            public void rightItemClickListener(MenuViewHolder holder,
                                               int position,
                                               DiseaseCategoryEntity.ChildrenBean childrenBean) {

                Intent intent_circle = new Intent(getActivity(), WikiDiseaseListActivity.class);
                // Only the child's id is sent, under "id"; neither its name nor its parent name
                // goes with it.
                intent_circle.putExtra("id", childrenBean.getId());
                startActivity(intent_circle);
            }

            @Override
            public List<DiseaseCategoryEntity.ChildrenBean> getRightData() {
                return mChildrenBeanList;
            }

            @Override
            public List<DiseaseCategoryEntity> getLeftData() {
                return mDiseaseCategoryList;
            }
        });
    }

}
