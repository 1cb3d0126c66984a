// Stand-in for the casting SDK's cloud servers, on loopback: the configuration server
// (GET /tvg/uniform/cnf, the video-source keyword map PSServiceManager.getVideoSource uses) and
// the cloud licence server (POST /sdk/o/auth), which always refuses (HTTP 403). The code keeps
// its own host names (data.cloud-config.example, api.cloud-auth.example): map them to 127.0.0.1
// with the JVM's -Djdk.net.hosts.file and start this server on the port the code uses (80 for the
// configuration server; the licence server is HTTPS on 443, where nothing listening is a refusal
// too).
package com.landerel.gala.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class CastingCloudServer {
    public static final String VIDEO_SOURCES = "{\"code\": \"A00000\", \"data\": {\"keyword\": ["
            + "{\"keywords\": \"youku|ykimg\", \"enName\": \"youku\", \"cnName\": \"youku\"},"
            + "{\"keywords\": \"qq.com|gtimg\", \"enName\": \"tencent\", \"cnName\": \"tencent\"},"
            + "{\"keywords\": \"iqiyi|qiyi\", \"enName\": \"iqiyi\", \"cnName\": \"iqiyi\"}]}}";

    private HttpServer server;

    /** Starts on the given loopback port (0 picks a free one) and answers the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tvg/uniform/cnf", exchange -> reply(exchange, 200, VIDEO_SOURCES));
        server.createContext("/sdk/o/auth", exchange -> reply(exchange, 403, "{\"code\": \"REFUSED\", \"data\": []}"));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
