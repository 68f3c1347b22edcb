/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.zenlevio.ywj.mvp.view;

public interface EmptyView {
    /* 空视图接口 */
}
