/*
 * Declares three Retrofit GET endpoints for looking up the device's IP, each returned as an RxJava
 * Observable: one as a raw body and two parsed into location beans.
 */
package com.welrirel.fxc.lib.advert.interfaces;

import com.zentaria.lib.parse.MyLocationBean;
import com.zentaria.lib.parse.PconlineLocationBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

public interface AdvertFetchIPApi {

    @GET("/cityjson?ie=utf-8")
    Observable<ResponseBody> getDeviceIp();

    @GET("/ipJson.jsp?json=true")
    Observable<PconlineLocationBean> getDeviceIp1();

    @GET("/service/getIpInfo.php?ip=myip")
    Observable<MyLocationBean> getDeviceIp2();

}
