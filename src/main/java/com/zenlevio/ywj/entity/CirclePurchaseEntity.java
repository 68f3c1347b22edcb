package com.zenlevio.ywj.entity;

public class CirclePurchaseEntity extends PageEntity<CirclePurchaseEntity.DataBean> {

    /** A purchase request has the fields of a goods item. */
    public static class DataBean extends CircleGoodsEntity.DataBean {
    }
}
