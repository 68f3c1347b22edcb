/*
 * Receives either the VIP category list or an error message to display.
 */
package com.zenlevio.ywj.mvp.view;

import com.zenlevio.ywj.entity.VIPCategoryEntity;

import java.util.List;

public interface VipCategoryView {
    void showVipCategories(List<VIPCategoryEntity> items);
    void showError(String message);
}
