/*
 * Stand-in for the player SDK's AI recognize data host (DataManager.AI_DATA_HOST): a small HTTP
 * server on loopback that the SDK reaches as the JVM's HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so the code keeps its own host name. It answers the recognize requests
 * (/api/screenshotV2, /api/ai/identify/..., /api/ai/bgm/..., /api/ai/cartoon/..., /api/ost/ID) and the
 * SDK's own guide and star data (/ai/guide, /ai/starInfo, /ai/starVideos) from the people it holds
 * (PEOPLE: the video's tvId, the star, the part played and when the star is on screen): a person
 * request finds the stars of the video asked about (qipuId) on screen at the time asked (t, ms), or
 * answers P02001 (nobody found); a guide request lists the person guides of the video (tvId; times
 * in seconds, head position in thousandths of the frame); a star info request the stars asked for.
 * A 2x2 PNG is the screenshot, and other recognize requests answer empty lists. Each request is
 * recorded.
 */
package standin.player;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AIRecognizeServer {
    /** A 2x2 PNG, Base64: the screenshot of every frame. */
    public static final String SCREENSHOT_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR4nGP4z8DwH4QZYAwAR8oH+WdZbrcAAAAASUVORK5CYII=";

    /** The people on screen: tvId, star id, name, part played, from and to (seconds). */
    public static final String[][] PEOPLE = {{"1001", "s1", "Star One", "Hero", "0", "3600"},
            {"1002", "s2", "Star Two", "Villain", "600", "1200"}};

    /** One request as the server saw it: method, host, path with query, body and Authorization. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public String body;
        public String authorization;

        @Override
        public String toString() {
            return method + " http://" + host + path + (body == null || body.isEmpty() ? "" : " " + body);
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
        }
    }

    /** The recorded requests whose path starts with the given one. */
    public List<Request> requestsTo(String pathPrefix) {
        List<Request> list = new CopyOnWriteArrayList<>();
        for (Request r : requests) {
            if (r.path.startsWith(pathPrefix)) {
                list.add(r);
            }
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost()
                : exchange.getRequestHeaders().getFirst("Host");
        r.path = exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        r.body = read(exchange.getRequestBody());
        r.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        requests.add(r);
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.startsWith("/api/screenshotV2")) {
            answer = "{\"code\":\"A00000\",\"data\":\"" + SCREENSHOT_PNG + "\"}";
        } else if (path.startsWith("/api/ai/identify/person")) {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            long seconds = q.containsKey("t") ? Long.parseLong(q.get("t")) / 1000 : -1;
            StringBuilder found = new StringBuilder();
            for (String[] p : PEOPLE) {
                if (p[0].equals(q.get("qipuId")) && seconds >= Long.parseLong(p[4]) && seconds < Long.parseLong(p[5])) {
                    found.append(found.length() == 0 ? "" : ",").append("{\"id\":\"").append(p[1]).append("\",\"name\":\"").append(p[2])
                            .append("\",\"characters\":\"").append(p[3]).append("\",\"desc\":\"An actor\",\"birthday\":\"1990-01-01\",\"pic\":\"\",")
                            .append("\"faceAxis\":[0.4,0.3,0.6,0.5]}");
                }
            }
            answer = found.length() == 0 ? "{\"code\":\"P02001\",\"data\":[]}" : "{\"code\":\"A00000\",\"data\":[" + found + "]}";
        } else if (path.startsWith("/api/")) {
            answer = "{\"code\":\"A00000\",\"data\":[]}";
        } else if (path.startsWith("/ai/guide") || path.startsWith("/ai/starInfo")) {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            boolean guide = path.startsWith("/ai/guide");
            StringBuilder found = new StringBuilder();
            for (String[] p : PEOPLE) {
                if (guide ? p[0].equals(q.get("tvId")) : Arrays.asList(String.valueOf(q.get("ids")).split(",")).contains(p[1])) {
                    found.append(found.length() == 0 ? "" : ",").append(guide
                            ? "{\"qipuId\":\"" + p[1] + "\",\"type\":1,\"startTime\":\"" + p[4] + "\",\"endTime\":\"" + p[5]
                                    + "\",\"headPosition\":[100.0,100.0,300.0,300.0]}"
                            : "{\"id\":\"" + p[1] + "\",\"name\":\"" + p[2] + "\"}");
                }
            }
            answer = "{\"code\":\"0\",\"data\":[" + found + "]}";
        } else if (path.startsWith("/ai/starVideos")) {
            answer = "{\"code\":\"0\",\"data\":{}}";
        } else {
            byte[] none = "{\"code\":\"E404\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, none.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(none);
            }
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
