/*
 * Receives a list of disease categories to display.
 */
package com.zenlevio.ywj.mvp.view;

import com.zenlevio.ywj.entity.DiseaseCategoryEntity;

import java.util.List;

public interface DiseaseCategoryView {
    void showCategories(List<DiseaseCategoryEntity> items);
}
