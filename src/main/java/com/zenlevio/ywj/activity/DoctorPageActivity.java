/*
 * Lists doctors under a three-tab drop-down filter of region, hospital and department. The
 * drop-down's content view is an inflated layout holding a SwipeRefreshLayout and a RecyclerView,
 * so initTitle must build the menu before it looks those two views up. initEvent, which runs
 * second in onCreate, needs the doctor adapter that initTitle creates. Filters are string ids
 * where "0" means off; loadFirstPage asks for page 1 with the login token header, and loadNextPage
 * asks for currentPage + 1. Results go to DoctorPage* callback objects, each given this activity.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlevio.ywj.MedicalApplication;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.DocListAdapter;
import com.zenlevio.ywj.adapter.DropDownAdapter;
import com.zenlevio.ywj.api.HospitalApi;
import com.zenlevio.ywj.api.TreatApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.decoration.DividerItemDecoration;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.entity.RegionEntity;
import com.zenlevio.ywj.entity.TwoLevelDepartmentEntity;
import com.zenlevio.ywj.util.PreferenceHelper;
import com.zenlevio.ywj.view.dropdownmenu.DropDownMenu;
import com.zenlevio.ywj.view.menu.MenuFootView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorPageActivity extends BaseActivity implements View.OnClickListener {

    DropDownMenu dropDownMenu;
    String[] menuTitles = {"区域", "医院", "科室"};
    DropDownAdapter firstColumnAdapter, secondColumnAdapter;
    List<HospitalEntity> hospitals = new ArrayList<>();
    List<RegionEntity> regions = new ArrayList<>();
    List<TwoLevelDepartmentEntity> departments = new ArrayList<>();
    /**
     * Child departments of selectedDepartment, refilled by updateSubDepartments.
     */
    List<TwoLevelDepartmentEntity.SubListBean> subDepartments = new ArrayList<>();
    TwoLevelDepartmentEntity selectedDepartment;
    List<String> firstColumnItems = new ArrayList<>();
    List<String> secondColumnItems = new ArrayList<>();
    private View headerView;

    DocListAdapter doctorAdapter;
    List<DocsEntity.DataBean> doctors = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MenuFootView footView;

    /**
     * "0" means the filter is off and is left out of the request.
     */
    String regionId = "0", hospitalId = "0", departmentId = "0";
    int currentPage = 1, loadedPage = 1, pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorpage_layout);
        initTitle();
        initEvent();
        initData();
    }

    private void initDropDownMenu() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        // Inflated without a parent because the drop-down menu takes it as its content view.
        headerView = LayoutInflater.from(instance).inflate(R.layout.swiperefreshlayout_recyclerview_item, null);
        setupMenu();
    }

    private void loadRegions() {
        // Cleared before the request so the region column is rebuilt from scratch rather than
        // appended to.
        firstColumnItems.clear();
        HospitalApi.getRegions(new DoctorPageRegionCallback(this));
    }

    /**
     * Clears the second column and requests the hospitals of the given area id, passing null as
     * the second argument.
     */
    final void loadDepartments(String areaId) {
        secondColumnItems.clear();
        HospitalApi.getHospitals(areaId, null, new DoctorPageHospitalCallback(this));
    }

    /**
     * Requests the departments of the given hospital id, with an empty string as the second
     * argument.
     */
    final void loadHospitals(String hospitalId) {
        HospitalApi.getDepartments(hospitalId, "", new DoctorPageDepartmentCallback(this));
    }

    /**
     * Requires selectedDepartment to be set. The list is emptied first, so a department with no
     * sub-list leaves it empty.
     */
    final void updateSubDepartments() {
        if (subDepartments == null) {
            subDepartments = new ArrayList<>();
        } else {
            subDepartments.clear();
        }
        if (selectedDepartment.getSubList() != null) {
            for (TwoLevelDepartmentEntity.SubListBean subList : selectedDepartment.getSubList()) {
                subDepartments.add(subList);
            }
        }
    }

    private void setupMenu() {
        // All three requests are sent with "0" as the id.
        loadRegions();
        loadDepartments("0");
        loadHospitals("0");

        final ListView firstColumnView = new ListView(this);
        final ListView secondColumnView = new ListView(this);

        footView = new MenuFootView(this);

        // The adapters wrap firstColumnItems and secondColumnItems themselves, so entries put into
        // those lists appear in the columns once the adapters are notified.
        firstColumnAdapter = new DropDownAdapter(this, firstColumnItems);
        secondColumnAdapter = new DropDownAdapter(this, secondColumnItems);
        firstColumnView.setDividerHeight(0);
        firstColumnView.setAdapter(firstColumnAdapter);

        secondColumnView.setDividerHeight(0);
        secondColumnView.setAdapter(secondColumnAdapter);
        List<View> menuViews = new ArrayList<>();
        menuViews.add(firstColumnView);
        menuViews.add(secondColumnView);
        // The positions in this list line up with menuTitles: region column, hospital column, then
        // the footer view for the third tab.
        menuViews.add(footView);

        firstColumnView.setOnItemClickListener(new DoctorPageRegionItemClickListener(this));
        secondColumnView.setOnItemClickListener(new DoctorPageHospitalItemClickListener(this));

        dropDownMenu.setDropDownMenu(Arrays.asList(menuTitles), menuViews, headerView);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.doctor_list));

        // Must run first, because headerView is created here and the two lookups below search
        // inside it.
        initDropDownMenu();

        refreshLayout = (SwipeRefreshLayout) headerView.findViewById(R.id.fragment_circle_swiperefreshlayout);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.fragment_circle_recyclerview);
        //设置刷新控件的颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Sets the spinner's end position 24dp from the top, converted to pixels for the screen's
        // density.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        recyclerView.setAdapter(doctorAdapter = new DocListAdapter());

        // Inflated against the list's parent only for its layout params; false keeps it detached.
        // A click on the empty view refreshes, and a click on the error view retries.
        bottomView = getLayoutInflater().inflate(R.layout.adapter_empty_view, (ViewGroup) recyclerView.getParent(), false);
        bottomView.setOnClickListener(new DoctorPageRefreshClickListener(this));
        contentView = getLayoutInflater().inflate(R.layout.adapter_error_view, (ViewGroup) recyclerView.getParent(), false);
        contentView.setOnClickListener(new DoctorPageRetryClickListener(this));

        refreshLayout.setOnRefreshListener(new DoctorPageRefreshListener(this));

        doctorAdapter.setOnLoadMoreListener(new DoctorPageLoadMoreListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // doctorAdapter exists only after initTitle, which is why onCreate calls initTitle before
        // initEvent.
        doctorAdapter.setOnItemClickListener(new DoctorPageItemClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        loadFirstPage();
    }

    final void loadFirstPage() {
        // Example: regionId "3" with the other two at "0" sends page=1 and regionId=3.
        List<Parameter> parameters = new ArrayList<Parameter>();
        parameters.add(new Parameter("page", 1));
        if (hospitalId != null && !hospitalId.equals("0")) {
            parameters.add(new Parameter("hospitalId", hospitalId));
        }
        if (departmentId != null && !departmentId.equals("0")) {
            parameters.add(new Parameter("departmentId", departmentId));
        }
        if (regionId != null && !regionId.equals("0")) {
            parameters.add(new Parameter("regionId", regionId));
        }
        Map<String, String> headers = new HashMap<>();
        // The token is read through the encrypted preference helper and defaults to an empty
        // string when none is stored.
        String token = PreferenceHelper.getInstance(MedicalApplication.getInstance()).getEncryptedString("token", "");
        headers.put("token", token);
        TreatApi.listDoctors(parameters, headers, new DoctorPageDocsCallback(this));
    }

    final void loadNextPage() {
        List<Parameter> parameters = new ArrayList<Parameter>();
        // Asks for the page after currentPage. Unlike loadFirstPage, it calls equals directly, so
        // all three ids must be non-null here, and it sends an empty header map.
        parameters.add(new Parameter("page", currentPage + 1));
        if (!hospitalId.equals("0")) {
            parameters.add(new Parameter("hospitalId", hospitalId));
        }
        if (!departmentId.equals("0")) {
            parameters.add(new Parameter("departmentId", departmentId));
        }
        if (!regionId.equals("0")) {
            parameters.add(new Parameter("regionId", regionId));
        }
        TreatApi.listDoctors(parameters, new HashMap<String, String>(), new DoctorPageMoreDocsCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void refreshFootView() {
        // Each call sets a fresh menu adapter; before setupMenu has built footView, the call does
        // nothing.
        if (footView != null)
            footView.setData(new DoctorPageMenuAdapter(this));
    }
}
