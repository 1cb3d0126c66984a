/*
 * Stand-in for the fxc services' servers, one small HTTP server on loopback that the code reaches
 * as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the code keeps its own
 * host names (the account service is chosen by persist.sys.fxc.sdk; TEST_* selects its http
 * staging host):
 *  - account / sign-in (/fsk_vip/..., /fsk_vip_query/...): one known account (ACCOUNT, PASSWORD or
 *    the SMS code SMS_CODE); device and account VIP rights, purchases and pay orders answer unpaid
 *    unless a test calls setVip(true); activation codes are refused;
 *  - the ad server (api/v2/get/tvad/tasks answers setAdTasks's JSON, by default no task; the
 *    api/v2/post/tvad/... reports are recorded, or refused with 500 while setReportsFail(true));
 *  - the AuthID licence server (/authid/...): always refuses (403);
 *  - the CMS (/api3.0/...): each answer with its success code and one item;
 *  - the analytics and log servers (/userdata/total.do, /quartz/uploadErrorLog.json): accepted
 *    ("ok"); a gzipped body is kept unzipped;
 *  - everything else (the VOD API, monitor URLs): 200 with an empty JSON object, recorded.
 * Every request is kept in requests.
 */
package standin.fxc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class FxcServer {
    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "123456";
    public static final String SMS_CODE = "2468";

    /** One request as the server saw it. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public String query;
        public String body;

        @Override
        public String toString() {
            return method + " http://" + host + path + (query == null ? "" : "?" + query) + (body == null || body.isEmpty() ? "" : " " + body);
        }
    }

    private HttpServer server;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile boolean vip = false;
    private volatile boolean reportsFail = false;
    private volatile String adTasksJson = "{\"success\":1,\"total\":0,\"tasks\":[],\"monitor_info\":{\"conf_url\":\"\"}}";

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A test's own purchase: from now on the device and the account have VIP rights. */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /** While set, the ad log server answers every report with 500 (the reports then wait in ad.db). */
    public void setReportsFail(boolean fail) {
        this.reportsFail = fail;
    }

    public int count(String pathPart) {
        int n = 0;
        for (Request r : requests) if (r.path.contains(pathPart)) n++;
        return n;
    }

    public void setAdTasks(String json) {
        this.adTasksJson = json;
    }

    public Request find(String pathPart) {
        for (Request r : requests) if (r.path.contains(pathPart)) return r;
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        Request r = new Request();
        URI uri = ex.getRequestURI();
        r.method = ex.getRequestMethod();
        r.host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        r.path = uri.getPath();
        r.query = uri.getRawQuery();
        r.body = read(ex.getRequestBody());
        requests.add(r);
        int code = 200;
        String out;
        String p = r.path;
        if (p.startsWith("/fsk_vip")) {
            out = account(p.substring(p.lastIndexOf('/') + 1), r.body);
        } else if (p.contains("/authid/")) {
            code = 403;
            out = "{\"Status\":\"Refused\",\"Msg\":\"device not licensed\"}";
        } else if (p.contains("tvad/create-") && reportsFail) {
            code = 500;
            out = "{\"code\":500}";
        } else if (p.contains("tvad/tasks")) {
            out = adTasksJson;
        } else if (p.endsWith("/userdata/total.do") || p.endsWith("/uploadErrorLog.json")) {
            out = "{\"code\":0,\"result\":\"ok\"}";
        } else if (p.contains("/api3.0/")) {
            out = cms(p.substring(p.lastIndexOf('/') + 1));
        } else {
            out = "{}";
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    private String account(String api, String body) {
        String data = "{\"AccessToken\":\"token-1\",\"Expiration\":\"3600\",\"UID\":\"uid-1\",\"Account\":\"" + ACCOUNT
                + "\",\"PhoneNumber\":\"" + ACCOUNT + "\",\"DisplayName\":\"Tester\",\"ClientID\":\"client-1\",\"AccountType\":\"1\","
                + "\"AccountUUID\":\"account-uuid-1\",\"DeviceUUID\":\"device-uuid-1\",\"Device2AccountUUID\":\"\"}";
        switch (api) {
            case "GetClientID":
                return "{\"CODE\":\"1\",\"Status\":\"Success\",\"Message\":\"\",\"ReturnObject\":{\"ClientID\":\"client-1\"}}";
            case "SignInWithPhoneNumber":
                if (body.contains("\"" + ACCOUNT + "\"") && body.contains("\"" + sha256(PASSWORD) + "\"")) {
                    return "{\"Status\":\"Ok\",\"Data\":" + data + "}";
                }
                return "{\"Status\":\"LoginFailure\",\"Data\":{\"Msg\":\"wrong account or password\"}}";
            case "SendLoginMsg":
                return "{\"Status\":\"Ok\",\"Data\":{\"SmsToken\":\"sms-token-1\"}}";
            case "LoginWithVerificationCode":
                if (body.contains("\"" + SMS_CODE + "\"")) return "{\"Status\":\"Ok\",\"Data\":" + data + "}";
                return "{\"Status\":\"LoginFailure\",\"Data\":{\"Msg\":\"wrong code\"}}";
            case "GetLoginStatus_v2": {
                String right = vip ? "[{\"PackageType\":1,\"VIPStatus\":1,\"VIPStartTime\":1577836800000,\"VIPExpireTime\":4102444800000}]" : "[]";
                return "{\"Status\":\"Success\",\"UID\":\"uid-1\",\"ReturnObject\":{\"LoginStatus\":\"Login\",\"AccessToken\":\"token-1\","
                        + "\"AccessTokenExpireDateTime\":\"2099-01-01 00:00:00\",\"LoginDateTime\":\"2026-01-01 00:00:00\",\"AccountName\":\"Tester\","
                        + "\"AccountNumber\":\"" + ACCOUNT + "\",\"AccountUUID\":\"account-uuid-1\",\"DeviceUUID\":\"device-uuid-1\",\"Email\":\"\","
                        + "\"UserRightsList\":{\"DeviceRights\":" + right + ",\"AccountRights\":" + right + "}}}";
            }
            case "Logout":
                return "{\"Status\":\"Ok\",\"Data\":{}}";
            case "QueryDeviceRights": {
                String rights = vip ? "[{\"PackageType\":1,\"Expire\":4102444800000}]" : "[]";
                return "{\"Status\":\"Ok\",\"Data\":{\"DeviceRights\":{\"VipRights\":" + rights + ",\"CDRights\":[]},"
                        + "\"AccountRights\":{\"VipRights\":" + rights + ",\"SignRights\":[],\"CDRights\":[]},"
                        + "\"AccountUUID\":\"account-uuid-1\",\"DeviceUUID\":\"device-uuid-1\"}}";
            }
            case "GetPayOrderStatus":
            case "GetPayOrderStatusList":
                return "{\"Status\":\"Ok\",\"Data\":{\"PayStatus\":" + (vip ? 1 : 0) + ",\"Paid\":" + vip + "}}";
            case "QueryPurchaseRecords":
                return "{\"Status\":\"Ok\",\"Data\":{\"Records\":[]}}";
            case "ActCodeConversionNew":
            case "QueryActCodeStatus":
                return "{\"Status\":\"InvalidActCode\",\"Data\":{\"Msg\":\"activation code refused\"}}";
            default:
                return "{\"Status\":\"Ok\",\"Data\":{}}";
        }
    }

    private String cms(String api) {
        switch (api) {
            case "videoinfo":
                return "{\"code\":30080001,\"data\":{\"uuid\":\"v1\",\"title\":\"Stand-in film\",\"mark\":\"8.0\",\"year\":2020,\"cid\":1},"
                        + "\"info\":{\"pic\":\"http://img.example/v1.jpg\",\"actionName\":\"com.example.PLAY\"}}";
            case "epglist":
                return "{\"code\":300960001,\"data\":[{\"uuid\":\"p1\",\"text\":\"News\",\"url\":\"u\",\"startTime\":0,\"endTime\":1}]}";
            default:
                return "{\"code\":30080001,\"data\":[{\"uuid\":\"x1\",\"title\":\"Stand-in item\",\"name\":\"Stand-in\"}]}";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        byte[] b = bos.toByteArray();
        if (b.length > 2 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b) {
            return read(new GZIPInputStream(new ByteArrayInputStream(b)));
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Runs the stand-in alone: java standin.fxc.FxcServer → prints its port. */
    public static void main(String[] args) throws Exception {
        FxcServer s = new FxcServer();
        System.out.println("fxc stand-in on 127.0.0.1:" + s.start());
    }
}
