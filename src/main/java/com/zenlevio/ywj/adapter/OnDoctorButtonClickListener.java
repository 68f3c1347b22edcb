package com.zenlevio.ywj.adapter;

/**
 * A tap on one of the buttons of a row of the doctor's list.
 */
public interface OnDoctorButtonClickListener extends OnButtonClickListener {
}
