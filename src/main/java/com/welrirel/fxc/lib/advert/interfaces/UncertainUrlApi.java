package com.welrirel.fxc.lib.advert.interfaces;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Requests to a URL known only at run time (monitor URLs, the log server's report paths, the time
 * server); the path or full URL is given with each call.
 */
public interface UncertainUrlApi {
    @POST
    Observable<ResponseBody> postData(@Url String url);

    @GET
    Observable<ResponseBody> getData(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> playedReport(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> clickedReport(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> downloadReport(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Call<ResponseBody> getResponse_sync(@Url String url);
}
