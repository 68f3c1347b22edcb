/*
 * Form contract with three text inputs to read and a submitting flag to set.
 */
package com.zenlevio.ywj.mvp.view;

public interface FormView {
    void setSubmitting(boolean submitting);
    String getFieldOne();
    String getFieldTwo();
    String getFieldThree();
}
