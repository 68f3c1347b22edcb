package com.zenlevio.ywj.entity;

import java.util.List;

public class ArticleEntity {
    private int currentPage;
    private int allPage;
    private int pageSize;
    private List<DataBean> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getAllPage() {
        return allPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String abstractContent;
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
