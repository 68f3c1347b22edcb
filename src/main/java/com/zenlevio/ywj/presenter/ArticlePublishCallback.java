package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;

/**
 * Receives the reply to the post sent by ArticlePublishPresenter. On success it calls
 * setSubmitting(true) on the presenter's view and does not read the result string.
 */
class ArticlePublishCallback extends ApiCallback<String> {
  final ArticlePublishPresenter presenter;

  ArticlePublishCallback(ArticlePublishPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFailure(String code, String msg) {

  }

  @Override public void onCompleted(String result) {
    onArticlePublished(result);
  }

  public void onArticlePublished(String result) {
    presenter.view.setSubmitting(true);
  }
}
