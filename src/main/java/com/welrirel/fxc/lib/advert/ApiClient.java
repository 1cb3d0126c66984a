/*
 * Builds and holds the Retrofit clients for an ad backend: primary and backup ad-task services, a
 * log service for play, click and download reports, three IP-lookup services, and per-call clients
 * for arbitrary full URLs. getInstance creates the one instance. Its constructor fills the static
 * OkHttp builders that the static URL helpers reuse, so getInstance must run before those helpers.
 * setADserver must run before getInstance for its URLs to take effect. Requests run on the io
 * scheduler, and only ad-task results move to the main thread. Errors reach
 * ResponseCallback.onFailure through throwableToEnum, and a found device IP is stored with
 * ParamsUtil.setIP.
 */
package com.welrirel.fxc.lib.advert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.parse.MyLocationBean;
import com.zentaria.lib.parse.PconlineLocationBean;
import com.zentaria.lib.parse.SohuLocationBean;
import com.zentaria.lib.tools.NetTools;
import com.google.gson.Gson;
import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;
import com.welrirel.fxc.lib.advert.callback.ResponseCallback;
import com.welrirel.fxc.lib.advert.interfaces.AdvertApi;
import com.welrirel.fxc.lib.advert.interfaces.AdvertFetchIPApi;
import com.welrirel.fxc.lib.advert.interfaces.UncertainUrlApi;
import com.welrirel.fxc.lib.advert.monitor.ADMonitor;
import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;

import com.welrirel.fxc.lib.advert.utils.ParamsUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求接口地址
 **/
public class ApiClient {

    /**
     * Tag for most log lines here; throwableToEnum logs under its own tag.
     */
    public static final String TAG = ApiClient.class.getSimpleName();
    /**
     * Holds the context from the first getInstance call; contexts passed later are ignored. Only
     * getDeviceIp reads it, to check connectivity.
     */
    private static Context mContext;
    /**
     * The single instance, created lazily under the class lock in getInstance.
     */
    private static ApiClient apiClient;

    /**
     * Body-level logging interceptor shared by the main client and the IP-lookup client; the
     * uncertain-URL client does not use it.
     */
    public static HttpLoggingInterceptor httpLoggingInterceptor;
    /**
     * Builder for the client behind advertApi, advertApi_base2 and uncertainUrlApi. It is static
     * but assigned only in the constructor.
     */
    public static OkHttpClient.Builder okHttpClient;
    /**
     * Builder for the clients that getUncertainUrlApi makes on each call. It stays null until the
     * first getInstance; before that, the NullPointerException from building is caught in
     * getUncertainUrlApi, which returns null, so the URL helpers do nothing.
     */
    public static OkHttpClient.Builder unCertainOKHttpClient;

    /**
     * Primary ad-task service, bound to adsBaseUrl as it stood when the constructor ran.
     */
    private AdvertApi advertApi;
    /**
     * Backup ad-task service on adsBaseUrl_2, called only after the primary request errors.
     */
    private AdvertApi advertApi_base2;
    /**
     * Log-server service on adsLogBaseUrl for reportToBack_End. It uses the main client with the
     * JSON-rewriting interceptor, not the uncertain-URL client.
     */
    private UncertainUrlApi uncertainUrlApi;
    /**
     * IP-lookup services in the order of fetchDeviceipUrls. getDeviceIp picks one by index, and
     * RetryFunction compares its index with this list's size, which is three.
     */
    private LinkedList<AdvertFetchIPApi> advertFetchIPApis = new LinkedList<>();

    /**
     * Replaced by setADserver. Only the constructor and the log lines in getAdTasks read these, so
     * changes made after the instance exists never reach the Retrofit services.
     */
    public static String adsBaseUrl = "http://test.adserver.example";
    public static String adsBaseUrl_2 = "http://test.adserver.example";
    public static String adsLogBaseUrl = "http://test-mtr.adserver.example/";

    /**
     * Relative report paths. Each is appended to reportlog_after_domain_base and resolved against
     * adsLogBaseUrl in reportToBack_End.
     */
    private static String reportlog_after_domain_put = "tvad/create-put-log";
    private static String reportlog_after_domain_click = "tvad/create-click-log";
    private static String reportlog_after_domain_download = "tvad/create-file-download-log";

