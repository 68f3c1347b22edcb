/*
 * Shows a two-pane disease category menu: it fetches all categories through MineApi, makes the
 * first one the selection and copies that category's children into a right-hand list, tagging each
 * with its parent's name. Once that is done, it hands a MenuAdapter to the MenuFootView on the UI
 * thread. The adapter reads this fragment's fields live, so a left tap swaps
 * mCurrentDiseaseCategoryEntity and refills the shared child list in place. A right tap opens
 * WikiDiseaseListActivity for that child. onCreateView must find the menu view before initData
 * starts the fetch, because the fetch result uses it.
 */
package com.zenlevio.ywj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.WikiDiseaseListActivity;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.view.menu.MenuAdapter;
import com.zenlevio.ywj.view.menu.MenuFootView;
import com.zenlevio.ywj.view.menu.MenuViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WikiFragment extends BaseFragment {
    private static final String TAG = "WikiFragment";

    /**
     * Found in initView, which onCreateView runs before initData, so it is set when the fetch
     * callback reaches refreshData.
     */
    private MenuFootView menulayout;

    List<DiseaseCategoryEntity> mDiseaseCategoryList = null;

    /**
     * Created once, then cleared and refilled in place, so getRightData always hands the menu this
     * same list object.
     */
    List<DiseaseCategoryEntity.ChildrenBean> mChildrenBeanList = null;

    /**
     * The selected left-hand category: the first fetched category to start with, then whichever
     * one was last tapped.
     */
    DiseaseCategoryEntity mCurrentDiseaseCategoryEntity;

    WikiFragmentBack wikiFragmentBack = new WikiFragmentBack();

    public static WikiFragment createInstance() {
        WikiFragment fragment = new WikiFragment();
        return fragment;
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
        getDatas();
    }

    @Override
    protected void initEvent() {

    }

    private void  getDatas() {

        MineApi.listDiseaseCategories(new ApiCallback<List<DiseaseCategoryEntity>>() {

            @Override
            public void onCompleted(List<DiseaseCategoryEntity> responseInfo) {
                mDiseaseCategoryList = responseInfo;
                // The first category is the default selection; an empty response shows nothing.
                if (mDiseaseCategoryList == null || mDiseaseCategoryList.isEmpty()) {
                    return;
                }
                // For a response [A, B], A is selected, A's children fill the right list, and the
                // menu opens with A highlighted on the left and its children on the right.
                mCurrentDiseaseCategoryEntity = mDiseaseCategoryList.get(0);
                // Runs on the callback's thread before the menu is built, so the right-hand list
                // is already filled the first time the adapter reads it.
                refreshRightData();
                Activity activity = getActivity();
                // A detached fragment has no Activity to post to, so the menu is not built, though
                // the category fields are already set.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }


            @Override
            public void onFailure(String code, String msg) {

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
     * Needs a non-null mCurrentDiseaseCategoryEntity; setParentName changes the child objects
     * themselves, so every child keeps the name of the last category it was listed under.
     */
    final void refreshRightData() {
        if(mChildrenBeanList==null) {
            mChildrenBeanList = new ArrayList<>();
        } else
            mChildrenBeanList.clear();
        for (DiseaseCategoryEntity.ChildrenBean childrenBean : mCurrentDiseaseCategoryEntity.getChildren()) {
            childrenBean.setParentName(mCurrentDiseaseCategoryEntity.getName());
            mChildrenBeanList.add(childrenBean);
        }
    }

    public void refreshData() {
        // Anonymous adapter over the fragment's fields, so both lists are read at the moment the
        // menu asks for them.
        menulayout.setData(new MenuAdapter<DiseaseCategoryEntity, DiseaseCategoryEntity.ChildrenBean>() {

            @Override
            public int getLeftLayoutId() {
                return R.layout.activity_menu_item;
            }

            @Override
            public List<DiseaseCategoryEntity> getLeftData() {
                return mDiseaseCategoryList;
            }

            @Override
            public void bindLeftView(MenuViewHolder holder, int position, DiseaseCategoryEntity s) {
                TextView tv = (TextView) holder.getView(R.id.menu_item_view);
                tv.setText(s.getName());
            }

            @Override
            public void bindDefaultStatus(MenuViewHolder holder, int position, DiseaseCategoryEntity s) {
                TextView tv = (TextView) holder.getView(R.id.menu_item_view);
                // Unselected left items get grey text on a light grey background; bindSelectStatus
                // below switches the chosen one to the base colour on white.
                tv.setTextColor(getResources().getColor(R.color.color_black_888888));
                tv.setBackgroundColor(getResources().getColor(R.color.gray_fa));
            }

            @Override
            public void bindSelectStatus(MenuViewHolder holder, int position, DiseaseCategoryEntity s) {
                TextView tv = (TextView) holder.getView(R.id.menu_item_view);
                tv.setTextColor(getResources().getColor(R.color.base_color));
                tv.setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public int getRightLayoutId() {
                return R.layout.activity_menu_item;
            }

            @Override
            public void bindRightView(MenuViewHolder holder, int position, DiseaseCategoryEntity.ChildrenBean s) {
                TextView tv = (TextView) holder.getView(R.id.menu_item_view);
                tv.setText(s.getName());
            }

            @Override
            public List<DiseaseCategoryEntity.ChildrenBean> getRightData() {
                return mChildrenBeanList;
            }

            @Override
            public void rightItemClickListener(MenuViewHolder holder, int position, DiseaseCategoryEntity.ChildrenBean s) {

                Intent intent = new Intent(getActivity(), WikiDiseaseListActivity.class);
                // The child's id and name are sent under the keys "id" and "title".
                intent.putExtra("id", s.getId());
                intent.putExtra("title", s.getName());
                startActivity(intent);
            }

            @Override
            public void leftItemClickListener(MenuViewHolder holder, int position, DiseaseCategoryEntity s) {
                // Only updates the selection and the shared child list; nothing here asks the menu
                // to redraw its right side.
                mCurrentDiseaseCategoryEntity = s;
                refreshRightData();
            }
        });
    }
}
