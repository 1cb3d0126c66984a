/*
 * Sends HTTP requests through OkHttp and reports the outcome as a string or a boolean instead of
 * throwing. Each public method builds a fresh client with the inherited ConnectionTimeout and
 * SoTimeout values in milliseconds, builds one request and runs it synchronously, so the calling
 * thread blocks until the reply or a timeout. The two four-argument methods share the same switch
 * over HttpHelper's method codes and the addHeaders helper. Failures come back as marker strings
 * such as "IOException", so callers must check for these before treating a result as a reply body.
 */
package com.welrirel.fxc.api.login.http;

import android.text.TextUtils;

import com.zentaria.lib.log.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;

public class OkHttpsHelper extends HttpHelper {

  private static final String TAG = "OkHttpsHelper";

  /**
   * The charset parameter makes RequestBody.create encode the string body as UTF-8.
   */
  public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

  /**
   * Posts Params as a JSON body and returns the reply text only for a 2xx status; any other status
   * returns null after closing the body so the connection is released.
   */
  public static String okhttpsPost(String url, String Params, Headers headers) {
    String strResult = null;
    try {
      OkHttpClient client = new OkHttpClient
          .Builder()
          .connectTimeout(ConnectionTimeout, TimeUnit.MILLISECONDS)
          .writeTimeout(SoTimeout, TimeUnit.MILLISECONDS)
          .readTimeout(SoTimeout, TimeUnit.MILLISECONDS)
          .build();
      Request request = new Request.Builder()
          .url(url)
          .headers(headers)
          .post(RequestBody.create(JSON, Params)).build();
      Response response = client.newCall(request).execute();
      if (response.isSuccessful()) {
        strResult = response.body().string();
      } else {
        response.body().close();
      }
    } catch (SocketTimeoutException err) {
      err.printStackTrace();
      strResult = "SocketTimeoutException";
    } catch (ConnectTimeoutException err) {
      err.printStackTrace();
      strResult = "ConnectTimeoutException";
    } catch (SSLHandshakeException err) {
      err.printStackTrace();
      strResult = "SSLHandshakeException";
    } catch (IOException err) {
      err.printStackTrace();
      strResult = "IOException";
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      strResult = "ThrowableException";
    }
    return strResult;
  }

