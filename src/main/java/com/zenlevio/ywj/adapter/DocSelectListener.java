/*
 * Type accepted by DocSelectAdapter.setListener; it declares no methods.
 */
package com.zenlevio.ywj.adapter;

public interface DocSelectListener {

}
