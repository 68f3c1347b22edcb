/*
 * Issues GET requests for the circle's goods, recruitment and purchase sections, building each URL
 * from the base address returned by CommonUtils.getDefault(). Each request wraps the caller's
 * ApiCallback in a response callback chosen for that endpoint, and that callback delivers the
 * typed result or a failure. Dictionary and category requests send null parameters and headers.
 * The three paged list requests forward the caller's Parameter list with an empty header map.
 * Every method returns void, so results reach the caller only through the supplied callback.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.CircleCategoryEntity;
import com.zenlevio.ywj.entity.CircleGoodsEntity;
import com.zenlevio.ywj.entity.CirclePriceEntity;
import com.zenlevio.ywj.entity.CirclePurchaseEntity;
import com.zenlevio.ywj.entity.CircleRecruitmentEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.entity.RegionEntity;
import com.zenlevio.ywj.http.HttpHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子接口
 */

public class CircleApi {
    /**
     * 取商品分类字典
     */

    public static void getGoodsCategories(ApiCallback<List<CircleCategoryEntity>> context) {
        String url = CommonUtils.getDefault() + "/circle/goods/category";
        // Null parameters and headers: the category dictionary takes no query.
        HttpHelper.get(url, null, null, new CircleListCallback(context));
    }

    /**
     * 取商品价格类型字典
     */

    public static void getPriceDict(ApiCallback<List<CirclePriceEntity>> context) {
        // Goods prices and purchase prices both read dictionary 8 but go through different
        // callback classes.
        String url = CommonUtils.getDefault() + "/dict/8";
        HttpHelper.get(url, null, null, new CirclePriceListCallback(context));
    }

    /**
     * 取地区列表
     */

    public static void getRegions(ApiCallback<List<RegionEntity>> context) {
        String url = CommonUtils.getDefault() + "/region/list";
        HttpHelper.get(url, null, null, new RegionListCallback(context));
    }

    /**
     * 取商品列表
     */

    public static void getGoods(List<Parameter> parameters, ApiCallback<CircleGoodsEntity> context) {
        String url = CommonUtils.getDefault() + "/circle/goods/page";
        // Unlike the dictionary calls, paged lists pass the caller's Parameter list and a fresh
        // empty header map instead of nulls.
        HttpHelper.get(url, parameters, new HashMap<String, String>(), new CircleGoodsCallback(context));
    }

    /**
     * 取招聘分类字典
     */

    public static void getRecruitmentCategories(ApiCallback<List<CircleCategoryEntity>> context) {
        String url = CommonUtils.getDefault() + "/circle/recruitment/category";
        // Recruitment and purchase categories share the CircleCategoryEntity list type but use
        // separate callback classes.
        HttpHelper.get(url, null, null, new CircleCategoryListCallback(context));
    }

    /**
     * 取招聘价格类型字典
     */

    public static void getRecruitmentPrices(ApiCallback<List<CirclePriceEntity>> context) {
        String url = CommonUtils.getDefault() + "/dict/9";
        // Recruitment prices read dictionary 9, not the 8 used by goods and purchase prices.
        HttpHelper.get(url, null, null, new CirclePriceListAltCallback(context));
    }

    /**
     * 取招聘列表
     */

    public static void getRecruitments(List<Parameter> parameters, ApiCallback<CircleRecruitmentEntity> context) {
        String url = CommonUtils.getDefault() + "/circle/recruitment/page";
        HttpHelper.get(url, parameters, new HashMap<String, String>(), new CircleRecruitmentCallback(context));
    }

    /*求购*/

    /**
     * 取求购分类字典
     */

    public static void getPurchaseCategories(ApiCallback<List<CircleCategoryEntity>> context) {
        String url = CommonUtils.getDefault() + "/circle/purchase/category";
        HttpHelper.get(url, null, null, new CircleCategoryListAltCallback(context));
    }

    /**
     * 求购价格类型字典
     */

    public static void getPurchasePrices(ApiCallback<List<CirclePriceEntity>> context) {
        String url = CommonUtils.getDefault() + "/dict/8";
        HttpHelper.get(url, null, null, new RegionPriceListCallback(context));
    }

    /**
     * 取求购列表
     */

    public static void getPurchases(List<Parameter> parameters, ApiCallback<CirclePurchaseEntity> context) {
        String url = CommonUtils.getDefault() + "/circle/purchase/page";
        HttpHelper.get(url, parameters, new HashMap<String, String>(), new CirclePurchaseCallback(context));
    }
}
