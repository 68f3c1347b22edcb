package com.zenlevio.ywj.entity;

import java.util.List;

public class VIPHistoryEntity {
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
        private String typeName;
        private String addTime;
        private String realFeeRmb;

        public String getTypeName() {
            return typeName;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getRealFeeRmb() {
            return realFeeRmb;
        }
    }
}
