package com.zenlevio.ywj.entity;

import java.util.List;

public class CirclePurchaseEntity {
    private int currentPage;
    private int allPage;
    private int pageSize;
    private int total;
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

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String price;
        private String addTime;
        private RegionEntity region;
        private String picUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getAddTime() {
            return addTime;
        }

        public RegionEntity getRegion() {
            return region;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