  /**
   * Returns true only for a 2xx reply. An empty url, a method code other than HttpHelper's GET,
   * POST, DELETE and PUT, or any exception gives false.
   */
  public static boolean checkServerUsable(String url, Header[] headers, ArrayList<NameValuePair> nameValuePairs, int httpMethod) {
    boolean strResult = false;
    Request request = null;
    try {
      if (!TextUtils.isEmpty(url)) {
        LogUtil.i(TAG, "request url = " + url);
        OkHttpClient client = new OkHttpClient
            .Builder()
            .connectTimeout(ConnectionTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(SoTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(SoTimeout, TimeUnit.MILLISECONDS)
            .build();
        switch (httpMethod) {
          case HttpHelper.GET:
            if (nameValuePairs != null && nameValuePairs.size() > 0) {
              // Pairs a=1 and b=x y become "?a=1&b=x+y", since the form encoding writes a space as
              // a plus sign.
              url += "?" + URLEncodedUtils.format(nameValuePairs, "UTF-8");
            }
            request = addHeaders(headers).url(url).build();
            break;
          case HttpHelper.POST:
            // The pairs go into a form-encoded body in list order; with no pairs an empty form
            // body is still sent.
            FormBody.Builder builderForPOST = new FormBody.Builder();
            if (nameValuePairs != null && nameValuePairs.size() > 0) {
              for (int i = 0; i < nameValuePairs.size(); i++) {
                builderForPOST.add(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue());
              }
            }
            RequestBody formBodyForPOST = builderForPOST.build();
            request = addHeaders(headers).url(url).post(formBodyForPOST).build();
            break;
          case HttpHelper.DELETE:
            FormBody.Builder builderForDELETE = new FormBody.Builder();
            if (nameValuePairs != null && nameValuePairs.size() > 0) {
              for (int i = 0; i < nameValuePairs.size(); i++) {
                builderForDELETE.add(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue());
              }
            }
            RequestBody formBodyForDELETE = builderForDELETE.build();
            request = addHeaders(headers).url(url).delete(formBodyForDELETE).build();
            break;
          case HttpHelper.PUT:
            FormBody.Builder builderForPUT = new FormBody.Builder();
            if (nameValuePairs != null && nameValuePairs.size() > 0) {
              for (int i = 0; i < nameValuePairs.size(); i++) {
                builderForPUT.add(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue());
              }
            }
            RequestBody formBodyForPUT = builderForPUT.build();
            request = addHeaders(headers).url(url).put(formBodyForPUT).build();
            break;
        }

        // A method code that matches no case leaves request null, so nothing is sent and false is
        // returned.
        if (request == null) {
          strResult = false;
        } else {
          LogUtil.i(TAG, "request url**********" + url);
          Call call = client.newCall(request);
          Response response = call.execute();
          strResult = response.isSuccessful();
          // The body is closed without being read because only the status matters, which releases
          // the connection.
          response.body().close();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return strResult;
  }

  /**
   * Sends the pairs with the chosen method and returns the 2xx reply text, null for an empty url
   * or an unmatched method code, and a marker string on any failure.
   */
  public static String okhttpsPost(String url, Header[] headers, ArrayList<NameValuePair> nameValuePairs, int httpMethod) {
    String strResult;
    Request request = null;
    try {
      if (TextUtils.isEmpty(url)) {
        return null;
      }
      LogUtil.i(TAG, "request url = " + url);
      OkHttpClient client = new OkHttpClient
          .Builder()
          .connectTimeout(ConnectionTimeout, TimeUnit.MILLISECONDS)
          .writeTimeout(SoTimeout, TimeUnit.MILLISECONDS)
          .readTimeout(SoTimeout, TimeUnit.MILLISECONDS)
          .build();
      switch (httpMethod) {
        case HttpHelper.GET:
          if (nameValuePairs != null && nameValuePairs.size() > 0) {
            // Same query-string encoding as in checkServerUsable, so a=1 and b=x y give
            // "?a=1&b=x+y".
            url += "?" + URLEncodedUtils.format(nameValuePairs, "UTF-8");
          }
          request = addHeaders(headers).url(url).build();
          break;
        case HttpHelper.POST:
          FormBody.Builder builderForPOST = new FormBody.Builder();
          if (nameValuePairs != null && nameValuePairs.size() > 0) {
            for (int i = 0; i < nameValuePairs.size(); i++) {
              builderForPOST.add(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue());
            }
          }
          RequestBody formBodyForPOST = builderForPOST.build();
          request = addHeaders(headers).url(url).post(formBodyForPOST).build();
          break;
        case HttpHelper.DELETE:
          FormBody.Builder builderForDELETE = new FormBody.Builder();
          if (nameValuePairs != null && nameValuePairs.size() > 0) {
            for (int i = 0; i < nameValuePairs.size(); i++) {
              builderForDELETE.add(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue());
            }
          }
          RequestBody formBodyForDELETE = builderForDELETE.build();
          request = addHeaders(headers).url(url).delete(formBodyForDELETE).build();
          break;
        case HttpHelper.PUT:
          FormBody.Builder builderForPUT = new FormBody.Builder();
          if (nameValuePairs != null && nameValuePairs.size() > 0) {
            for (int i = 0; i < nameValuePairs.size(); i++) {
              builderForPUT.add(nameValuePairs.get(i).getName(), nameValuePairs.get(i).getValue());
            }
          }
          RequestBody formBodyForPUT = builderForPUT.build();
          request = addHeaders(headers).url(url).put(formBodyForPUT).build();
          break;
      }

      if (request == null) {
        return null;
      }
      LogUtil.i(TAG, "request url**********" + url);
      Call call = client.newCall(request);
      Response response = call.execute();
      // A non-2xx status is turned into an IOException so it falls into the IOException catch
      // below; a 404 reply therefore returns "IOException", not the error body.
      if (!response.isSuccessful()) {
        response.body().close();
        throw new IOException("Unexpected code " + response);
      }
      strResult = response.body().string();
    } catch (SocketTimeoutException err) {
      err.printStackTrace();
      strResult = "SocketTimeoutException";
    } catch (ConnectTimeoutException err) {
      err.printStackTrace();
      strResult = "ConnectTimeoutException";
    } catch (SSLHandshakeException err) {
      err.printStackTrace();
      strResult = "SSLHandshakeException";
    } catch (IOException err) {
      err.printStackTrace();
      strResult = "IOException";
    } catch (Exception err) {
      err.printStackTrace();
      LogUtil.d(TAG, "e.Message = " + err.getMessage());
      // Only a message containing "Authorization == null" is mapped to "AuthorizationException";
      // every other exception here yields "Exception".
      if (err.getMessage() != null && err.getMessage().contains("Authorization == null")) {
        strResult = "AuthorizationException";
      } else {
        strResult = "Exception";
      }
    }
    LogUtil.d(TAG, "strResult = " + strResult);
    return strResult;
  }

  /**
   * Starts a fresh Request.Builder per request; a null array adds no headers, and addHeader
   * appends rather than replaces, so two entries with the same name are both sent.
   */
  private static Request.Builder addHeaders(Header[] headers) {
    Request.Builder builder = new Request.Builder();
    if (headers != null) {
      for (int i = 0; i < headers.length; i++) {
        builder = builder.addHeader(headers[i].getName(), headers[i].getValue());
      }
    }
    return builder;
  }

  /**
   * Returns a builder whose only setting is the socket factory built from the default trust
   * managers; no timeouts are set on it.
   */
  private static OkHttpClient.Builder getUnsafeOkHttpClient() {
    try {
      // Validate certificate chains against the platform's default trust store
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init((KeyStore) null);
      final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

      final SSLContext sslContext = SSLContext.getInstance("SSL");
      sslContext.init(null, trustManagers, new SecureRandom());

      final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.sslSocketFactory(sslSocketFactory);

      return builder;
    } catch (Exception e) {
      // Any checked failure from the factory or context setup is rethrown unchecked, so callers
      // need no throws clause.
      throw new RuntimeException(e);
    }
  }
}
