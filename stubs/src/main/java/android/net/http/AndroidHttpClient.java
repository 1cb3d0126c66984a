// Stand-in for the platform's legacy android.net.http.AndroidHttpClient (org.apache.http.legacy, absent from
// android-all 15): an Apache HttpClient (served httpclient 4.5) with the two calls the app store uses.
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

public final class AndroidHttpClient {
    private final CloseableHttpClient delegate;

    private AndroidHttpClient(String userAgent) {
        delegate = HttpClients.custom().setUserAgent(userAgent).build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public void close() {
        try {
            delegate.close();
        } catch (IOException e) {
            // closing
        }
    }
}
