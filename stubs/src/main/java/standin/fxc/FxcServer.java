/*
 * Stand-in for the fxc services' servers, one small HTTP server on loopback that the code reaches
 * as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the code keeps its own
 * host names (the account service is chosen by persist.sys.fxc.sdk; TEST_* selects its http
 * staging host):
 *  - account / sign-in (/fsk_vip/..., /fsk_vip_query/...): the accounts of ACCOUNTS (phone, password
 *    SHA-256, name); password sign-in and SMS sign-in (code SMS_CODE) pick the account by the phone
 *    sent and open a session under its token, GetLoginStatus_v2 answers the token sent, Logout ends
 *    it ("Success"); the login page (index.html?ClientID=...) answers a small page for a ClientID
 *    that GetClientID gave out, 404 for another; device and account VIP rights, pay orders, BuyVip
 *    and GetPurchasability_v2 answer unpaid/refused unless a test calls setVip(true); activation
 *    codes are refused; other account calls answer an error;
 *  - the ad server (api/v2/get/tvad/tasks answers the tasks setAdTasks gave the ad slot and page asked
 *    for (adui_code, pageId), no task for others; the
 *    api/v2/post/tvad/... reports are recorded, or refused with 500 while setReportsFail(true));
 *  - the AuthID licence server (/authid/...): always refuses (403);
 *  - the CMS (/api3.0/...): each API answers from the data it holds under the request's key (uuid;
 *    itemtopic topID; epglist channelId) with its own success code (videoinfo 30070001, videorelate
 *    30090001, videoactor 30110001, itemtopic 30200001, eventtopic 30550001, epglist 300960001,
 *    videovolume and videofeature 30080001), or with its no-data code for a key it lacks: the film v1
 *    (one free episode) and the series SERIES_UUID (two VIP episodes), each with one feature, one
 *    actor and one related title, the topic e1, the news topic 7 and the guides of the sample live
 *    channels 501, 502, 557 and 602 (three programmes from the current hour); setCms(api, key,
 *    json) adds data; moviescore and uploadmoviescore read and keep a score per uuid;
 *  - the analytics and log servers (/userdata/total.do, /quartz/uploadErrorLog.json): accepted
 *    ("ok"); a gzipped body is kept unzipped;
 *  - the web-time sites (www.baidu.com, www.qq.com, world.taobao.com): GET / answers 200, the time
 *    in its Date header, as any web server does;
 *  - anything else: 404.
 * Every request is kept in requests.
 */
