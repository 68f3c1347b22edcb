/*
 * Posts a reply through MineApi.replyInterlocution, with QuestionCallback reporting back. The
 * content comes from the view's getSelectedId and the interlocution id from getSelectedName, and
 * showTitles must store the view first.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.mvp.SexView;
import com.zenlevio.ywj.mvp.view.SelectionView;

import java.util.HashMap;
import java.util.Map;

public class QuestionPresenter implements SexView {
    SelectionView view;

    @Override
    public void showTitles(SelectionView view) {
        this.view = view;
    }

    @Override
    public void showLoading() {
        Map<String, String> params = new HashMap<>();
        params.put("content", view.getSelectedId());
        params.put("interlocutionId", view.getSelectedName());
        MineApi.replyInterlocution(params, new QuestionCallback(this));
    }
}