    /**
     * Common prefix; a click report, for example, goes to "api/v2/post/tvad/create-click-log".
     */
    private static String reportlog_after_domain_base = "api/v2/post/";


    /**
     * Private, so instances come only from getInstance. It configures three OkHttp builders (main,
     * uncertain-URL and IP lookup) and then creates every Retrofit service on top of them.
     */
    private ApiClient(Context context) {
        mContext = context;
        // BODY level logs headers and complete bodies of both requests and responses.
        httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        okHttpClient = new OkHttpClient.Builder();
        // The logging interceptor is added first, so as the outer application interceptor it logs
        // the response after the second interceptor has rewritten it, with the injected date
        // field.
        okHttpClient.addInterceptor(httpLoggingInterceptor).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Replaces any User-Agent with ADMonitor's value and asks the server to close the
                // connection after each response.
                final Request request = chain.request().newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", ADMonitor.getUserAgent())
                        .addHeader("Connection", "close")
                        .build();
                Response response = chain.proceed(request);
                // Declared outside the try so the JSONException handler can rebuild the body from
                // the text already read.
                String stringJson = null;
                try {
                    // Unsuccessful responses go back untouched, with their body unread.
                    if (response.isSuccessful()) {
                        // A response body can be read only once, so from here on every path must
                        // return a new body built from this string.
                        stringJson = response.body().string();
                        final JSONObject jsonObject = new JSONObject(stringJson);
                        // Copies the HTTP date header into the JSON as field "date": {"code":0}
                        // becomes {"code":0,"date":"<header value>"}. When the header is absent
                        // the value is null, and JSONObject.put with null removes the key instead
                        // of adding it.
                        jsonObject.put("date", response.header("date"));
                        // The rebuilt body keeps the original content type.
                        MediaType contentType = response.body().contentType();
                        ResponseBody body = ResponseBody.create(contentType, jsonObject.toString());
                        return response.newBuilder().body(body).build();
                    }

                } catch (JSONException e) {
                    // Reached when the successful body is not a JSON object, such as an array or
                    // plain text.
                    e.printStackTrace();
                    // Wraps the already-consumed text in a fresh body so the caller still receives
                    // the original content.
                    return response.newBuilder().body(ResponseBody.create(response.body().contentType(), stringJson)).build();
                }
                // Reached only by unsuccessful responses.
                return response;
            }



        }).connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);


        // Client for arbitrary URLs: same header rewrite, no logging or body rewriting, and no
        // automatic retry on connection failure.
        unCertainOKHttpClient = new OkHttpClient.Builder();
        unCertainOKHttpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request request = chain.request().newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", ADMonitor.getUserAgent())
                        .addHeader("Connection", "close")
                        .build();
                return chain.proceed(request);
            }
        }).connectTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(false);

        /**
         * 获取deivce ip( 返回服务器获取的 地址)
         */
        OkHttpClient.Builder okHttpClient_ip = new OkHttpClient.Builder();
        // IP-lookup client: it logs bodies and sends a fixed User-Agent, but does not add
        // Connection: close.
        okHttpClient_ip.addInterceptor(httpLoggingInterceptor).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request request = chain.request().newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "Molliza/5.0")
                        .build();
                return chain.proceed(request);
            }
        }).connectTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true);


        // Order matters: entries 0, 1 and 2 become the services that getDeviceIp's branches 0, 1
        // and 2 call through getDeviceIp, getDeviceIp1 and getDeviceIp2.
        ArrayList<String> fetchDeviceipUrls = new ArrayList<>();
        fetchDeviceipUrls.add("http://pv.sohu.com/");
        fetchDeviceipUrls.add("http://whois.pconline.com.cn/");
        fetchDeviceipUrls.add("http://ip.taobao.com/");
        Retrofit retrofit;
        for (int i = 0; i < fetchDeviceipUrls.size(); i++) {
            // Each base URL gets its own client built from the shared IP-lookup builder.
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient_ip.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(fetchDeviceipUrls.get(i))
                    .build();
            advertFetchIPApis.add(retrofit.create(AdvertFetchIPApi.class));
        }

        /**
         *  请求广告数据
         */
        retrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(adsBaseUrl)
                .build();
        // The two ad services and the log service all use the main client, so their JSON responses
        // carry the injected date field.
        advertApi = retrofit.create(AdvertApi.class);

        retrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(adsBaseUrl_2)
                .build();
        advertApi_base2 = retrofit.create(AdvertApi.class);

        /*请求广告log*/
        retrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(adsLogBaseUrl)
                .build();
        uncertainUrlApi = retrofit.create(UncertainUrlApi.class);
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one instance.
     */
    public static ApiClient getInstance(Context context) {
        synchronized (ApiClient.class) {
            if (apiClient == null) {
                apiClient = new ApiClient(context);
            }
        }
        return apiClient;
    }

    /**
     * Cuts a full URL down to the scheme-and-host base that Retrofit needs; the calling helpers
     * recover the path themselves.
     */
    public static UncertainUrlApi getUncertainUrlApi(String fullUri) {
        if (TextUtils.isEmpty(fullUri)) return null;
        char end = '/';
        int indexOfend = fullUri.replace("//", "++").indexOf(end);
        String baseUrl_base = fullUri.substring(0, indexOfend + 1);
        // With no "/" after the host, indexOfend is -1, the substring is empty, and the whole URL
        // becomes the base.
        baseUrl_base = baseUrl_base.isEmpty() ? fullUri : baseUrl_base;
        baseUrl_base = baseUrl_base.replace("++", "//");
        UncertainUrlApi uncertainUrlApi = null;
        // Any exception while building, such as a base Retrofit rejects or the builder still being
        // null, is printed and null is returned.
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(unCertainOKHttpClient
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(baseUrl_base)
                    .build();
            uncertainUrlApi = retrofit.create(UncertainUrlApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uncertainUrlApi;
    }

    /**
     * POSTs to a full URL and passes the body text to the callback. An empty URL, or one no
     * service could be built for, sends nothing and calls nothing.
     */
    public static void uncertainUrlPostApi(final String fullUri, final ResponseCallback<String, HttpExceptionEnum> callback) {
        UncertainUrlApi uncertainUrlApi = getUncertainUrlApi(fullUri);
        if (uncertainUrlApi != null) {
            if (fullUri == null) return;
            String fullUriNew = fullUri.replace("//", "++");
            String string = "";
            if (fullUriNew.contains("/")) {
                string = fullUri.substring(fullUriNew.indexOf("/"));
            }
            // There is no observeOn, so the callback runs on an io thread, not the main thread.
            uncertainUrlApi
                    .postData(string)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseBody>() {
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // string() reads the whole body and closes it.
                                String trackData = responseBody.string();
                                callback.onSuccess(trackData);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A read failure maps to IOEXCEPTION through throwableToEnum.
                                callback.onFailure(throwableToEnum(e));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i(TAG, "onError: e=" + e.getMessage());
                            callback.onFailure(throwableToEnum(e));
                        }

                        @Override
                        public void onComplete() {
                            disposable.dispose();
                        }
                    });
        }

    }


    /**
     * GET version of uncertainUrlPostApi, splitting the URL in the same way.
     */
    public static void uncertainUrlGetApi(String fullUri, final ResponseCallback<String, HttpExceptionEnum> callback) {
        UncertainUrlApi uncertainUrlApi = getUncertainUrlApi(fullUri);
        if (uncertainUrlApi != null) {
            if (fullUri == null) return;
            String fullUriNew = fullUri.replace("//", "++");
            String string = "";
            if (fullUriNew.contains("/")) {
                string = fullUri.substring(fullUriNew.indexOf("/"));
            }
            uncertainUrlApi
                    .getData(string)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseBody>() {
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String trackData = responseBody.string();
                                callback.onSuccess(trackData);
                            } catch (IOException e) {
                                // In this case the read failure is only printed, and the callback
                                // gets neither onSuccess nor onFailure.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i(TAG, "onError: e=" + e.getMessage());
                            callback.onFailure(throwableToEnum(e));
                        }

                        @Override
                        public void onComplete() {
                            disposable.dispose();
                        }
                    });
        }
    }

    /**
     * Chooses the three base URLs for an sdk string. The first case shares its block with default,
     * so any unknown string gets that server set. A null sdk throws NullPointerException from the
     * string switch. Only the first getInstance reads the new values.
     */
    public static void setADserver(String sdk) {
        switch (sdk) {
            case "IQIYI":
            default:
                adsBaseUrl = "http://openapi.logs.partner-d.example";
                adsBaseUrl_2 = "http://openapi02.logs.partner-d.example";
                adsLogBaseUrl = "http://openapi.mtr.partner-d.example";
                break;
            // Every test case points at the same test servers.
            case "TEST_IQIYI":
                adsBaseUrl = "http://test.adserver.example";
                adsBaseUrl_2 = "http://test.adserver.example";
                adsLogBaseUrl = "http://test-mtr.adserver.example/";
                break;
            case "ALI":
                adsBaseUrl = "http://openapi.logs.partner-a.example";
                adsBaseUrl_2 = "http://openapi02.logs.partner-a.example";
                adsLogBaseUrl = "http://openapi.mtr.partner-a.example";
                break;
            case "TEST_ALI":
                adsBaseUrl = "http://test.adserver.example";
                adsBaseUrl_2 = "http://test.adserver.example";
                adsLogBaseUrl = "http://test-mtr.adserver.example/";
                break;
            case "BESTV":
                adsBaseUrl = "http://openapi.logs.partner-b.example";
                adsBaseUrl_2 = "http://openapi02.logs.partner-b.example";
                adsLogBaseUrl = "http://openapi.mtr.partner-b.example";
                break;
            case "TEST_BESTV":
                adsBaseUrl = "http://test.adserver.example";
                adsBaseUrl_2 = "http://test.adserver.example";
                adsLogBaseUrl = "http://test-mtr.adserver.example/";
                break;
            case "TENCENT"://腾讯
                adsBaseUrl = "http://openapi.logs.partner-c.example";
                adsBaseUrl_2 = "http://openapi.logs.partner-c.example";
                adsLogBaseUrl = "http://openapi.mtr.partner-c.example";
                break;
        }
    }

    /**
     * 将异常转换成枚举
     */
    private static HttpExceptionEnum throwableToEnum(Throwable e) {
        // OTHERS stays the result for any throwable that is neither an IOException nor a Retrofit
        // HttpException, and for unlisted status codes.
        HttpExceptionEnum httpExceptionEnum = HttpExceptionEnum.OTHERS;
        try {
            // This check comes first, so SocketTimeoutException and ConnectException, both
            // IOException subclasses, also map to IOEXCEPTION.
            if (e instanceof IOException) {
                httpExceptionEnum = HttpExceptionEnum.IOEXCEPTION;
            } else if (e instanceof HttpException) {
                // Retrofit's HttpException carries the status of a non-2xx response; 503, for
                // example, maps to SERVICE_UNAVAILABLE.
                int code = ((HttpException) e).code();
                switch (code) {
                    case 400:
                        httpExceptionEnum = HttpExceptionEnum.BAD_REQUEST;
                        break;
                    case 401:
                        httpExceptionEnum = HttpExceptionEnum.UNAUTHORIZED;
                        break;
                    case 403:
                        httpExceptionEnum = HttpExceptionEnum.FORBIDDEN;
                        break;
                    case 404:
                        httpExceptionEnum = HttpExceptionEnum.NOT_FOUND;
                        break;
                    case 405:
                        httpExceptionEnum = HttpExceptionEnum.METHOD_NOT_ALLOWED;
                        break;
                    case 406:
                        httpExceptionEnum = HttpExceptionEnum.NOT_ACCEPTABLE;
                        break;
                    case 407:
                        httpExceptionEnum = HttpExceptionEnum.PROXY_AUTHENTICATION_REQUIRED;
                        break;
                    case 408:
                        httpExceptionEnum = HttpExceptionEnum.REQUEST_TIMEOUT;
                        break;
                    case 409:
                        httpExceptionEnum = HttpExceptionEnum.CONFLICT;
                        break;
                    case 410:
                        httpExceptionEnum = HttpExceptionEnum.GONE;
                        break;
                    case 416:
                        httpExceptionEnum = HttpExceptionEnum.GONE;
                        break;
                    case 500:
                        httpExceptionEnum = HttpExceptionEnum.INTERNAL_SERVER_ERROR;
                        break;
                    case 502:
                        httpExceptionEnum = HttpExceptionEnum.BAD_GATEWAY;
                        break;
                    case 503:
                        httpExceptionEnum = HttpExceptionEnum.SERVICE_UNAVAILABLE;
                        break;
                    case 504:
                        httpExceptionEnum = HttpExceptionEnum.GATEWAY_TIMEOUT;
                        break;
                    default:
                        httpExceptionEnum = HttpExceptionEnum.OTHERS;
                        break;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Runs in finally, so each conversion is logged once whichever branch ran.
            Log.e("OnSuccessAndFaultSub", "error:" + e.getMessage());
        }
        return httpExceptionEnum;
    }


    /**
     * Requests ad tasks from the primary server, after logging the current base URLs and every
     * parameter. On an error it re-sends the same parameters and callback to the backup server.
     * The result is delivered on the main thread.
     */
    public void getAdTasks(final Map param, final ResponseCallback<AdvertTaskBean, HttpExceptionEnum> callback) {
        Log.i(TAG, "getAdTasks: adsBaseUrl=" + adsBaseUrl);
        Log.i(TAG, "getAdTasks: adsBaseUrl_2=" + adsBaseUrl_2);
        Log.i(TAG, "getAdTasks: adsLogBaseUrl=" + adsLogBaseUrl);
        for (Object k :
                param.keySet()) {
            Log.i(TAG, "getAdTasks:" + k + "=" + param.get(k));
        }
        advertApi.getAdvertsInfo(param)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ResponseBody>>() {
                    @Override
                    public ObservableSource<? extends ResponseBody> apply(Throwable throwable) throws Exception {
                        Log.i(TAG, "apply: throwable=" + throwable.getMessage());
                        Log.i(TAG, "onErrorResumeNext");
                        return Observable.<ResponseBody>error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        // on failure, fall back to the backup ad server
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                Log.i(TAG, "apply: throwable=" + throwable.getMessage());
                                // Starts a separate request on advertApi_base2. Returning an empty
                                // source means the primary chain is never resubscribed and its
                                // observer never reports this error, so the callback hears only
                                // from the backup request.
                                getAdTasks(advertApi_base2, param, callback);
                                return Observable.empty();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<AdvertTaskBean, HttpExceptionEnum, AdvertTaskBean>(callback) {
                    @Override
                    public void onNext(AdvertTaskBean advertTaskBean) {
                        // super.onNext sets isSuccess before the callback runs, so a later error
                        // is not reported as well.
                        super.onNext(advertTaskBean);
                        observercallback.onSuccess(advertTaskBean);
                    }
                });
    }

    /**
     * 广告备份断接口
     */
    public void getAdTasks(AdvertApi api, final Map param, final ResponseCallback<AdvertTaskBean, HttpExceptionEnum> callback) {
        // Backup request with no retry; its errors reach the callback as onFailure through
        // MyObserver.onError.
        api.getAdvertsInfo(param)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ResponseBody>>() {
                    @Override
                    public ObservableSource<? extends ResponseBody> apply(Throwable throwable) throws Exception {
                        Log.i(TAG, "onErrorResumeNext throwable=" + throwable.getMessage());
                        return Observable.<ResponseBody>error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<AdvertTaskBean, HttpExceptionEnum, AdvertTaskBean>(callback) {
                    @Override
                    public void onNext(AdvertTaskBean advertTaskBean) {
                        super.onNext(advertTaskBean);
                        observercallback.onSuccess(advertTaskBean);
                    }
                });
    }

    /**
     * 执行请求IP的方法
     */
    public void getDeviceIp() {
        // Starts the lookup chain at the first service; later services are tried only after
        // failures.
        getDeviceIp(0);
    }

    /**
     * 请求服务器的时候获取Ip的方法
     *
     * @param ipIndex 默认为0
     */
    public void getDeviceIp(final int ipIndex) {
        // With no network, nothing is requested and no IP is set.
        if (!NetTools.getNetworkConnect(mContext)) {
            return;
        }
        // An index past the end of the list ends the chain.
        if (ipIndex >= advertFetchIPApis.size()) {
            return;
        }
        // Each branch gives RetryFunction the next index, so an error moves the lookup on to the
        // following service.
        if (ipIndex == 0) {
            advertFetchIPApis.get(ipIndex)
                    .getDeviceIp()
                    .retryWhen(new RetryFunction(1))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<String, HttpExceptionEnum, ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // An IP already stored, for example by an earlier lookup, ends this
                            // one without overwriting it.
                            if (!TextUtils.isEmpty(ParamsUtil.getTempIP())) {
                                disposable.dispose();
                            } else {
                                try {
                                    String location = responseBody.string();
                                    // This service wraps one JSON object in other text. The slice
                                    // from the first "{" to the first "}" is parsed, so
                                    // x={"cip":"v"}; yields {"cip":"v"}. An object containing
                                    // nested braces would be cut short.
                                    int start = location.indexOf("{");
                                    int end = location.indexOf("}");
                                    String json = location.substring(start, end + 1);
                                    SohuLocationBean sohuLocationBean = null;
                                    try {
                                        // A parse failure is printed and leaves the bean null, so
                                        // no IP is stored.
                                        sohuLocationBean = new Gson().fromJson(json, SohuLocationBean.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (null != sohuLocationBean) {
                                        if (!TextUtils.isEmpty(sohuLocationBean.getCip())) {
                                            ParamsUtil.setIP(sohuLocationBean.getCip());
                                            disposable.dispose();
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
        } else if (ipIndex == 1) {
            // The second service's reply is parsed straight into a bean by Gson.
            advertFetchIPApis.get(ipIndex)
                    .getDeviceIp1()
                    .retryWhen(new RetryFunction(2))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<String, HttpExceptionEnum, PconlineLocationBean>() {
                        @Override
                        public void onNext(PconlineLocationBean pconlineLocationBean) {
                            if (!TextUtils.isEmpty(ParamsUtil.getTempIP())) {
                                disposable.dispose();
                            } else {
                                if (null != pconlineLocationBean) {
                                    if (!TextUtils.isEmpty(pconlineLocationBean.getIp())) {
                                        ParamsUtil.setIP(pconlineLocationBean.getIp());
                                        disposable.dispose();
                                    }
                                }
                            }
                        }
                    });
        } else if (ipIndex == 2) {
            // Third service: only code 0 is accepted, and the IP is read from its data object.
            advertFetchIPApis.get(2)
                    .getDeviceIp2()
                    .retryWhen(new RetryFunction(3))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<String, HttpExceptionEnum, MyLocationBean>() {
                        @Override
                        public void onNext(MyLocationBean pconlineLocationBean) {
                            if (!TextUtils.isEmpty(ParamsUtil.getTempIP())) {
                                disposable.dispose();
                            } else {
                                if (pconlineLocationBean.getCode() == 0) {
                                    if (!TextUtils.isEmpty(pconlineLocationBean.getData().getIp())) {
                                        ParamsUtil.setIP(pconlineLocationBean.getData().getIp());
                                        disposable.dispose();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends one event report to the log server: action 1 is a click, 0 a play ("put"), and 2 or 3
     * a file download. Any other action sends nothing and never calls the callback. Results arrive
     * on an io thread.
     */
    public void reportToBack_End(int action, Map parmas, ResponseCallback<String, HttpExceptionEnum> callback) {
        if (action == 1) {
            // The relative path is resolved against adsLogBaseUrl, for example
            // "api/v2/post/tvad/create-click-log".
            final String addurl = reportlog_after_domain_base + reportlog_after_domain_click;
            uncertainUrlApi.clickedReport(addurl, parmas)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<String, HttpExceptionEnum, ResponseBody>(callback) {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Marks success first so that a later onError does not also report a
                            // failure.
                            super.onNext(responseBody);
                            try {
                                observercallback.onSuccess(responseBody.string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                observercallback.onFailure(throwableToEnum(e));
                            }
                        }
                    });
        } else if (action == 0) {
            final String addurl = reportlog_after_domain_base + reportlog_after_domain_put;
            uncertainUrlApi.playedReport(addurl, parmas)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<String, HttpExceptionEnum, ResponseBody>(callback) {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            super.onNext(responseBody);
                            try {
                                observercallback.onSuccess(responseBody.string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                observercallback.onFailure(throwableToEnum(e));
                            }
                        }
                    });
        } else if (action == 3
                || action == 2) {
            final String addurl = reportlog_after_domain_base + reportlog_after_domain_download;
            uncertainUrlApi.downloadReport(addurl, parmas)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<String, HttpExceptionEnum, ResponseBody>(callback) {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            super.onNext(responseBody);
                            try {
                                observercallback.onSuccess(responseBody.string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                observercallback.onFailure(throwableToEnum(e));
                            }
                        }
                    });

        }
    }

    /**
     * Retry policy for getDeviceIp, where ipIndex is the next service to try, not the current one.
     * Each lookup call creates its own instance, so currentRetryCount counts the errors of one
     * subscription only.
     */
    public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

        /**
         * At most five delayed retries; 3000 ms is the base of each delay.
         */
        private int RETRY_TIME_MAX = 5;
        private int RETRY_DELAY_MS_TIME = 3000;
        private int currentRetryCount = 0;
        int ipIndex = 0;

        public RetryFunction(int ipIndex) {
            this.ipIndex = ipIndex;
        }

        @Override
        public ObservableSource<?> apply(final Observable<Throwable> throwableObservable) throws Exception {
            return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Throwable throwable) throws Exception {
                    Log.i(TAG, "getIP 发生异常:  throwable=" + throwable.getMessage());
                    final ObservableSource<?> result;
                    // try the next IP service; only the last one retries itself
                    if (ipIndex != advertFetchIPApis.size()) {
                        // Starts the next service as its own chain and ends this chain with an
                        // error, which MyObserver.onError logs before disposing; with no callback,
                        // nothing else is reported.
                        getDeviceIp(ipIndex);
                        result = Observable.error((Throwable) null);
                    } else {
                        // The count rises before the checks. Delays are 3000 + n*1000 ms, giving
                        // 4000, 5000, 6000, 7000 and 8000 ms for retries one to five.
                        if ((currentRetryCount < RETRY_TIME_MAX)) {
                            currentRetryCount++;
                            // Once some lookup has stored an IP, this one stops retrying.
                            if (!TextUtils.isEmpty(ParamsUtil.getTempIP())) {
                                result = Observable.error(throwable);
                            } else if (throwable instanceof IOException
                                    || throwable instanceof SocketTimeoutException
                                    || throwable instanceof ConnectException
                                    || (throwable instanceof HttpException && ((HttpException) throwable).code() == 502)) {
                                Log.i(TAG, "getIP : retry");
                                // Emitting this delayed item is what makes retryWhen resubscribe
                                // to the lookup.
                                result = Observable.just(1).delay(RETRY_DELAY_MS_TIME + currentRetryCount * 1000, TimeUnit.MILLISECONDS);
                            } else {
                                result = Observable.error(throwable);
                            }
                        } else {
                            LogUtil.v("retry over " + RETRY_TIME_MAX + " times");
                            // After five retries the chain ends with a plain Throwable carrying
                            // this message.
                            result = Observable.error(new Throwable("retry over " + RETRY_TIME_MAX + " times"));
                        }
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Base observer for the requests here. It stores the Disposable, records that a value arrived,
     * and on error converts the throwable for the callback. T is the callback's success type and U
     * the emitted item type, so a ResponseBody can be emitted while a String is passed on. The
     * type parameter named HttpExceptionEnum shadows the imported enum inside this class.
     */
    private class MyObserver<T, HttpExceptionEnum, U> implements Observer<U> {
        public ResponseCallback<? super T, HttpExceptionEnum> observercallback;
        public Disposable disposable;
        /**
         * Set in onNext so that onError stays silent once a value was delivered.
         */
        boolean isSuccess = false;

        /**
         * Used by getDeviceIp, where errors are only logged.
         */
        public MyObserver() {
        }

        public MyObserver(ResponseCallback<? super T, HttpExceptionEnum> callback) {
            this.observercallback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(U u) {
            isSuccess = true;
        }

        @Override
        public void onError(Throwable e) {
            Log.i(TAG, "onError: e=" + e);
            // Skips reporting when there is no callback, as in getDeviceIp.
            if (null != observercallback && !isSuccess)
                observercallback.onFailure((HttpExceptionEnum) throwableToEnum(e));
            // Releases the subscription after the terminal event.
            disposable.dispose();
        }

        @Override
        public void onComplete() {
            disposable.dispose();
        }
    }
}
