/*
 * Adds a loading flag and phone, code and agreement inputs to ContextProvider.
 */
package com.zenlevio.ywj.mvp.view;

public interface ContextView extends ContextProvider {
    void setLoading(boolean loading);
    String getPhone();
    String getCode();
    Boolean getAgreed();
}
