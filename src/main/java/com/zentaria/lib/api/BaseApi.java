package com.zentaria.lib.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the Retrofit APIs: the subclass picks the base URL (and site) in initURL, and the
 * constructor builds the Retrofit with Gson and RxJava2 adapters on that URL.
 */
public abstract class BaseApi {
	protected static final int TIMEOUT_SECONDS = 15;

	protected String useUrl;
	protected String site = "";
	protected Retrofit retrofit;

	public BaseApi() {
		initURL();
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.build();
		retrofit = new Retrofit.Builder()
				.baseUrl(useUrl)
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
	}

	/**
	 * Sets useUrl, the base URL ending in "/".
	 */
	protected abstract void initURL();
}
