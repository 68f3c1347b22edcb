package com.zenlevio.ywj.adapter;

/**
 * A tap on a row of the doctor's list.
 */
public interface OnDoctorItemClickListener extends OnItemClickListener {
}
