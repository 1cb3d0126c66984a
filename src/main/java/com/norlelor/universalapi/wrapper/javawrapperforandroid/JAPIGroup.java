/*
 * Named requests on one host, kept in a concurrent map and run synchronously. callSync looks up
 * the item, asks its callback for URL values, headers and body, fills the template and sends
 * through HttpURLConnection, retrying only on IOException. Any answer with a status, including 4xx
 * and 5xx, fills the JAPIResult; only a missing item or exhausted attempts leave HTTP code 0. For
 * https with a certificate, one socket factory is built on first use and shared by later calls.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * A group of named requests on one host. Each item has a URL template and a callback; a call fills
 * the template with the callback's URL parameters, adds the group's common headers (if the item
 * uses them) and the callback's headers, sends the callback's body for POST, and, if the item
 * retries on failure, retries a failed connection up to the group's retry count. A group with a
 * certificate trusts that certificate for https.
 */
public class JAPIGroup {
    private static final class Item {
        final JAPIItemConfig config;
        final JAPIItemCallback callback;

        Item(JAPIItemConfig config, JAPIItemCallback callback) {
            this.config = config;
            this.callback = callback;
        }
    }

    private final JAPIGroupConfig config;
    private final Object userData;
    private final JAPIStrategy strategy;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why createAPIItem refuses a null
     * name and replaces a null callback.
     */
    private final Map<String, Item> items = new ConcurrentHashMap<String, Item>();
    private volatile boolean useStrategy = true;
    /**
     * Built lazily inside the synchronized certSocketFactory, then reused.
     */
    private SSLSocketFactory socketFactory;

    public JAPIGroup(JAPIGroupConfig config, Object userData, JAPIStrategy strategy) {
        this.config = config;
        this.userData = userData;
        this.strategy = strategy;
    }

    public JAPIGroupConfig getConfig() {
        return config;
    }

    public void setUseStrategy(boolean useStrategy) {
        this.useStrategy = useStrategy;
    }

    /**
     * Replaces any item with the same name. A null callback becomes the default one, so callSync
     * can always call its builders.
     */
    public boolean createAPIItem(String name, JAPIItemConfig itemConfig, JAPIItemCallback callback) {
        if (name == null || itemConfig == null) {
            return false;
        }
        items.put(name, new Item(itemConfig, callback == null ? new JAPIItemCallback() : callback));
        return true;
    }

    /**
     * Builds the URL of an item for these parameters, or null when no item has that name.
     */
    public String buildUrl(String name, Vector<String> parameters) {
        Item item = items.get(name);
        if (item == null) {
            return null;
        }
        // Unlike callSync, null parameters are not replaced here; the default callback passes null
        // on, which leaves every slot empty.
        return buildUrl(item, item.callback.buildUrlParameters(parameters));
    }

    private String buildUrl(Item item, Vector<String> urlParameters) {
        String template = item.config.urlTemplate;
        StringBuilder path = new StringBuilder();
        int next = 0;
        int from = 0;
        int at;
        // Each %s, left to right, takes the next encoded value; a slot with no value becomes empty
        // but still uses an index. For "v?x=%s&y=%s" with ["1 2"], the result is "v?x=1+2&y=".
        while ((at = template.indexOf("%s", from)) >= 0) {
            path.append(template, from, at);
            if (urlParameters != null && next < urlParameters.size()) {
                path.append(encode(urlParameters.get(next)));
            }
            next++;
            from = at + 2;
        }
        // Appends the template text after the last slot.
        path.append(template.substring(from));
        return config.protocol + "://" + config.host + "/" + path;
    }

    private static String encode(String value) {
        // A null value fills its slot with nothing; URLEncoder turns spaces into '+'.
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Makes the request of the named item and fills result. A missing item or a failed connection
     * leaves HTTP code 0.
     */
    public void callSync(String name, Vector<String> parameters, JAPIResult result) {
        Item item = items.get(name);
        if (item == null) {
            result.set("", 0, -1, "no api item named " + name);
            return;
        }
        // Defaulted so the callback builders never receive null from this path.
        if (parameters == null) {
            parameters = new Vector<String>();
        }
        String url = buildUrl(item, item.callback.buildUrlParameters(parameters));
        Map<String, String> headers = new HashMap<String, String>();
        // Common headers go in first, so an item header with the same key overrides them.
        if (config.commonHeader != null && item.config.useCommonHeader) {
            headers.putAll(config.commonHeader);
        }
        Map<String, String> itemHeaders = item.callback.buildHeaderParameters(parameters, url);
        if (itemHeaders != null) {
            headers.putAll(itemHeaders);
        }
        String method = item.config.requestType.getMethod();
        // Only POST gets a body; GET and DELETE send none.
        String body = "POST".equals(method) ? item.callback.buildPostParameters(parameters) : null;
        IOException failure = null;
        // One attempt, plus retryTimes more when the item retries, with a negative count treated
        // as 0; retryTimes 2 allows up to 3 attempts. An HTTP error status throws nothing, so it
        // is returned without a retry.
        for (int attempt = 0; attempt <= (item.config.retryOnFail ? Math.max(0, config.retryTimes) : 0); attempt++) {
            try {
                send(url, method, headers, body, result);
                return;
            } catch (IOException e) {
                failure = e;
            }
        }
        // Reports the last failure's text with HTTP code 0 and API code -1.
        result.set(url, 0, -1, String.valueOf(failure));
    }

    private void send(String url, String method, Map<String, String> headers, String body, JAPIResult result)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Custom trust applies only to https with useCert and a non-empty certPath; otherwise the
        // platform's default trust is used.
        if (conn instanceof HttpsURLConnection && config.useCert && config.certPath != null && !config.certPath.isEmpty()) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(certSocketFactory());
        }
        try {
            conn.setConnectTimeout((int) config.connectTimeout);
            conn.setReadTimeout((int) config.readTimeout);
            conn.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // setDoOutput must come before getOutputStream, or writing the body is refused.
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // For status 400 and above, getInputStream would throw, so the body comes from the
            // error stream, which may be null.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            result.set(url, code, code, in == null ? "" : read(in));
        } finally {
            // Runs even when reading throws, so the connection is released on every path.
            conn.disconnect();
        }
    }

    /**
     * TLS that trusts the group's certificate file (PEM), made once per group.
     */
    private synchronized SSLSocketFactory certSocketFactory() throws IOException {
        // Built once; a later change to certPath has no effect on this group.
        if (socketFactory == null) {
            try (InputStream in = new FileInputStream(config.certPath)) {
                KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) creates an empty keystore, which must exist before entries can
                // be set.
                trust.load(null, null);
                int i = 0;
                // Every certificate in the PEM file is added (aliases cert0, cert1, ...), so a
                // file with several certificates trusts all of them.
                for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                    trust.setCertificateEntry("cert" + i++, cert);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trust);
                SSLContext context = SSLContext.getInstance("TLS");
                // With the trust managers built from this keystore alone, only the file's
                // certificates are trusted; null key managers mean no client certificate is sent.
                context.init(null, tmf.getTrustManagers(), null);
                socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                // Wrapped as IOException, so callSync treats a bad certificate like a failed
                // connection and retries it.
                throw new IOException("bad cert " + config.certPath, e);
            }
        }
        return socketFactory;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the response declares.
        return bytes.toString("UTF-8");
    }
}
