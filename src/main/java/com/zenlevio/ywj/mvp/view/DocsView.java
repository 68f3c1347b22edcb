/*
 * Screen contract that receives a doctor page, DataListResult rows and a department list, each
 * through its own method.
 */
package com.zenlevio.ywj.mvp.view;

import com.zenlevio.ywj.entity.AccompanyDepartmentEntity;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DocsEntity;

import java.util.List;

public interface DocsView {

    void showDocs(DocsEntity entity);

    void showDataList(List<DataListResult> dataList);

    void showDepartments(List<AccompanyDepartmentEntity> departments);

}
