/*
 * Stand-in for the app store's file host: the APKs that LIST_APP's FILE_URL names on the VOD API hosts
 * (http://vod-api-*.example/apk/NAME.apk). Each file is the bytes given with setApk, else a few bytes
 * naming it. A small HTTP server on loopback that the code reaches as an HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the code keeps its own URLs. A request for
 * anything else is passed on to the proxy set with setNext (another stand-in), or answered 404.
 */
package standin.appstore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppStoreServer {
    private ServerSocket server;
    private volatile int nextProxyPort = -1;
    private final Map<String, byte[]> apks = new ConcurrentHashMap<>();
    /** The URLs of the APKs asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public int start() throws IOException {
        return start(0);
    }

    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "appstore-standin-exchange");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "appstore-standin");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
            // closing
        }
    }

    /** Requests this stand-in does not serve go to the proxy on this loopback port. */
    public void setNext(int proxyPort) {
        nextProxyPort = proxyPort;
    }

    /** The bytes sent for /apk/NAME on any VOD API host. */
    public void setApk(String name, byte[] data) {
        apks.put(name, data);
    }

    /** How many times a URL ending in this part was asked for. */
    public int count(String urlEnd) {
        int n = 0;
        for (String r : requests) if (r.endsWith(urlEnd)) n++;
        return n;
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            String h;
            while (!(h = readLine(in)).isEmpty()) {
                int i = h.indexOf(':');
                if (i > 0) headers.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
            }
            URI uri = URI.create(line.length > 1 ? line[1] : "/");
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(headers.get("Host")).replaceAll(":\\d+$", "");
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            if (host.startsWith("vod-api") && host.endsWith(".example") && path.startsWith("/apk/")) {
                requests.add("http://" + host + path);
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] data = apks.get(name);
                respond(s, 200, "application/vnd.android.package-archive",
                        data != null ? data : ("stand-in apk " + name).getBytes(StandardCharsets.UTF_8));
            } else if (nextProxyPort > 0) {
                forward(s, line[0], uri.isAbsolute() ? uri.toString() : "http://" + host + uri, headers, in);
            } else {
                respond(s, 404, "text/plain", ("unknown " + host + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private void forward(Socket s, String method, String url, Map<String, String> headers, InputStream in) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), nextProxyPort)));
        c.setRequestMethod(method);
        for (Map.Entry<String, String> e : headers.entrySet()) c.addRequestProperty(e.getKey(), e.getValue());
        String len = headers.get("Content-Length");
        if (len != null && Integer.parseInt(len) > 0) {
            byte[] body = new byte[Integer.parseInt(len)];
            int off = 0;
            while (off < body.length) {
                int n = in.read(body, off, body.length - off);
                if (n < 0) break;
                off += n;
            }
            c.setDoOutput(true);
            c.getOutputStream().write(body, 0, off);
        }
        int code = c.getResponseCode();
        InputStream body = code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (body != null) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = body.read(buf)) != -1) b.write(buf, 0, n);
        }
        List<String> extra = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            String k = e.getKey();
            if (k == null || k.equalsIgnoreCase("Transfer-Encoding") || k.equalsIgnoreCase("Content-Length")
                    || k.equalsIgnoreCase("Connection") || k.equalsIgnoreCase("Content-Type")) continue;
            extra.add(k + ": " + String.join(", ", e.getValue()));
        }
        respond(s, code, c.getContentType(), b.toByteArray(), extra);
    }

    private static void respond(Socket s, int code, String type, byte[] data) throws IOException {
        respond(s, code, type, data, new ArrayList<>());
    }

    private static void respond(Socket s, int code, String type, byte[] data, List<String> extra) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + code + (code < 400 ? " OK" : " Error") + "\r\n");
        if (type != null) head.append("Content-Type: ").append(type).append("\r\n");
        for (String e : extra) head.append(e).append("\r\n");
        head.append("Content-Length: ").append(data.length).append("\r\nConnection: close\r\n\r\n");
        OutputStream out = s.getOutputStream();
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Runs the stand-in alone: java standin.appstore.AppStoreServer [port]. */
    public static void main(String[] args) throws Exception {
        int port = new AppStoreServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("app store stand-in on 127.0.0.1:" + port);
    }
}
