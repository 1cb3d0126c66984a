/*
 * Carries the user's coupons one level down, as the couponList of the nested Data object.
 */
package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.Coupon;
import java.util.List;

/**
 * The coupons of the user.
 */
public class SearchCouponsResult extends ApiResult {
    public Data data;

    public static class Data implements java.io.Serializable {
        public List<Coupon> couponList;
    }
}
