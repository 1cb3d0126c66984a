/*
 * Stand-in for the push and IM REST hosts (device-token upload, message send/revoke/online/kickoff,
 * history, group, user, user info, user device and user meta services). A small loopback HTTP proxy:
 * plain requests are answered directly, and a CONNECT is answered by terminating TLS with a
 * certificate for the host it names, issued by the self-signed one of the key store (generated with
 * the JDK's keytool for the host names given), so the code's own https URLs reach it; an https call it
 * does not serve is passed on as plain http to the proxy set with setNext (other stand-ins). The JVM
 * is pointed at it through its standard proxy and trust store settings (see useAsProxy). Every request
 * is recorded. It holds users (USERS), the messages sent (send.action keeps each message to a known
 * user under a new store id; revoke.action takes back the sender's own) and the devices online per
 * user (ONLINE; device/onlinelist lists them, device/kickoff drops one), answers user info
 * (userinfo/get) and the user roster from USERS, no groups, and takes push device tokens
 * (device/upload.action); other calls answer from the routes a test sets, else an error.
 */
package standin.push;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

// the certificate builder of the platform's own BouncyCastle (android-all)
import com.android.internal.org.bouncycastle.asn1.x500.X500Name;
import com.android.internal.org.bouncycastle.asn1.x509.Extension;
import com.android.internal.org.bouncycastle.asn1.x509.GeneralName;
import com.android.internal.org.bouncycastle.asn1.x509.GeneralNames;
import com.android.internal.org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import com.android.internal.org.bouncycastle.cert.X509v3CertificateBuilder;
import com.android.internal.org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class ImRestServer {

    private static final String PASS = "standin";
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "http.nonProxyHosts", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    /** One request as it arrived. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public String body = "";

        @Override
        public String toString() {
            return method + " " + host + path + " " + query + " " + body;
        }
    }

    /** The users: uid, nickname, IM sign-in token. */
    public static final String[][] USERS = {{"1001", "Ann", "tok"}, {"2002", "Bo", "tok-2002"}};
    /** The devices online at start: uid, device ids. */
    private static final String[][] ONLINE = {{"1001", "dev-1", "dev-2"}};

    private final ServerSocket server;
    private final File keyStore;
    /** Messages sent: msgid → {from, store id}. */
    private final Map<String, String[]> messages = new ConcurrentHashMap<>();
    private final Map<String, List<String>> online = new ConcurrentHashMap<>();
    /** The key store's key and self-signed certificate, which issue each host's certificate. */
    private final KeyStore.PrivateKeyEntry issuer;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    private volatile int nextProxyPort = -1;
    private final Map<String, Function<Request, String>> routes = new LinkedHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private Properties saved;

    /**
     * @param hostNames the host names (besides localhost and 127.0.0.1) the certificate names
     */
    public ImRestServer(String... hostNames) throws Exception {
        this(0, hostNames);
    }

    /**
     * @param port the loopback port to listen on (0: any free one)
     */
    public ImRestServer(int port, String... hostNames) throws Exception {
        for (String[] o : ONLINE) online.put(o[0], new CopyOnWriteArrayList<>(Arrays.asList(o).subList(1, o.length)));
        keyStore = keyStore(hostNames);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASS.toCharArray());
        }
        issuer = (KeyStore.PrivateKeyEntry) ks.getEntry("standin", new KeyStore.PasswordProtection(PASS.toCharArray()));
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-rest");
        t.setDaemon(true);
        t.start();
    }

    private static final Map<String, File> KEY_STORES = new LinkedHashMap<>();

    /**
     * One key store per set of host names, made once (clients that already trust it keep working
     * with a later stand-in); the casting licence stand-in takes its own from here too.
     */
    public static synchronized File keyStore(String... hostNames) throws Exception {
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String h : hostNames) san.append(",dns:").append(h);
        File file = KEY_STORES.get(san.toString());
        if (file != null && file.isFile()) return file;
        file = File.createTempFile("standin-rest", ".p12");
        //noinspection ResultOfMethodCallIgnored
        file.delete();
        file.deleteOnExit();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", file.getPath(),
                "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS, "-alias", "standin",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=standin",
                "-ext", san.toString()).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KEY_STORES.put(san.toString(), file);
        return file;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** https calls this stand-in does not serve go as plain http to the proxy on this loopback port. */
    public void setNext(int proxyPort) {
        nextProxyPort = proxyPort;
    }

    /** The TLS context presenting a certificate for host (its key the issuer's), made once per host. */
    private SSLContext context(String host) throws Exception {
        SSLContext context = contexts.get(host);
        if (context != null) return context;
        X509Certificate ca = (X509Certificate) issuer.getCertificate();
        X509v3CertificateBuilder cert = new X509v3CertificateBuilder(X500Name.getInstance(ca.getSubjectX500Principal().getEncoded()),
                BigInteger.valueOf(System.nanoTime()), ca.getNotBefore(), ca.getNotAfter(), new X500Name("CN=" + host),
                SubjectPublicKeyInfo.getInstance(ca.getPublicKey().getEncoded()));
        cert.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(host.matches("[\\d.]+") ? GeneralName.iPAddress : GeneralName.dNSName, host)));
        byte[] der = cert.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuer.getPrivateKey())).getEncoded();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("standin", issuer.getPrivateKey(), PASS.toCharArray(), new Certificate[]{
                CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)), ca});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        contexts.put(host, context);
        return context;
    }

    /** Answers requests whose path contains pathPart (the first route that matches wins). */
    public ImRestServer route(String pathPart, Function<Request, String> answer) {
        routes.put(pathPart, answer);
        return this;
    }

    /** Requests whose path contains pathPart. */
    public List<Request> requestsTo(String pathPart) {
        List<Request> out = new CopyOnWriteArrayList<>();
        for (Request r : requests) if (r.path.contains(pathPart)) out.add(r);
        return out;
    }

    /**
     * Points the JVM's proxy (http and https, loopback included) and trust store at this stand-in;
     * restoreProxy undoes it. Http clients built afterwards trust its certificate.
     */
    public synchronized void useAsProxy() {
        saved = new Properties();
        for (String k : PROXY_KEYS) {
            String v = System.getProperty(k);
            if (v != null) saved.setProperty(k, v);
        }
        String port = String.valueOf(getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "standin.invalid");
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public synchronized void restoreProxy() {
        if (saved == null) return;
        for (String k : PROXY_KEYS) {
            String v = saved.getProperty(k);
            if (v == null) System.clearProperty(k);
            else System.setProperty(k, v);
        }
        saved = null;
    }

    public void close() {
        restoreProxy();
        try {
            server.close();
        } catch (IOException e) {
            // ignore
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "standin-rest-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null) return;
            String[] parts = line.split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equals(parts[0])) {
                String host = parts[1].substring(0, parts[1].lastIndexOf(':'));
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(s, host, s.getPort(), true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                InputStream tin = new BufferedInputStream(tls.getInputStream());
                String tline = readLine(tin);
                if (tline == null) return;
                handle(tline.split(" "), readHeaders(tin), tin, tls.getOutputStream(), host);
                tls.close();
            } else {
                handle(parts, headers, in, s.getOutputStream(), null);
            }
        } catch (Exception e) {
            // client gone or bad request
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private void handle(String[] requestLine, Map<String, String> headers, InputStream in,
                        OutputStream out, String tlsHost) throws IOException {
        Request r = new Request();
        r.method = requestLine[0];
        String target = requestLine[1];
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            r.host = target.substring(target.indexOf("//") + 2, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        } else {
            r.host = tlsHost != null ? tlsHost : headers.get("host");
        }
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) parseParams(target.substring(q + 1), r.query);
        byte[] sent = new byte[0];
        String len = headers.get("content-length");
        if (len != null) {
            byte[] body = new byte[Integer.parseInt(len.trim())];
            int off = 0;
            while (off < body.length) {
                int n = in.read(body, off, body.length - off);
                if (n < 0) break;
                off += n;
            }
            r.body = new String(body, 0, off, StandardCharsets.UTF_8);
            sent = Arrays.copyOf(body, off);
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseParams(r.body, r.form);
        }
        requests.add(r);
        String answer = answer(r);
        for (Map.Entry<String, Function<Request, String>> e : routes.entrySet()) {
            if (answer == null && r.path.contains(e.getKey())) {
                answer = e.getValue().apply(r);
            }
        }
        if (answer == null && tlsHost != null && nextProxyPort > 0) {
            requests.remove(r);
            try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), nextProxyPort)) {
                StringBuilder head = new StringBuilder(r.method + " http://" + r.host + target + " HTTP/1.1\r\n");
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (!h.getKey().equals("connection")) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
                }
                plain.getOutputStream().write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                plain.getOutputStream().write(sent);
                plain.getInputStream().transferTo(out);
            }
            out.flush();
            return;
        }
        if (answer == null) answer = "{\"code\":\"E404\",\"msg\":\"unknown call\"}";
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** The answer from the data held, or null for a call it does not serve. */
    private String answer(Request r) {
        if (r.path.endsWith("/apis/msg/send.action")) {
            JsonObject m = JsonParser.parseString(r.body).getAsJsonObject();
            if (!m.has("to") || nickname(m.get("to").getAsString()) == null) return "{\"code\":404}";
            String storeId = String.valueOf(messages.size() + 1);
            messages.put(m.get("msgid").getAsString(), new String[]{r.query.get("uid"), storeId});
            return "{\"code\":0,\"data\":{\"storeId\":" + storeId + "}}";
        } else if (r.path.endsWith("/apis/msg/revoke.action")) {
            String[] m = messages.get(String.valueOf(r.form.get("msgid")));
            if (m == null || !m[0].equals(r.form.get("from"))) return "{\"code\":\"404\",\"msg\":\"no such message\"}";
            messages.remove(r.form.get("msgid"));
            return "{\"code\":\"0\",\"data\":{\"storeId\":" + m[1] + "}}";
        } else if (r.path.endsWith("/apis/msg/device/onlinelist")) {
            StringBuilder list = new StringBuilder();
            for (String d : online.getOrDefault(String.valueOf(r.form.get("uid")), new ArrayList<>())) {
                list.append(list.length() == 0 ? "" : ",").append("{\"deviceId\":\"").append(d).append("\",\"platform\":\"tv\"}");
            }
            return "{\"code\":\"A00000\",\"data\":[" + list + "]}";
        } else if (r.path.endsWith("/apis/msg/device/kickoff")) {
            List<String> devices = online.get(String.valueOf(r.form.get("uid")));
            return devices != null && devices.remove(r.form.get("kickoffDeviceId")) ? "{\"code\":\"A00000\"}" : "{\"code\":\"404\",\"msg\":\"device not online\"}";
        } else if (r.path.endsWith("/api/public/userinfo/get")) {
            String name = nickname(r.query.get("uid"));
            return name == null ? "{\"code\":\"404\",\"msg\":\"no such user\"}"
                    : "{\"code\":\"A00000\",\"data\":{\"uid\":\"" + r.query.get("uid") + "\",\"nickname\":\"" + name + "\"}}";
        } else if (r.path.contains("/api/public/user/")) {
            StringBuilder list = new StringBuilder();
            for (String[] u : USERS) list.append(list.length() == 0 ? "" : ",").append("{\"uid\":\"").append(u[0]).append("\",\"nickname\":\"").append(u[1]).append("\"}");
            return "{\"code\":\"A00000\",\"data\":[" + list + "]}";
        } else if (r.path.contains("/api/public/group/list")) {
            return "{\"code\":\"A00000\",\"data\":[]}";
        } else if (r.path.endsWith("/device/upload.action")) {
            return "{\"code\":\"A00000\",\"data\":{\"deviceId\":\"" + r.query.get("deviceId") + "\"}}";
        }
        return null;
    }

    private static String nickname(String uid) {
        for (String[] u : USERS) if (u[0].equals(uid)) return u[1];
        return null;
    }

    private static void parseParams(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception e) {
                into.put(pair, "");
            }
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            if (c != '\r') buf.write(c);
        }
        if (c < 0 && buf.size() == 0) return null;
        return buf.toString("UTF-8");
    }
}
