/*
 * Shows three image tiles and, when one is tapped, opens CircleActivity with an integer category
 * type and a display title passed as intent extras. onCreateView finds the tiles first and then
 * makes this fragment their shared click listener, so initView has to run before initEvent.
 */
package com.zenlevio.ywj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.CircleActivity;
import com.zenlevio.ywj.base.BaseFragment;

public class CircleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The three tappable tiles; initView finds them and initEvent gives all three this fragment as
     * their click listener.
     */
    private ImageView mCircleGoodsView, mCirclePurchaseView, mCircleRecruitmentView;

    public static CircleFragment createInstance() {
        return new CircleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_circle_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initView() {
        mCircleGoodsView = (ImageView) view.findViewById(R.id.fragment_circle_goods);
        mCirclePurchaseView = (ImageView) view.findViewById(R.id.fragment_circle_purchase);
        mCircleRecruitmentView = (ImageView) view.findViewById(R.id.fragment_circle_recruitment);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initEvent() {
        mCircleGoodsView.setOnClickListener(this);
        mCirclePurchaseView.setOnClickListener(this);
        mCircleRecruitmentView.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }

    /**
     * Each tile id maps to one CircleCategoryType value (0, 1 or 2) paired with a title string. A
     * click from any other view id matches no case and starts nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_circle_goods:
                Intent intent_goods = new Intent(getActivity(), CircleActivity.class);
                // The started activity reads the category from "CircleCategoryType" and the
                // heading from "title"; the goods tile sends 0.
                intent_goods.putExtra("CircleCategoryType", 0);
                intent_goods.putExtra("title", "二手市场");
                startActivity(intent_goods);
                break;
            case R.id.fragment_circle_purchase:
                Intent intent_purchase = new Intent(getActivity(), CircleActivity.class);
                intent_purchase.putExtra("CircleCategoryType", 1);
                intent_purchase.putExtra("title", "求购信息");
                startActivity(intent_purchase);
                break;
            case R.id.fragment_circle_recruitment:
                Intent intent_recruitment = new Intent(getActivity(), CircleActivity.class);
                intent_recruitment.putExtra("CircleCategoryType", 2);
                intent_recruitment.putExtra("title", "人才市场");
                startActivity(intent_recruitment);
                break;
        }
    }
}
