/*
 * One page of articles: PageEntity gives the paging counts, and getData yields DataBean rows of
 * id, title, abstract, count and picture URL.
 */
package com.zenlevio.ywj.entity;

public class ArticleEntity extends PageEntity<ArticleEntity.DataBean> {

    public static class DataBean {
        private String id;
        private String title;
        private String abstractContent;
        /**
         * count is an int and reads 0 when never filled.
         */
        private int count;
        private String picUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAbstractContent() {
            return abstractContent;
        }

        public int getCount() {
            return count;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