package standin.fxc;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class FxcServer {
    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "123456";
    /** The accounts: phone, password, display name; the n-th (from 1) has UID uid-n and token token-n. */
    public static final String[][] ACCOUNTS = {{ACCOUNT, PASSWORD, "Tester"}, {"13900000000", "654321", "Viewer"}};
    public static final String SMS_CODE = "2468";
    /** The CMS's series (VOD detail with episodes); the film is v1. */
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
    private final Map<String, String> cmsData = new ConcurrentHashMap<>();
    /** Open sessions: token → the account's index in ACCOUNTS. */
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> scores = new ConcurrentHashMap<>();
    private final Map<String, String> adTasks = new ConcurrentHashMap<>();
    private final Set<String> clientIds = ConcurrentHashMap.newKeySet();

    public FxcServer() {
        setCms("eventtopic", "e1", "{\"code\":30550001,\"info\":{\"uuid\":\"e1\",\"title\":\"Stand-in topic\",\"background\":\"\"},"
                + "\"data\":[{\"uuid\":\"x1\",\"title\":\"Stand-in item\",\"pic\":\"\",\"url\":\"albumId=100&tvId=101&vid=v1\",\"cid\":1,\"isVip\":0,\"prevue\":0}]}");
        setCms("itemtopic", "7", "{\"code\":30200001,\"data\":[{\"template\":\"11\",\"eventId\":\"e1\",\"eventTitle\":\"Stand-in topic\",\"background\":\"\"}]}");
        // each sample channel's programmes (LauncherServer's channels; 557 is the live channel of the launcher's home tile):
        // the current hour's, then the next hours'
        long hour = System.currentTimeMillis() / 3600000 * 3600000;
        String[][] guides = {{"501", "朝闻天下", "新闻30分", "今日说法"}, {"502", "第一时间", "经济信息联播", "对话"},
                {"557", "晚间新闻", "养生堂", "北京您早"}, {"602", "看东方", "东方新闻", "梦想改造家"}};
        for (String[] guide : guides) {
            StringBuilder data = new StringBuilder();
            for (int i = 1; i < guide.length; i++) {
                long start = hour + (i - 1) * 3600000L;
                data.append(i > 1 ? "," : "").append("{\"uuid\":\"p").append(guide[0]).append(i).append("\",\"text\":\"").append(guide[i])
                        .append("\",\"url\":\"albumId=").append(guide[0]).append("&tvId=").append(guide[0]).append(i).append("&vid=").append(guide[0]).append(i)
                        .append("\",\"startTime\":").append(start).append(",\"endTime\":").append(start + 3600000).append("}");
            }
            setCms("epglist", guide[0], "{\"code\":300960001,\"data\":[" + data + "]}");
        }
    }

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

    /** From now on the ad server answers the slot (adui_code) of the page (pageId) with json. */
    public void setAdTasks(String slot, String pageId, String json) {
        adTasks.put(slot + "/" + pageId, json);
    }

    /** The CMS holds json as api's answer (e.g. "eventtopic") for the key (uuid, topID or channelId). */
    public void setCms(String api, String key, String json) {
        cmsData.put(api + "/" + key, json);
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
            out = account(p.substring(p.lastIndexOf('/') + 1), r.body, r.query);
            if (out == null) {
                code = 404;
                out = "{\"Status\":\"NoResult\",\"Data\":{\"Msg\":\"unknown call\"}}";
            }
        } else if (p.contains("/authid/")) {
            code = 403;
            out = "{\"Status\":\"Refused\",\"Msg\":\"device not licensed\"}";
        } else if (p.contains("tvad/create-") && reportsFail) {
            code = 500;
            out = "{\"code\":500}";
        } else if (p.contains("tvad/create-")) {
            out = "{\"code\":0,\"msg\":\"ok\"}";
        } else if (p.contains("tvad/tasks")) {
            Map<String, String> q = query(r.query);
            out = adTasks.getOrDefault(q.get("adui_code") + "/" + q.get("pageId"), "{\"success\":1,\"total\":0,\"tasks\":[],\"monitor_info\":{\"conf_url\":\"\"}}");
        } else if (p.endsWith("/userdata/total.do") || p.endsWith("/uploadErrorLog.json")) {
            out = "{\"code\":0,\"result\":\"ok\"}";
        } else if (p.contains("/api3.0/")) {
            String api = p.substring(p.lastIndexOf('/') + 1);
            out = cms(api, r.query);
            if (out == null) {
                code = 404;
                out = "{\"code\":404,\"msg\":\"unknown api " + api + "\"}";
            }
        } else if (p.equals("/") && java.util.Arrays.asList("www.baidu.com", "www.qq.com", "world.taobao.com").contains(r.host)) {
            out = "<html></html>";
        } else {
            code = 404;
            out = "{\"code\":404}";
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", (out.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    private String account(String api, String body, String query) {
        switch (api) {
            case "GetClientID":
                clientIds.add("client-1");
                return "{\"CODE\":\"1\",\"Status\":\"Success\",\"Message\":\"\",\"ReturnObject\":{\"ClientID\":\"client-1\"}}";
            case "SignInWithPhoneNumber": {
                int n = accountOf(field(body, "Account"));
                if (n >= 0 && ACCOUNTS[n][1] != null && sha256(ACCOUNTS[n][1]).equals(field(body, "Password"))) {
                    return signedIn(n);
                }
                return "{\"Status\":\"LoginFailure\",\"Data\":{\"Msg\":\"wrong account or password\"}}";
            }
            case "SendLoginMsg":
                if (accountOf(field(body, "LocalCode")) < 0) return "{\"Status\":\"AccountNotExist\",\"Data\":{}}";
                return "{\"Status\":\"Ok\",\"Data\":{\"SmsToken\":\"sms-token-" + field(body, "LocalCode") + "\"}}";
            case "LoginWithVerificationCode": {
                int n = accountOf(field(body, "LocalCode"));
                if (n < 0) return "{\"Status\":\"AccountNotExist\",\"Data\":{}}";
                if (SMS_CODE.equals(field(body, "Captcha"))) return signedIn(n);
                return "{\"Status\":\"LoginFailure\",\"Data\":{\"Msg\":\"wrong code\"}}";
            }
            case "GetLoginStatus_v2": {
                Integer n = sessions.get(field(body, "AccessToken"));
                if (n == null) return "{\"CODE\":\"-2\",\"Status\":\"InvaliadToken\",\"Message\":\"InvaliadToken\"}";
                String right = vip ? "[{\"PackageType\":1,\"VIPStatus\":1,\"VIPStartTime\":1577836800000,\"VIPExpireTime\":4102444800000}]" : "[]";
                return "{\"Status\":\"Success\",\"UID\":\"uid-" + (n + 1) + "\",\"ReturnObject\":{\"LoginStatus\":\"Login\",\"AccessToken\":\"token-" + (n + 1) + "\","
                        + "\"AccessTokenExpireDateTime\":\"2099-01-01 00:00:00\",\"LoginDateTime\":\"2026-01-01 00:00:00\",\"AccountName\":\"" + ACCOUNTS[n][2] + "\","
                        + "\"AccountNumber\":\"" + ACCOUNTS[n][0] + "\",\"AccountUUID\":\"account-uuid-" + (n + 1) + "\",\"DeviceUUID\":\"device-uuid-1\",\"Email\":\"\","
                        + "\"UserRightsList\":{\"DeviceRights\":" + right + ",\"AccountRights\":" + right + "}}}";
            }
            case "Logout":
                return sessions.remove(field(body, "AccessToken")) != null ? "{\"Status\":\"Success\",\"Data\":{}}" : "{\"Status\":\"InvaliadToken\"}";
            case "QueryDeviceRights": {
                String rights = vip ? "[{\"PackageType\":1,\"Expire\":4102444800000}]" : "[]";
                return "{\"Status\":\"Ok\",\"Data\":{\"DeviceRights\":{\"VipRights\":" + rights + ",\"CDRights\":[]},"
                        + "\"AccountRights\":{\"VipRights\":" + rights + ",\"SignRights\":[],\"CDRights\":[]},"
                        + "\"AccountUUID\":\"account-uuid-1\",\"DeviceUUID\":\"device-uuid-1\"}}";
            }
            case "GetPayOrderStatus":
            case "GetPayOrderStatusList":
                return "{\"Status\":\"Ok\",\"Data\":{\"PayStatus\":" + (vip ? 1 : 0) + ",\"Paid\":" + vip + "}}";
            case "BuyVip":
            case "BuyVip_v2":
                if (!vip) return "{\"Status\":\"PayFail\",\"Data\":{\"PackageId\":\"" + field(body, "PackageId") + "\"}}";
                return "{\"Status\":\"Ok\",\"Data\":{\"PackageId\":\"" + field(body, "PackageId") + "\",\"Paid\":true}}";
            case "GetPurchasability_v2":
                return vip ? "{\"Status\":\"Ok\",\"Data\":{\"Type\":\"" + field(body, "Type") + "\"}}" : "{\"Status\":\"NoPackageAvailable\"}";
            case "QueryPurchaseRecords":
                return "{\"Status\":\"Ok\",\"Data\":{\"Records\":[]}}";
            case "ActCodeConversionNew":
            case "QueryActCodeStatus":
                return "{\"Status\":\"InvalidActCode\",\"Data\":{\"Msg\":\"activation code refused\"}}";
            case "index.html":
                return clientIds.contains(query(query).get("ClientID")) ? "<html><body>Sign in to the TV</body></html>" : null;
            default:
                return null;
        }
    }

    /** Opens a session for the n-th account and answers its sign-in. */
    private String signedIn(int n) {
        String token = "token-" + (n + 1);
        sessions.put(token, n);
        return "{\"Status\":\"Ok\",\"Data\":{\"AccessToken\":\"" + token + "\",\"Expiration\":\"3600\",\"UID\":\"uid-" + (n + 1) + "\",\"Account\":\"" + ACCOUNTS[n][0]
                + "\",\"PhoneNumber\":\"" + ACCOUNTS[n][0] + "\",\"DisplayName\":\"" + ACCOUNTS[n][2] + "\",\"ClientID\":\"client-1\",\"AccountType\":\"1\","
                + "\"AccountUUID\":\"account-uuid-" + (n + 1) + "\",\"DeviceUUID\":\"device-uuid-1\",\"Device2AccountUUID\":\"\"}}";
    }

    private static int accountOf(String phone) {
        for (int i = 0; i < ACCOUNTS.length; i++) if (ACCOUNTS[i][0].equals(phone)) return i;
        return -1;
    }

    /** A string field of the JSON request body, or "". */
    private static String field(String body, String name) {
        try {
            JsonElement e = JsonParser.parseString(body).getAsJsonObject().get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        } catch (RuntimeException notJson) {
            return "";
        }
    }

    private static Map<String, String> query(String query) {
        Map<String, String> q = new LinkedHashMap<>();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                try {
                    q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    q.put(kv, "");
                }
            }
        }
        return q;
    }

    private String cms(String api, String query) {
        Map<String, String> q = query(query);
        String uuid = q.getOrDefault("uuid", "");
        int success;
        switch (api) {
            case "videoinfo": success = 30070001; break;
            case "videovolume": case "videofeature": success = 30080001; break;
            case "videorelate": success = 30090001; break;
            case "videoactor": success = 30110001; break;
            case "itemtopic": success = 30200001; uuid = q.getOrDefault("topID", ""); break;
            case "eventtopic": success = 30550001; break;
            case "epglist": success = 300960001; uuid = q.getOrDefault("channelId", ""); break;
            case "uploadmoviescore":
                scores.put(uuid, q.getOrDefault("score", ""));
                return "{\"code\":30080001,\"data\":{\"uuid\":\"" + uuid + "\",\"score\":\"" + scores.get(uuid) + "\"}}";
            case "moviescore":
                return "{\"code\":30080001,\"data\":{\"uuid\":\"" + uuid + "\",\"score\":\"" + scores.getOrDefault(uuid, "") + "\"}}";
            default:
                return null;
        }
        String held = cmsData.get(api + "/" + uuid);
        if (held != null) return held;
        String film = uuid.equals(SERIES_UUID) || uuid.equals("v1") ? film(api, uuid.equals(SERIES_UUID)) : null;
        if (film != null) return film;
        // the no-data code: 9 + group + 0002 (epglist 800960002)
        return "{\"code\":" + (api.equals("epglist") ? 800960002 : success + 60000001) + "}";
    }

    /** The VOD detail of the film v1 or the series SERIES_UUID. */
    private static String film(String api, boolean series) {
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
                return "{\"code\":30080001,\"data\":[{\"title\":\"" + (series ? "Stand-in trailer\",\"img\":\"\",\"url\":\"albumId=900&tvId=950&vid=f1"
                        : "Film trailer\",\"img\":\"\",\"url\":\"albumId=100&tvId=150&vid=f2") + "\",\"ltime\":\"01:30\"}]}";
            case "videoactor":
                return "{\"code\":30110001,\"data\":[{\"uuid\":\"a1\",\"name\":\"Actor One\",\"img\":\"\"}" + (series ? ",{\"uuid\":\"a2\",\"name\":\"Director One\",\"img\":\"\"}" : "") + "]}";
            case "videorelate":
                return "{\"code\":30090001,\"data\":[" + (series ? "{\"uuid\":\"r1\",\"title\":\"Stand-in related\",\"pic\":\"\",\"desc\":\"\",\"mark\":\"7.5\",\"prevue\":0}"
                        : "{\"uuid\":\"s1\",\"title\":\"Stand-in series\",\"pic\":\"\",\"desc\":\"\",\"mark\":\"9.1\",\"prevue\":0}") + "]}";
            default:
                return null;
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
}
