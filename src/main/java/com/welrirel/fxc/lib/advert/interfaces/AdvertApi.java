package com.welrirel.fxc.lib.advert.interfaces;

import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The ad server: the tasks of one ad position, asked with the device's parameters (ParamsUtil). */
public interface AdvertApi {
    @GET("api/v2/get/tvad/tasks")
    Observable<AdvertTaskBean> getAdvertsInfo(@QueryMap Map<String, Object> param);
}
