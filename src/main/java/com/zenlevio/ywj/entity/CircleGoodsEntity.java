/*
 * One page of goods: each DataBean carries an id, a name, a price string, the added time, a region
 * and a picture URL. CirclePurchaseEntity.DataBean extends this DataBean and so shares every
 * field.
 */
package com.zenlevio.ywj.entity;

public class CircleGoodsEntity extends PageEntity<CircleGoodsEntity.DataBean> {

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
