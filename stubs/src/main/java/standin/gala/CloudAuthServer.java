/*
 * Stand-in for the casting SDK's cloud licence host (https://api.cloud-auth.example/sdk/o/auth, which
 * PSServiceManager.checkCloudControl asks before it starts AirPlay, DLNA and Qimo). It holds the products
 * of each solution (SOLUTIONS) and licenses no store: it always refuses, answering each request with the
 * products of the solutions asked for, every one with status "0"; other paths get an error. The code
 * posts with Apache's DefaultHttpClient, which resolves the host itself and takes no HTTP proxy, so the stand-in is the JVM's SOCKS proxy on loopback (socksProxyHost,
 * socksProxyPort; the host name must resolve, e.g. through -Djdk.net.hosts.file) that takes connections
 * to port 443 and answers them over TLS with a self-signed certificate for the host (ImRestServer.keyStore, made with the JDK's
 * keytool, once per JVM), which useAsProxy makes the JVM's trust store. Other connections are refused.
 * The TLS provider under Robolectric (Conscrypt) reads the trust store once, when the first default
 * SSL context is made: useAsProxy must come before the first https call of the JVM.
 */
package standin.gala;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import standin.push.ImRestServer;

public class CloudAuthServer {
    public static final String HOST = "api.cloud-auth.example";
    private static final String PASS = "standin";
    private static final String[] KEYS = {"socksProxyHost", "socksProxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    /** The products of each solution. */
    private static final Map<String, List<String>> SOLUTIONS =
            Collections.singletonMap("dmr_sdk_android", Arrays.asList("airplay", "dlna", "qimo"));
    private final File keyStore;

    /** The request bodies received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private final SSLContext ssl;
    private Properties saved;

    public CloudAuthServer() throws Exception {
        keyStore = ImRestServer.keyStore(HOST);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks); // its own trust managers, so that the JVM's default ones are not made before useAsProxy
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "cloud-auth-standin-client");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "cloud-auth-standin");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Makes this stand-in the JVM's SOCKS proxy and its certificate the trust store; restoreProxy undoes it. */
    public synchronized void useAsProxy() {
        saved = new Properties();
        for (String k : KEYS) {
            if (System.getProperty(k) != null) saved.setProperty(k, System.getProperty(k));
        }
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(getPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public synchronized void restoreProxy() {
        if (saved == null) return;
        for (String k : KEYS) {
            if (saved.getProperty(k) == null) System.clearProperty(k);
            else System.setProperty(k, saved.getProperty(k));
        }
        saved = null;
    }

    public void close() {
        restoreProxy();
        try {
            server.close();
        } catch (IOException ignored) {
            // closing
        }
    }

    /** One SOCKS 5 connection: a CONNECT to port 443 is answered over TLS, anything else refused. */
    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            if (in.readUnsignedByte() != 5) return;
            in.readFully(new byte[in.readUnsignedByte()]);
            out.write(new byte[]{5, 0});
            in.readFully(new byte[3]);
            int type = in.readUnsignedByte();
            in.readFully(new byte[type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()]);
            int port = in.readUnsignedShort();
            out.write(new byte[]{5, (byte) (port == 443 ? 0 : 2), 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            if (port != 443) return;
            SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(s, HOST, port, true);
            tls.setUseClientMode(false);
            answer(tls.getInputStream(), tls.getOutputStream());
            tls.close();
        } catch (Exception gone) {
            // the client went away
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing
            }
        }
    }

    private void answer(InputStream in, OutputStream out) throws IOException {
        String requestLine = line(in);
        int length = 0;
        for (String h; !(h = line(in)).isEmpty(); ) {
            if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
        }
        byte[] body = new byte[length];
        new DataInputStream(in).readFully(body);
        String request = new String(body, StandardCharsets.UTF_8);
        requests.add(request);
        int code = 200;
        String answer;
        if (requestLine.startsWith("POST /sdk/o/auth ")) {
            // no store is licensed: each product of the solutions asked for is refused
            JsonArray data = new JsonArray();
            JsonObject asked = JsonParser.parseString(request).getAsJsonObject();
            for (JsonElement solution : asked.getAsJsonArray("solutions")) {
                for (String product : SOLUTIONS.getOrDefault(solution.getAsString(), Collections.emptyList())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("productId", product);
                    o.addProperty("solution", solution.getAsString());
                    o.addProperty("status", "0");
                    data.add(o);
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("code", "NDSG00000");
            json.addProperty("storeId", asked.get("storeId").getAsString());
            json.add("data", data);
            answer = json.toString();
        } else {
            code = 404;
            answer = "{\"code\":\"NDSG00404\"}";
        }
        byte[] b = answer.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json\r\nContent-Length: "
                + b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(b);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') b.write(c);
        }
        return b.toString("UTF-8");
    }
}
