/*
 * Exposes the selected id and name, and lets a caller set the checked state.
 */
package com.zenlevio.ywj.mvp.view;

public interface SelectionView {
    void setChecked(boolean checked);
    String getSelectedId();
    String getSelectedName();
}
