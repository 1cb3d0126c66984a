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
 *  - the CMS (/api3.0/...): each answer with its own success code (videoinfo 30070001, videorelate
 *    30090001, videoactor 30110001, itemtopic 30200001, eventtopic 30550001, epglist 300960001,
 *    the others 30080001) and one item; the VOD detail of the
 *    series SERIES_UUID (two VIP episodes) or, for any other uuid, of the film v1 (one free
 *    episode), each with one feature, one actor and one related title; an answer set by
 *    setCms(api, json) replaces the stand-in's own;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class FxcServer {
    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "123456";
    public static final String SMS_CODE = "2468";
    /** The CMS's series (VOD detail with episodes); any other uuid is the film v1. */
    public static final String SERIES_UUID = "s1";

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
    private final Map<String, String> cmsAnswers = new ConcurrentHashMap<>();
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

    /** From now on the CMS answers api (e.g. "eventtopic") with json. */
    public void setCms(String api, String json) {
        cmsAnswers.put(api, json);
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
            String api = p.substring(p.lastIndexOf('/') + 1);
            out = cmsAnswers.containsKey(api) ? cmsAnswers.get(api) : cms(api, r.query);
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

    private String cms(String api, String query) {
        boolean series = query != null && ("&" + query + "&").contains("&uuid=" + SERIES_UUID + "&");
        switch (api) {
            case "videoinfo":
                if (series) {
                    return "{\"code\":30070001,\"data\":{\"uuid\":\"s1\",\"title\":\"Stand-in series\",\"mark\":\"9.1\",\"year\":2021,\"cid\":2,"
                            + "\"prevue\":0,\"cat\":\"Drama\",\"actor\":\"Actor One\",\"director\":\"Director One\",\"updateTip\":\"2 episodes\","
                            + "\"content\":\"A stand-in series.\",\"bg\":\"\"},\"info\":{\"pic\":\"\",\"actionName\":\"\",\"extra\":\"\",\"param\":\"\"}}";
                }
                return "{\"code\":30070001,\"data\":{\"uuid\":\"v1\",\"title\":\"Stand-in film\",\"mark\":\"8.0\",\"year\":2020,\"cid\":1,"
                        + "\"prevue\":0,\"cat\":\"Comedy\",\"actor\":\"Actor One\",\"director\":\"\",\"updateTip\":\"\",\"content\":\"A stand-in film.\",\"bg\":\"\"},"
                        + "\"info\":{\"pic\":\"http://img.example/v1.jpg\",\"actionName\":\"com.example.PLAY\"}}";
            case "eventtopic":
                return "{\"code\":30550001,\"data\":[{\"uuid\":\"x1\",\"title\":\"Stand-in item\",\"name\":\"Stand-in\"}]}";
            case "itemtopic":
                return "{\"code\":30200001,\"data\":[{\"uuid\":\"x1\",\"title\":\"Stand-in item\",\"name\":\"Stand-in\"}]}";
            case "epglist":
                return "{\"code\":300960001,\"data\":[{\"uuid\":\"p1\",\"text\":\"News\",\"url\":\"u\",\"startTime\":0,\"endTime\":1}]}";
            case "videovolume":
                if (series) {
                    return "{\"code\":30080001,\"info\":{\"uuid\":\"s1\",\"cid\":2,\"pic\":\"\",\"mark\":\"9.1\",\"currPage\":1,\"totalResults\":2,"
                            + "\"realTotal\":2,\"isDate\":false,\"pageInfo\":[\"1-2\"],\"missingEpisodes\":[]},\"data\":["
                            + episode(1, "Episode 1", "2700", 1, "albumId=900&tvId=901&vid=e1") + ","
                            + episode(2, "Episode 2", "2700", 1, "albumId=900&tvId=902&vid=e2") + "]}";
                }
                return "{\"code\":30080001,\"info\":{\"uuid\":\"v1\",\"cid\":1,\"pic\":\"\",\"mark\":\"8.0\",\"currPage\":1,\"totalResults\":1,"
                        + "\"realTotal\":1,\"isDate\":false,\"pageInfo\":[\"1-1\"],\"missingEpisodes\":[]},\"data\":["
                        + episode(1, "Stand-in film", "5400", 0, "albumId=100&tvId=101&vid=v1") + "]}";
            case "videofeature":
                return "{\"code\":30080001,\"data\":[{\"title\":\"Stand-in trailer\",\"img\":\"\",\"url\":\"albumId=900&tvId=950&vid=f1\",\"ltime\":\"01:30\"}]}";
            case "videoactor":
                return "{\"code\":30110001,\"data\":[{\"uuid\":\"a1\",\"name\":\"Actor One\",\"img\":\"\"}]}";
            case "videorelate":
                return "{\"code\":30090001,\"data\":[{\"uuid\":\"r1\",\"title\":\"Stand-in related\",\"pic\":\"\",\"desc\":\"\",\"mark\":\"7.5\",\"prevue\":0}]}";
            default:
                return "{\"code\":30080001,\"data\":[{\"uuid\":\"x1\",\"title\":\"Stand-in item\",\"name\":\"Stand-in\"}]}";
        }
    }

    /** Episode n with one link (albumId, tvId, vid) for the player SDK, VIP when vip is 1. */
    private static String episode(int n, String name, String duration, int vip, String link) {
        return "{\"idx\":" + n + ",\"name\":\"" + name + "\",\"desc\":\"\",\"duration\":\"" + duration + "\",\"isNew\":false,\"isPrevue\":0,\"pic\":\"\","
                + "\"publishTime\":0,\"urls\":[{\"isVip\":" + vip + ",\"link\":\"" + link + "\",\"site\":\"0\",\"siteLogo\":\"\","
                + "\"siteName\":\"\",\"skipHead\":0,\"skipTail\":0,\"sort\":" + n + ",\"source\":\"\",\"subtitle\":\"\",\"suburl\":\"\"}]}";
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
