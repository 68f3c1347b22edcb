package com.zenlevio.ywj.entity;

import java.util.List;

public class CircleRecruitmentEntity {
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
        private String title;
        private CirclePriceEntity payment;
        private String addTime;
        private RegionEntity region;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public CirclePriceEntity getPayment() {
            return payment;
        }

        public String getAddTime() {
            return addTime;
        }

        public RegionEntity getRegion() {
            return region;
        }
    }
}
