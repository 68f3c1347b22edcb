/*
 * One page of recruitment posts, each with an id, a title, the added time, a region, and a payment
 * given as a label plus an int value.
 */
package com.zenlevio.ywj.entity;

public class CircleRecruitmentEntity extends PageEntity<CircleRecruitmentEntity.DataBean> {

    public static class DataBean {
        private String id;
        private String title;
        /**
         * payment is a CirclePriceEntity, so its getValue returns 0 when the value was never
         * filled.
         */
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
