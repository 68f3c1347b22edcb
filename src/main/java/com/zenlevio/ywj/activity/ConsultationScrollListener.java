/*
 * Scroll listener for the consultation list. Both overrides only call the RecyclerView base
 * implementation, so registering it changes no scrolling behaviour.
 */
package com.zenlevio.ywj.activity;

import android.support.v7.widget.RecyclerView;

class ConsultationScrollListener extends RecyclerView.OnScrollListener {
    final OnlineConsultationActivity activity;

    ConsultationScrollListener(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
