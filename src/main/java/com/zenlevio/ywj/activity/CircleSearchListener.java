package com.zenlevio.ywj.activity;

import android.support.v7.widget.SearchView;

class CircleSearchListener implements SearchView.OnQueryTextListener {

    final CircleActivity activity;

    CircleSearchListener(CircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting stores the query and reloads the list from page 1. Returning false leaves the
        // default handling to SearchView.
        activity.tabFragment.name = s;
        activity.tabFragment.initData();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing only stores the query. The next getCircleList call uses it.
        activity.tabFragment.name = s;
        return false;
    }
}
