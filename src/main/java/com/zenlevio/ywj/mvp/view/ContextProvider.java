/*
 * Single-method interface for any object that can supply an Android Context.
 */
package com.zenlevio.ywj.mvp.view;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
