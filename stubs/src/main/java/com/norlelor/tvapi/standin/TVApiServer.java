// Stand-in for the TV API servers (itv/api hosts, passport, VIP info, upgrade): a small HTTP server on
// loopback. The request engine reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=PORT), so the code keeps its own host names. Billing/VIP answers unpaid.
// It holds a small catalogue (TITLES: id, name, VIP need) and pages (setPage; page "1" holds two
// titles): a page render or preview answers the page asked for, search, suggest and hot words look
// through the catalogue's names, a play check answers from the title's VIP need and the user's
// rights (nobody has paid); an unknown page, title or other /api/ call answers an error.
// startHttps adds the https hosts: a CONNECT proxy (-Dhttps.proxyHost/-Dhttps.proxyPort) to a TLS
// server whose self-signed certificate (made with the JDK's keytool) getCertificatePem returns.
package com.norlelor.tvapi.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class TVApiServer {
    /** One request as the server saw it. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public Map<String, String> query = new LinkedHashMap<String, String>();
        public Map<String, String> headers = new HashMap<String, String>();
        public String body;
    }

    /** The catalogue: qipuId, name, "1" when only VIP users may play it. */
    public static final String[][] TITLES = {{"100", "news", "0"}, {"2001", "Stand-in film", "0"}, {"2002", "Stand-in VIP film", "1"},
            {"300", "movie night", "0"}};

    private HttpServer server;
    private final Map<String, String[]> pages = new ConcurrentHashMap<String, String[]>(Collections.singletonMap("1", new String[]{"2001", "2002"}));
    private final AtomicInteger tokens = new AtomicInteger();
    private final Set<String> authorizations = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> confirmedQrTokens = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, Request> lastRequests = new ConcurrentHashMap<String, Request>();
    /** Every request, in order. */
    public final List<Request> requests = new CopyOnWriteArrayList<Request>();

    public int start() throws IOException {
        return start(0);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (httpsServer != null) {
            httpsServer.stop(0);
            httpsServer = null;
        }
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException ignored) {
            }
            tunnel = null;
        }
    }

    private HttpsServer httpsServer;
    private ServerSocket tunnel;
    private static final String PASS = "standin";
    private static File keyStore;
    private static String certPem;

    /** The hosts the certificate is made for. */
    public static final String[] HTTPS_HOSTS = {"openapi.vip.provider.example", "passport.service.example", "api.vendor.example", "itv.platform.example"};

    private static synchronized void makeCertificate() throws IOException, InterruptedException {
        if (keyStore != null) {
            return;
        }
        File dir = Files.createTempDirectory("tvapi-standin").toFile();
        File ks = new File(dir, "standin.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        StringBuilder san = new StringBuilder("SAN=");
        for (int i = 0; i < HTTPS_HOSTS.length; i++) {
            san.append(i == 0 ? "" : ",").append("dns:").append(HTTPS_HOSTS[i]);
        }
        run(keytool, "-genkeypair", "-alias", PASS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=stand-in",
                "-ext", san.toString(), "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
        certPem = run(keytool, "-exportcert", "-rfc", "-alias", PASS, "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS);
        keyStore = ks;
    }

    private static String run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = read(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        return out;
    }

    public static String getCertificatePem() {
        return certPem;
    }

    /**
     * Starts the https side and returns the port of its CONNECT proxy.
     */
    public int startHttps() throws Exception {
        makeCertificate();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        httpsServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        httpsServer.start();
        final int httpsPort = httpsServer.getAddress().getPort();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final ServerSocket listening = tunnel;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        final Socket client = listening.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                connect(client, httpsPort);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "tvapi-standin-connect");
        accept.setDaemon(true);
        accept.start();
        return tunnel.getLocalPort();
    }

    /** Answers one CONNECT and pipes the bytes between the client and the TLS server. */
    private static void connect(Socket client, int httpsPort) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            int c;
            while ((c = in.read()) >= 0) {
                head.append((char) c);
                if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                    break;
                }
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                client.close();
                return;
            }
            final Socket upstream = new Socket(InetAddress.getLoopbackAddress(), httpsPort);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
            out.flush();
            Thread back = new Thread(new Pipe(upstream, client));
            back.setDaemon(true);
            back.start();
            new Pipe(client, upstream).run();
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static final class Pipe implements Runnable {
        private final Socket from;
        private final Socket to;

        Pipe(Socket from, Socket to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[8192];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                int n;
                while ((n = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    to.shutdownOutput();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The last request to this path, e.g. "/api/register". */
    public Request lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** The page pageId holds one grid card (id 11) of these titles (qipuIds of TITLES). */
    public void setPage(String pageId, String... qipuIds) {
        pages.put(pageId, qipuIds);
    }

    /** What the phone does after scanning the QR code: the token's login is confirmed. */
    public void confirmQrToken(String token) {
        confirmedQrTokens.add(token);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        r.host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost() : exchange.getRequestHeaders().getFirst("Host");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                r.query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        for (String name : exchange.getRequestHeaders().keySet()) {
            r.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        r.body = read(exchange.getRequestBody());
        lastRequests.put(r.path, r);
        requests.add(r);
        int code = 200;
        String body;
        String auth = r.headers.get("authorization");
        boolean authorized = auth != null && authorizations.contains(auth);
        String p = r.path;
        if (p.equals("/api/register") && "POST".equals(r.method)) {
            String token = "stub-token-" + tokens.incrementAndGet();
            authorizations.add(token);
            body = "{\"code\":\"0\",\"authorization\":\"" + token + "\",\"drmEnableFlag\":1}";
        } else if (p.equals("/api/time")) {
            body = "{\"code\":\"0\",\"time\":" + System.currentTimeMillis() + "}";
        } else if (p.startsWith("/apis/qrcode/gen_login_token")) {
            body = "{\"code\":\"A00000\",\"data\":{\"token\":\"qr-" + tokens.incrementAndGet() + "\",\"expire\":300}}";
        } else if (p.startsWith("/apis/qrcode/is_token_login")) {
            String token = r.query.get("token");
            body = confirmedQrTokens.contains(token)
                    ? "{\"code\":\"A00000\",\"data\":{\"authcookie\":\"cookie-" + token + "\",\"userinfo\":{\"uid\":\"1001\",\"nickname\":\"Stand-in User\"}}}"
                    : "{\"code\":\"P00501\",\"msg\":\"token not confirmed\"}";
        } else if (p.startsWith("/apis/user/generate_opt")) {
            // a one-time key for the device asked about, for a signed-in cookie only
            String cookie = r.query.get("authcookie");
            String device = r.query.get("to_device_id");
            body = cookie == null || !cookie.startsWith("cookie-") ? "{\"code\":\"A00101\",\"msg\":\"not logged in\"}"
                    : device == null || device.isEmpty() ? "{\"code\":\"A00001\",\"msg\":\"no device id\"}"
                    : "{\"code\":\"A00000\",\"data\":{\"opt_key\":\"opt-" + device + "-" + tokens.incrementAndGet() + "\"}}";
        } else if (p.startsWith("/apis/user/info")) {
            String cookie = r.query.get("authcookie");
            body = cookie != null && cookie.startsWith("cookie-")
                    ? "{\"code\":\"A00000\",\"data\":{\"userinfo\":{\"uid\":\"1001\",\"nickname\":\"Stand-in User\",\"phone\":\"13800001001\"},\"vip_info\":{}}}"
                    : "{\"code\":\"A00101\",\"msg\":\"not logged in\"}";
        } else if (p.startsWith("/external/vip_users")) {
            // VIP stand-in: nobody has paid
            body = "{\"code\":\"A00000\",\"data\":[]}";
        } else if (p.startsWith("/api/")) {
            if (!authorized) {
                code = 401;
                body = "{\"code\":\"E401\",\"msg\":\"register first\"}";
            } else if ((p.startsWith("/api/page/render") || p.startsWith("/api/page/preview")) && pages.containsKey(r.query.get("pageId"))) {
                body = "{\"code\":\"0\",\"pageId\":\"" + r.query.get("pageId") + "\",\"pageNo\":\"" + r.query.get("pageNo") + "\",\"cards\":[],"
                        + "\"data\":" + pageModel(pages.get(r.query.get("pageId")), r.query.get("pageNo")) + "}";
            } else if (p.startsWith("/api/playCheck") && title(r.query.get("qipuId")) != null) {
                // nobody has VIP rights: VIP titles are refused
                boolean vipOnly = "1".equals(title(r.query.get("qipuId"))[2]);
                body = vipOnly ? "{\"code\":\"E403\",\"msg\":\"VIP only\",\"qipuId\":\"" + r.query.get("qipuId") + "\",\"playable\":false}"
                        : "{\"code\":\"0\",\"qipuId\":\"" + r.query.get("qipuId") + "\",\"playable\":true}";
            } else if (p.startsWith("/api/search") || p.startsWith("/api/suggest") || p.startsWith("/api/hotWords")) {
                String key = r.query.containsKey("key") ? r.query.get("key").toLowerCase() : "";
                StringBuilder found = new StringBuilder();
                int total = 0;
                for (String[] t : TITLES) {
                    if (t[1].toLowerCase().contains(key)) {
                        found.append(total++ == 0 ? "" : ",").append(p.startsWith("/api/search")
                                ? "{\"qipuId\":\"" + t[0] + "\",\"name\":\"" + t[1] + "\"}" : "\"" + t[1] + "\"");
                    }
                }
                body = "{\"code\":\"0\",\"total\":" + total + ",\"data\":[" + found + "]}";
            } else if (p.contains("upgrade")) {
                // nothing newer than what the device runs
                body = "{\"code\":\"0\",\"data\":{}}";
            } else {
                code = 404;
                body = "{\"code\":\"E404\",\"msg\":\"no such page, title or call\"}";
            }
        } else {
            code = 404;
            body = "{\"code\":\"E404\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String[] title(String qipuId) {
        for (String[] t : TITLES) {
            if (t[0].equals(qipuId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The page model a page render answers with under "data": one page (no next), one grid card
     * (type 101) with one row of the page's titles as standard items (type 201, a style that ships).
     */
    private static String pageModel(String[] qipuIds, String pageNo) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < qipuIds.length; i++) {
            items.append(i == 0 ? "" : ",").append("{\"id\":").append(qipuIds[i]).append(",\"type\":201,\"style\":\"local_course_view\",\"w\":260,\"h\":360,")
                    .append("\"show\":[{\"id\":\"ID_TITLE\",\"text\":\"").append(title(qipuIds[i])[1]).append("\"}]}");
        }
        int index = 1;
        try {
            index = Integer.parseInt(pageNo);
        } catch (NumberFormatException ignored) {
        }
        return "{\"base\":{\"page_index\":" + index + ",\"has_next\":false},\"cards\":[{\"id\":11,\"type\":101,"
                + "\"rows\":[{\"items\":[" + items + "]}]}]}";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
