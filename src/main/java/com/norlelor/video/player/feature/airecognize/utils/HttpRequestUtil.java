/*
 * Performs a blocking HTTP request to one URL and returns the response body as a string, or null.
 * get sends a GET when no parameters were added and a form-style POST otherwise. Both requests use
 * fixed timeouts, a fixed User-Agent and the caller's headers, and the body is read fully into
 * memory. Thrown exceptions are retried, and the try counter belongs to the instance.
 */
package com.norlelor.video.player.feature.airecognize.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpRequestUtil {
	private static final String TAG = "IOUtils";
	private boolean debug = true;
	private static final int TRY_GET_COUNT = 2;
	private String mUrl = null;
	private List<String> headers = null;
	/**
	 * Counts attempts that threw and is never reset, so once two have failed, every later get on
	 * the same instance returns null without connecting.
	 */
	private int tries = 0;
	private Map<String, String> mHeader = new HashMap<String, String>();
    private Map<String, String> mParams = new HashMap<String, String>();
	
	/**
	 * Milliseconds: 3 s to connect, 8 s for reads.
	 */
	private static final int CONNECTION_TIMEOUT = 3 * 1000;
	private static final int SO_TIMEOUT = 8 * 1000;

	public HttpRequestUtil() {
	}
	
	public HttpRequestUtil(String url) {
		setUrl(url);
	}
	
	public void setUrl(String url) {
		this.mUrl = url;
	}

	public String getUrl() {
		return this.mUrl;
	}

	@Deprecated
	public void setHeader(String name, Object value) {
		if (headers == null) {
			headers = new ArrayList<String>();
		}
		if (null == value) {
			value = "";
		}
		headers.add(name + ":" + value.toString());
	}
	
	public void setHeader(Map<String, String> header) {
		if (null != header) {
			this.mHeader.putAll(header);
		}
	}

	/**
	 * 设置cookie
	 * 
	 * @param value
	 *            key为Set-Cookie
	 */
	public void setCookie(String value) {
		if (!StringUtils.isEmpty(value)) {
			// Stored as an ordinary request header named Set-Cookie and sent with every request
			// from this instance.
			mHeader.put("Set-Cookie", value);
		}
	}

	/**
	 * 增加请求参数
	 */
	public void addParams(String key, String value) {
		// Empty keys or values are ignored; any accepted parameter switches get from GET to POST.
		if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
			mParams.put(key, value);
		}
	}

	public String get() {
		return retryGet();
	}

	private String retryGet() {
		while (tries < TRY_GET_COUNT) {
			try {
			    // An unaccepted status (not 200 for GET, not 2xx for POST) returns null at once
			    // with no retry; only thrown exceptions count toward the limit.
			    if(mParams.size() == 0) {
			        return requestByGet2(mUrl);
			    } else {
			        return requestByPost2(mUrl);
			    }
				
			} catch (Exception e) {
				tries++;
				LogUtils.wWithException(TAG, "http exception: tried 【" + tries + "】。", e);
			}
		}
		return null;
	}
	
	private String requestByGet2(String url) throws Exception {
	    String result = null;
	    URL httpUrl = new URL(url.trim());
	    HttpURLConnection httpURLConnection = getHttpURLConnection(httpUrl, "GET");
	    try {
	        int code = httpURLConnection.getResponseCode();
	        if (code == HttpURLConnection.HTTP_OK) {
	            InputStream is = httpURLConnection.getInputStream();
	            result = readStreamToString(is);
	        }
	    } finally {
	        httpURLConnection.disconnect();
	    }
	    return result;
	}
	
	private String requestByPost2(String url) throws Exception {
	    String result = null;
	    URL httpUrl = new URL(url.trim());
        HttpURLConnection httpURLConnection = getHttpURLConnection(httpUrl, "POST");
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(httpURLConnection.getOutputStream());
            printWriter.write(parseParams());
            printWriter.flush();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                InputStream is = httpURLConnection.getInputStream();
                result = readStreamToString(is);
            }
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
            httpURLConnection.disconnect();
        }
        return result;
	} 
	
	/**
	 * Joins the parameters as key=value pairs separated by &, in HashMap iteration order with
	 * values written as stored. For example, {a=1, b=2} may become "a=1&b=2". The trailing & is
	 * cut, and no parameters gives the empty string.
	 */
	private String parseParams() {
	    String params = "";
	    if(mParams != null) {
	        Set<String> keys = mParams.keySet();
	        for(String key:keys) {
	            params += key + "=" + mParams.get(key) + "&";
	        }
	        if (!StringUtils.isEmpty(params) && params.endsWith("&")) {
	            params = params.substring(0, params.length()-1);
	        }
	    } 
	    return params;
	}
	
	private HttpURLConnection getHttpURLConnection(URL httpUrl, String method) throws IOException {
	    HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
        httpURLConnection.setReadTimeout(SO_TIMEOUT);
        httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2)" +
                " Gecko/20100115 Firefox/3.6");
        httpURLConnection.setRequestProperty("Charset", "UTF-8");
        // Caller headers are applied after the defaults, so a header named User-Agent or Charset
        // replaces the value set above.
        if(mHeader != null) {
            Set<String> keys = mHeader.keySet();
            for(String key : keys) {
                httpURLConnection.setRequestProperty(key, mHeader.get(key));
            }
        }
	    return httpURLConnection;
	}
	
	private String readStreamToString(InputStream is) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024 * 8];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.flush();
			// Decodes with the platform default charset. An IOException while reading is rethrown
			// unchecked, and retryGet counts it as a failed attempt.
			result = baos.toString();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		return result;
	}
}
