/*
 * Wraps one OkHttpClient whose calls run on a bounded thread pool that shrinks when idle, and
 * sends GET requests whose results go straight to the caller's Callback. The constructor builds
 * the connection pool, then the executor, then a Dispatcher over that executor, and finally the
 * client, so each instance owns its own threads and connections. sendRequest is the public entry
 * point; it delegates to sendAsyncRequest and only prints an IOException.
 */
package com.tv.push;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpBaseClient {

    private final OkHttpClient mClient;

    private static final String TAG = HttpBaseClient.class.getSimpleName();

    private static final int DEFAULT_SOCKET_TIMEOUT = 30;
    private static final int VERSION = 3;

    private static final int DEFAULT_MAX_CONNECTIONS = 10;
    private static int maxConnections = DEFAULT_MAX_CONNECTIONS;
    private static int socketTimeout = DEFAULT_SOCKET_TIMEOUT;

    private ThreadPoolExecutor mThreadPool;
    private Dispatcher mRequestDispatcher;
    private static final int DEFAULT_THREAD_KEEP_ALIVE_TIME = 20;

    public void sendRequest(Context context, String url, Callback listener) {
        try {
            sendAsyncRequest(context, url, listener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public HttpBaseClient() {
        ConnectionPool connectionPool = null;
        // Keeps at most 10 idle connections, each for up to 30 seconds.
        connectionPool = new ConnectionPool(maxConnections, socketTimeout, TimeUnit.SECONDS);
        // Twice the processor count plus one, so 4 cores give 9 threads.
        int coreThreadSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

        Log.d(TAG, "core thread pool size is " + coreThreadSize);
        mThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(coreThreadSize);
        // Keep-alive must be set before allowCoreThreadTimeOut(true), because the fixed pool
        // starts with a zero keep-alive and the executor throws IllegalArgumentException in that
        // state; once set, idle threads exit after 20 seconds.
        mThreadPool.setKeepAliveTime(DEFAULT_THREAD_KEEP_ALIVE_TIME, TimeUnit.SECONDS);
        mThreadPool.allowCoreThreadTimeOut(true);
        mRequestDispatcher = new Dispatcher(mThreadPool);
        mClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(true)
                .dispatcher(mRequestDispatcher).build();
    }


    protected void sendAsyncRequest(Context context, String url, Callback listener)
            throws IOException {
        Request.Builder requestBuiler = new Request.Builder();
        Request request;

        /**
         * build request url for push service
         */
        if (null != url) {
            Log.d(TAG, "start request : " + url);
            requestBuiler.url(url);
            request = requestBuiler.build();
            // enqueue returns at once, and the listener runs later on a thread of mThreadPool.
            mClient.newCall(request).enqueue(listener);
        }
    }

}
