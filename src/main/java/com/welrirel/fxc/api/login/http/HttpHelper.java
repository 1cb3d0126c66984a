/*
 * Sends HTTP requests and returns the response body as a string, an HttpEntity or a stream. There
 * are two transport paths: Apache's DefaultHttpClient, configured from the shared mutable
 * timeouts, and HttpURLConnection with fixed 3-second connect and 5-second read timeouts. The many
 * getJsonContent overloads fill in defaults and end in getJavaRequestJsonContent, which picks the
 * GET or POST path. A listener-based overload runs that same call through ThreadManager and hands
 * the result back through HandlerUtils. On failure, most methods return null rather than throwing,
 * and two httpPost variants return the exception class name as text.
 */
package com.welrirel.fxc.api.login.http;

import android.text.TextUtils;
import android.util.Log;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.multiplex.HandlerUtils;
import com.zentaria.lib.multiplex.ThreadManager;
import com.zentaria.lib.util.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    private static final String TAG = "HttpHelper";
    /**
     * Public and mutable, and read each time a DefaultHttpClient is built, so a change affects
     * only later requests. The HttpURLConnection paths ignore both values.
     */
    public static int ConnectionTimeout = 10 * 1000;
    public static int SoTimeout = 40 * 1000;

    /**
     * Request-type selectors compared with == and in switch statements. Any other int makes the
     * switch-based methods build no request and return null.
     */
    public final static int GET = 0x11;
    public final static int POST = 0x12;
    public final static int DELETE = 0x13;
    public final static int PUT = 0x14;
    public static final String REFERER = "referer";
    public static final String USER_AGENT = "user_agent";
    public static final String COOKIE = "cookie";

    public static String getJsonContent(String reqUrl) {
        return getJsonContent(reqUrl, null, null, GET);
    }

    public static String getJsonContent(String reqUrl, int requestType) {
        return getJsonContent(reqUrl, null, null, requestType);
    }

    public static String getJsonContent(String reqUrl, Header[] headers) {
        return getJsonContent(reqUrl, headers, null, GET);
    }

    public static String getJsonContent(String reqUrl, Header[] headers, int requestType) {
        return getJsonContent(reqUrl, headers, null, requestType);
    }

    /**
     * Goes through the three-argument overload below with GET, which then fills in null headers.
     */
    public static String getJsonContent(String reqUrl, ArrayList<NameValuePair> paramss) {
        return getJsonContent(reqUrl, paramss, GET);
    }

    public static String getJsonContent(String reqUrl, ArrayList<NameValuePair> paramss, int requestType) {
        return getJsonContent(reqUrl, null, paramss, requestType);
    }

    public static String getJsonContent(String reqUrl, Header[] headers, ArrayList<NameValuePair> paramss) {
        return getJsonContent(reqUrl, headers, paramss, GET);
    }

    /**
     * Copies only the non-null entries, so [a, null, b] becomes [a, b]. A null or empty array
     * leaves the list null, which means no query string and an empty POST body.
     */
    public static String getJsonContent(String reqUrl, Header[] headers, int requestType, NameValuePair[] paramsArray) {
        ArrayList<NameValuePair> paramss = null;
        if (paramsArray != null && paramsArray.length > 0) {
            paramss = new ArrayList<>();
            for (int i = 0; i < paramsArray.length; i++) {
                if (paramsArray[i] != null) {
                    paramss.add(paramsArray[i]);
                }
            }
        }
        return getJsonContent(reqUrl, headers, paramss, requestType);
    }

    /**
     * Swallows any Exception and returns null. Callers cannot tell a failed request from a non-200
     * response, because both give null.
     */
    public static String getJsonContent(String reqUrl, Header[] headers, ArrayList<NameValuePair> paramss, int requestType) {
        String jsonDataStr = null;
        try {
            jsonDataStr = getJavaRequestJsonContent(reqUrl, headers, paramss, requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonDataStr;
    }

    /**
     * Returns the entity of a 200 response so the caller can stream it through getStream or
     * getEntityLength. Nothing here shuts the client down, so the entity's content stays readable
     * after return.
     */
    public static HttpEntity getHttpEntity(String reqUrl, Header[] headers, ArrayList<NameValuePair> paramss,
                                           int requestType) {
        HttpResponse resp;
        HttpEntity entity = null;
        try {
            HttpUriRequest httpRequest = null;
            // An empty or null URL returns null before any client is created.
            if (TextUtils.isEmpty(reqUrl)) {
                return entity;
            }
            DefaultHttpClient client = new DefaultHttpClient();
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConnectionTimeout);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SoTimeout);
            // Only GET and POST are handled here. DELETE, PUT or any other value leaves
            // httpRequest null, and the method returns null below.
            switch (requestType) {
                case GET:
                    if (paramss != null && paramss.size() > 0) {
                        reqUrl += "?" + URLEncodedUtils.format(paramss, "UTF-8");
                    }
                    httpRequest = new HttpGet(reqUrl);
                    break;
                case POST:
                    httpRequest = new HttpPost(reqUrl);
                    if (paramss != null && paramss.size() > 0) {
                        LogUtil.i(TAG, "request**********" + paramss);
                        UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(paramss, HTTP.UTF_8);
                        ((HttpPost) httpRequest).setEntity(httpEntity);
                    }
                    break;
            }
            if (httpRequest == null)
                return entity;
            if (headers != null && headers.length > 0) {
                LogUtil.d(TAG, "headers = " + headers);
                httpRequest.setHeaders(headers);
            }
            LogUtil.d(TAG, "url = " + reqUrl);
            resp = client.execute(httpRequest);
            int responseCode = resp.getStatusLine().getStatusCode();
            LogUtil.d(TAG, "responseCode=" + responseCode);
            // Any non-200 status, including other 2xx codes, is treated like a failure, and the
            // entity is discarded.
            if (responseCode == 200) {
                entity = resp.getEntity();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e(TAG, reqUrl);
        }
        return entity;
    }

    /**
     * Gives -1 for a null entity. The entity itself may also report a negative length when the
     * size is unknown.
     */
    public static long getEntityLength(HttpEntity mEntity) {
        return mEntity != null ? mEntity.getContentLength() : -1;
    }

    /**
     * Returns null for a null entity or when getContent fails. The caller owns the returned stream
     * and must close it.
     */
    public static InputStream getStream(HttpEntity mEntity) {
        if (mEntity != null) {
            try {
                return mEntity.getContent();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String httpPost(String url) {
        String param = "";
        if (url.contains("?")) {
            String[] split = url.split("\\?", 2);
            url = split[0];
            if (split.length > 1) {
                param = split[1];
            }
        }

        return httpPost(url, param, new BasicHeader("User-Agent", "VST-2.0"));
    }

    public static String httpPost(String postUrl, String Params) {
        Header header = new BasicHeader("User-Agent", "VST-2.0");
        return httpPost(postUrl, Params, header);
    }

    /**
     * Posts Params verbatim as a UTF-8 string entity. It returns the decoded body on 200 and null
     * on any other status. On failure it returns the simple exception name
     * ("SocketTimeoutException", "ConnectTimeoutException", "IOException" or
     * "ThrowableException"), so callers must check for these strings before treating the result as
     * data.
     */
    public static String httpPost(String postUrl, String Params, Header... headers) {
        HttpPost httpPost;
        DefaultHttpClient httpclient = null;
        HttpResponse httpResponse;
        HttpEntity http;
        String strResult = null;
        // 当服务器返回gzip格式时设置为true
        boolean gzip = false;
        GZIPInputStream gis = null;
        ByteArrayBuffer bt = new ByteArrayBuffer(4096);
        // The two timeout exceptions are both IOException subtypes. Their catch blocks must stay
        // ahead of the IOException catch, or the compiler rejects them as unreachable and the
        // specific names are lost.
        try {
            httpPost = new HttpPost(postUrl);
            httpPost.setHeaders(headers);
            // setHeader runs after setHeaders, so it replaces any Accept-Encoding that the caller
            // passed in headers.
            httpPost.setHeader("Accept-Encoding", "gzip, deflate");
            StringEntity se = new StringEntity(Params, "UTF-8");
            httpPost.setEntity(se);
            httpclient = new DefaultHttpClient();
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConnectionTimeout);
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SoTimeout);
            httpResponse = httpclient.execute(httpPost);

            if ((httpResponse.getStatusLine().getStatusCode()) == 200) {
                http = httpResponse.getEntity();
                Header[] headerstr = httpResponse.getHeaders("Content-Encoding");

                // Only an exact "gzip" header value switches to decompression. Any other
                // Content-Encoding value is decoded as UTF-8 text as received.
                for (Header head : headerstr) {
                    if ("gzip".equals(head.getValue())) {
                        gzip = true;
                        break;
                    }
                }
                if (!gzip) {
                    strResult = EntityUtils.toString(http, "UTF-8");
                } else {
                    // Decompresses in 4096-byte chunks into the shared buffer, then decodes all
                    // the bytes at once as UTF-8. This keeps multi-byte characters that straddle a
                    // chunk boundary intact.
                    gis = new GZIPInputStream(http.getContent());
                    byte[] buffer = new byte[4096];
                    int length = 0;
                    while ((length = gis.read(buffer)) != -1) {
                        bt.append(buffer, 0, length);
                    }
                    strResult = new String(bt.toByteArray(), "UTF-8");
                }

            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            strResult = "SocketTimeoutException";
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            strResult = "ConnectTimeoutException";
        } catch (IOException e) {
            e.printStackTrace();
            strResult = "IOException";
        } catch (Throwable e) {
            e.printStackTrace();
            strResult = "ThrowableException";
        } finally {
            // Runs on every path, including non-200 responses and exceptions. Shutting down the
            // connection manager releases the connection that was opened for this single request.
            if (gis != null) {
                try {
                    gis.close();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
        return strResult;
    }

    /**
     * Same request building as getHttpEntity, but it also supports DELETE (pairs go in the query)
     * and PUT (pairs go in a form body). It reads the whole 200 body as UTF-8 and then shuts the
     * client down.
     */
    public static String httpPost(String reqUrl, Header[] headers, ArrayList<NameValuePair> paramss, int requestType) {
        HttpClient client = null;
        HttpUriRequest httpRequest = null;
        HttpResponse resp;
        String responseStr = null;
        try {
            // An empty URL, an unknown requestType or a non-200 status gives null, the same value
            // the generic Exception catch leaves.
            if (TextUtils.isEmpty(reqUrl)) {
                return responseStr;
            }
            LogUtil.i(TAG, "request url = " + reqUrl);

            client = new DefaultHttpClient();
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConnectionTimeout);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SoTimeout);

            switch (requestType) {
                case GET:
                    if (paramss != null && paramss.size() > 0) {
                        reqUrl += "?" + URLEncodedUtils.format(paramss, "UTF-8");
                    }
                    LogUtil.i(TAG, "request url**********" + reqUrl);
                    httpRequest = new HttpGet(reqUrl);
                    break;

                case POST:
                    httpRequest = new HttpPost(reqUrl);
                    if (paramss != null && paramss.size() > 0) {
                        LogUtil.i(TAG, "request**********" + paramss);
                        UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(paramss, HTTP.UTF_8);
                        ((HttpPost) httpRequest).setEntity(httpEntity);
                    }
                    break;

                case DELETE:
                    if (paramss != null && paramss.size() > 0) {
                        reqUrl += "?" + URLEncodedUtils.format(paramss, "UTF-8");
                    }
                    httpRequest = new HttpDelete(reqUrl);
                    break;
                case PUT:
                    httpRequest = new HttpPut(reqUrl);
                    if (paramss != null && paramss.size() > 0) {
                        LogUtil.i(TAG, "request**********" + paramss);
                        UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(paramss, HTTP.UTF_8);
                        ((HttpPut) httpRequest).setEntity(httpEntity);
                    }
                    break;
            }
            if (httpRequest == null)
                return responseStr;
            if (headers != null && headers.length > 0) {
                LogUtil.d(TAG, "headers = " + headers);
                httpRequest.setHeaders(headers);
            }
            LogUtil.d(TAG, "url = " + reqUrl);
            resp = client.execute(httpRequest);
            final int responseCode = resp.getStatusLine().getStatusCode();
            LogUtil.d(TAG, "responseCode=" + responseCode);

            if (responseCode == 200) {
                HttpEntity responseEntity = resp.getEntity();
                responseStr = EntityUtils.toString(responseEntity, HTTP.UTF_8);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            responseStr = "SocketTimeoutException";
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            responseStr = "ConnectTimeoutException";
        } catch (IOException e) {
            e.printStackTrace();
            responseStr = "IOException";
        } catch (Exception e1) {
            // Unlike the timeout and IO catches above, this leaves responseStr null instead of
            // setting a name string.
            e1.printStackTrace();
            Log.e(TAG, reqUrl);
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return responseStr;
    }


    /**
     * Always sends POST over HttpURLConnection with a form-urlencoded body. It returns the body
     * text on 200 and null otherwise, including on any Throwable.
     */
    public static String postData(String urlStr, ArrayList<NameValuePair> parametersBody, Header[] headers) {
        LogUtil.i(TAG, "url=" + urlStr + ",pairs" + parametersBody);
        HttpURLConnection urlConn = null;
        OutputStream out = null;
        InputStream inStream = null;
        // Returns before any connection is opened, so the finally block never runs for an empty
        // URL.
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }

        // 无参数时发送空请求体
        byte[] data = new byte[0];
        try {
            URL url = new URL(urlStr);
            if (parametersBody != null && parametersBody.size() > 0) {
                // URLEncodedUtils percent-encodes the pairs, so the resulting text is ASCII. The
                // default-charset getBytes therefore yields the same bytes as UTF-8 would.
                String params = URLEncodedUtils.format(parametersBody, "UTF-8"); // 编码参数
                data = params.getBytes(); // 转为二进制数据
            }

            urlConn = (HttpURLConnection) url.openConnection();
            // These fixed 3000 ms connect and 5000 ms read limits apply here instead of
            // ConnectionTimeout and SoTimeout.
            urlConn.setConnectTimeout(3000);// (单位：毫秒)
            urlConn.setReadTimeout(5000); // (单位：毫秒)
            urlConn.setRequestMethod("POST"); // 设置请求方式
            // 设置允许写出数据,默认是false
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // 设置互动参数长度
            urlConn.setRequestProperty("Content-Length", String.valueOf(data.length));
            // addRequestProperty adds values rather than replacing them. A caller header named
            // Content-Type or Content-Length is therefore added next to the ones set above, not
            // substituted for them.
            if (headers != null && headers.length > 0) {
                for (int i = 0; i < headers.length; i++) {
                    urlConn.addRequestProperty(headers[i].getName(), headers[i].getValue());
                }
            }
            // The body must be written before getResponseCode. Asking for the response first would
            // send the request without its body.
            out = urlConn.getOutputStream(); // 输出流用于写出数据
            out.write(data, 0, data.length); // 发送数据

            // 记录请求响应码，判断是否请求成功
            int responseCode = urlConn.getResponseCode();
            LogUtil.i(TAG, "responseCode=" + responseCode);
            if (responseCode == 200) {
                inStream = urlConn.getInputStream();
                byte[] buferr = new byte[1024];
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                int len;
                if (inStream != null) {
                    // Copies the body in 1024-byte reads. toString then decodes the collected
                    // bytes with the platform default charset, not UTF-8.
                    while ((len = inStream.read(buferr, 0, buferr.length)) != -1) {// 读数据，放入缓存
                        sb.write(buferr, 0, len);
                    }
                    // Returning inside try still runs the finally block, which disconnects and
                    // closes both streams.
                    return sb.toString();// 返回数据
                }

            }
        } catch (Throwable e1) {
            e1.printStackTrace();
            Log.i(TAG, "url=" + urlStr);
        } finally {
            if (urlConn != null)
                urlConn.disconnect();
            Utils.closeIO(out);
            Utils.closeIO(inStream);
        }
        return null;
    }

    /**
     * Sends a GET (the HttpURLConnection default method) with the pairs as a query string. It
     * returns the body on 200 and null on any other status or error.
     */
    public static String getHttpContent(String reqUrl, Header[] headers, ArrayList<NameValuePair> paramss) {
        HttpURLConnection urlConn = null;
        InputStreamReader inputReader = null;
        BufferedReader br = null;
        ByteArrayOutputStream bout = null;
        GZIPInputStream gzin = null;
        try {
            // Appends "?" unconditionally, so a reqUrl that already has a query string will end up
            // with a second "?".
            if (paramss != null && paramss.size() > 0) {
                reqUrl += "?" + URLEncodedUtils.format(paramss, HTTP.UTF_8);
            }
            LogUtil.i(TAG, reqUrl);
            URL url = new URL(reqUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(3000);// (单位：毫秒)
            urlConn.setReadTimeout(5000); // (单位：毫秒)
            if (headers != null && headers.length > 0) {
                for (int i = 0; i < headers.length; i++) {
                    urlConn.addRequestProperty(headers[i].getName(), headers[i].getValue());
                }
            }
            // connect is explicit here, but getResponseCode would also open the connection if it
            // were not yet open.
            urlConn.connect();
            // 记录请求响应码，判断是否请求成功
            int responseCode = urlConn.getResponseCode();
            LogUtil.i(TAG, "responseCode=" + responseCode);
            if (responseCode == 200) {
                // Decodes with the platform default charset. readLine drops line terminators, so a
                // body of "a\nb" comes back as "ab".
                inputReader = new InputStreamReader(urlConn.getInputStream());
                StringBuffer sbuff = new StringBuffer();
                String line;
                br = new BufferedReader(inputReader);
                while ((line = br.readLine()) != null) {
                    sbuff.append(line);
                }
                return sbuff.toString();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
            Log.i(TAG, "url=" + reqUrl);
        } finally {
            if (urlConn != null)
                urlConn.disconnect();
            // The reader is closed before br, which wraps it. Both closes go through
            // Utils.closeIO.
            Utils.closeIO(inputReader);
            Utils.closeIO(gzin);
            Utils.closeIO(br);
            Utils.closeIO(bout);
        }
        return null;
    }

    /**
     * Chooses the transport by type: GET goes to getHttpContent, and every other value, including
     * DELETE and PUT, goes to postData and is sent as POST.
     */
    public static String getJavaRequestJsonContent(String reqUrl, Header[] headers, ArrayList<NameValuePair> paramss,
                                                  int requestType) {
        String jsonDataStr = null;
        if (requestType == GET) {
            jsonDataStr = getHttpContent(reqUrl, headers, paramss);
        } else {
            jsonDataStr = postData(reqUrl, paramss, headers);
        }
        return jsonDataStr;
    }

    /**
     * Runs the blocking getJsonContent call in a task given to ThreadManager.execute. It then
     * passes the outcome to a second task given to HandlerUtils.runUITask, where the listener is
     * invoked.
     */
    public static void getJsonContent(final String reqUrl, final Header[] headers,
                                      final ArrayList<NameValuePair> paramss, final int requestType, final HttpRespListener listener) {
        ThreadManager.execute(new Runnable() {

            @Override
            public void run() {
                final String resp = getJsonContent(reqUrl, headers, paramss, requestType);
                HandlerUtils.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // A null or empty response, caused by an error, a non-200 status or an
                            // empty body, calls onRequesetFail with null. A body is never passed
                            // on this path.
                            if (TextUtils.isEmpty(resp)) {
                                listener.onRequesetFail(null);
                            } else {
                                listener.onRequestSuccess(resp);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Defaults requestType to GET. The shorter overloads below reach this one with null headers
     * and/or null pairs.
     */
    public static void getJsonContent(final String reqUrl, final Header[] headers,
                                      final ArrayList<NameValuePair> paramss, HttpRespListener listener) {
        getJsonContent(reqUrl, headers, paramss, GET, listener);
    }

    public static void getJsonContent(final String reqUrl, final ArrayList<NameValuePair> paramss,
                                      HttpRespListener listener) {
        getJsonContent(reqUrl, null, paramss, listener);
    }

    public static void getJsonContent(final String reqUrl, final Header[] headers, HttpRespListener listener) {
        getJsonContent(reqUrl, headers, null, listener);
    }

    public static void getJsonContent(final String reqUrl, HttpRespListener listener) {
        getJsonContent(reqUrl, null, null, listener);
    }

    /**
     * Callback for the asynchronous getJsonContent overloads. Exactly one method is called per
     * request, and only when the listener is non-null.
     */
    public interface HttpRespListener {
        void onRequestSuccess(String respStr);

        /**
         * Always receives null from the code in this class.
         */
        void onRequesetFail(String respStr);
    }
}
