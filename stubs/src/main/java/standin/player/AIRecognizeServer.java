/*
 * Stand-in for the player SDK's AI recognize data host (DataManager.AI_DATA_HOST): a small HTTP
 * server on loopback that the SDK reaches as the JVM's HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so the code keeps its own host name. It answers the recognize requests
 * (/api/screenshotV2, /api/ai/identify/..., /api/ai/bgm/..., /api/ai/cartoon/..., /api/ost/ID) and the
 * SDK's own guide and star data (/ai/guide, /ai/starInfo, /ai/starVideos) with small fixed answers:
 * one person (star "s1") found in every frame, one person guide from 0 s to 1 h (times in seconds,
 * head position in thousandths of the frame), a 2x2 PNG as the screenshot, and empty lists for the
 * rest. Each request is recorded.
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AIRecognizeServer {
    /** A 2x2 PNG, Base64: the screenshot of every frame. */
    public static final String SCREENSHOT_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR4nGP4z8DwH4QZYAwAR8oH+WdZbrcAAAAASUVORK5CYII=";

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
            answer = "{\"code\":\"A00000\",\"data\":[{\"id\":\"s1\",\"name\":\"Star One\",\"characters\":\"Hero\","
                    + "\"desc\":\"An actor\",\"birthday\":\"1990-01-01\",\"pic\":\"\",\"faceAxis\":[0.4,0.3,0.6,0.5]}]}";
        } else if (path.startsWith("/api/")) {
            answer = "{\"code\":\"A00000\",\"data\":[]}";
        } else if (path.startsWith("/ai/guide")) {
            answer = "{\"code\":\"0\",\"data\":[{\"qipuId\":\"s1\",\"type\":1,\"startTime\":\"0\",\"endTime\":\"3600\","
                    + "\"headPosition\":[100.0,100.0,300.0,300.0]}]}";
        } else if (path.startsWith("/ai/starInfo")) {
            answer = "{\"code\":\"0\",\"data\":[]}";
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

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
