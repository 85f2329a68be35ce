// Server replacement (stand-in for the app's HTTP server): JDK HttpServer + Gson on 127.0.0.1, answering
// the app's endpoints from data seeded by seed.json and then held in memory.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GateServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** What the server holds, by name: users, waterBodies, gates, sites, cameras, sensor, manual, log, marks. */
    public final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
    /** The stand-in gate machines, by gate id. */
    public final Map<Integer, Gate> machines = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    HttpServer http;
    int nextId = 100;

    /** A refusal: its code and message go into the answer. */
    static class Refused extends RuntimeException {
        final int code;
        Refused(int code, String msg) { super(msg); this.code = code; }
    }

    public static void main(String[] args) throws IOException {
        GateServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Gate server on http://127.0.0.1:" + s.port() + "/");
    }

    /** Loads the seed and listens on 127.0.0.1:port (0 = a free port). */
    public static GateServer start(int port) throws IOException {
        GateServer s = new GateServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** A list the server holds (see db), for tests. */
    public synchronized List<JsonObject> list(String name) { return new ArrayList<>(db.get(name)); }

    GateServer() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(GateServer.class.getResourceAsStream("/seed.json"), UTF_8)).getAsJsonObject();
        for (String k : "users waterBodies gates sites cameras sensor manual log marks".split(" ")) db.put(k, new ArrayList<>());
        for (String k : "users cameras".split(" ")) seed.getAsJsonArray(k).forEach(e -> db.get(k).add(e.getAsJsonObject()));
        for (String[] k : new String[][]{{"waterBodies", "lakeTpl"}, {"gates", "lakeTpl"}, {"sites", "siteTpl"}})
            seed.getAsJsonArray(k[0]).forEach(e -> db.get(k[0]).add(merge(e.getAsJsonObject(), seed.getAsJsonObject(k[1]))));
        JsonArray cols = seed.getAsJsonArray("sensorCols");
        for (JsonElement e : seed.getAsJsonArray("sensor")) {
            JsonArray r = e.getAsJsonArray();
            JsonObject o = new JsonObject(), site = byId("sites", r.get(0).getAsInt());
            String t = at(r);
            o.addProperty("id", ++nextId);
            o.addProperty("siteId", i(site, "id"));
            o.addProperty("siteName", s(site, "name"));
            o.addProperty("serial", nextId);
            for (String k : new String[]{"tt", "createTime", "updateTime"}) o.addProperty(k, t);
            for (int c = 0; c < cols.size(); c++) o.addProperty(cols.get(c).getAsString(), r.get(c + 3).getAsString());
            db.get("sensor").add(merge(o, seed.getAsJsonObject("sensorTpl")));
        }
        for (JsonElement e : seed.getAsJsonArray("manual")) {
            JsonArray r = e.getAsJsonArray();
            JsonObject g = byId("gates", r.get(0).getAsInt()), p = new JsonObject();
            p.add("gateId", r.get(0));
            p.add("gateName", g.get("name"));
            p.add("waterBodyName", byId("waterBodies", i(g, "waterBodyId")).get("name"));
            p.addProperty("sensorId", 1);
            p.add("waterHeight", r.get(3));
            p.add("rainfall", r.get(4));
            p.add("dataType", r.get(5));
            p.addProperty("collectTime", at(r));
            addManual(p);
        }
    }

    /** Seed row [id, daysAgo, "HH:mm", ...] -> "yyyy-MM-dd HH:mm:00" relative to today. */
    static String at(JsonArray r) { return LocalDate.now().minusDays(r.get(1).getAsInt()) + " " + r.get(2).getAsString() + ":00"; }

    /** A copy of o with the members of defaults that o lacks. */
    static JsonObject merge(JsonObject o, JsonObject defaults) {
        JsonObject r = o.deepCopy();
        defaults.entrySet().forEach(e -> { if (!r.has(e.getKey())) r.add(e.getKey(), e.getValue()); });
        return r;
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    static int i(JsonObject o, String k) { return (int) d(o, k); }

    static double d(JsonObject o, String k) { return Double.parseDouble(s(o, k).trim()); }

    static String day(String t) { return t.length() > 10 ? t.substring(0, 10) : t; }

    /** Whether time t falls in [min, max] by date; an empty bound is open. */
    static boolean in(String t, String min, String max) {
        String d = day(t);
        return (min.isEmpty() || d.compareTo(day(min)) >= 0) && (max.isEmpty() || d.compareTo(day(max)) <= 0);
    }

    List<JsonObject> find(String list, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : db.get(list)) if (f.test(o)) r.add(o);
        return r;
    }

    JsonObject byId(String list, int id) {
        return find(list, o -> i(o, "id") == id).stream().findFirst().orElseThrow(() -> new Refused(400, "记录不存在"));
    }

    /** Newest first by the time field k. */
    static List<JsonObject> newest(List<JsonObject> l, String k) {
        l.sort(Comparator.comparing((JsonObject o) -> s(o, k)).reversed());
        return l;
    }

    static JsonArray arr(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** {"list": page `current` (from 1) of `size` rows}. */
    static JsonObject page(List<JsonObject> l, JsonObject p) {
        int size = i(p, "size"), from = Math.min((i(p, "current") - 1) * size, l.size());
        JsonObject w = new JsonObject();
        w.add("list", arr(l.subList(from, Math.min(from + size, l.size()))));
        return w;
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        try {
            String[] u = ex.getRequestURI().toString().split("\\?", 2);
            String path = u[0].replaceAll("^/+", ""), body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            JsonObject p = new JsonObject();
            if (u.length > 1) for (String kv : u[1].split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.addProperty(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
            }
            if (!body.isBlank()) p = merge(JsonParser.parseString(body).getAsJsonObject(), p);
            JsonObject user = tokens.get(ex.getRequestHeaders().getFirst("token"));
            if (user == null && !path.equals("login")) throw new Refused(401, "登录已过期,请重新登录");
            JsonElement data = route(path, p, user);
            out.addProperty("code", 200);
            out.addProperty("msg", "操作成功");
            out.add("data", data);
        } catch (Refused r) {
            out.addProperty("code", r.code);
            out.addProperty("msg", r.getMessage());
        } catch (Exception e) {
            out.addProperty("code", 500);
            out.addProperty("msg", "服务器错误: " + e.getMessage());
        }
        byte[] b = GSON.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    JsonElement route(String path, JsonObject p, JsonObject user) {
        switch (path) {
            case "login": {
                for (JsonObject u : db.get("users"))
                    if (s(u, "username").equals(s(p, "username")) && s(u, "password").equals(s(p, "password"))) {
                        String t = UUID.randomUUID().toString().replace("-", "");
                        tokens.put(t, u);
                        JsonObject r = u.deepCopy();
                        r.addProperty("password", "");
                        r.addProperty("jwtToken", t);
                        return r;
                    }
                throw new Refused(400, "用户名或密码错误");
            }
            case "phone/gate/getWaterBodyList": {
                String t = s(p, "type");
                if (t.equals("gate")) return arr(find("gates", o -> i(o, "waterBodyId") == i(p, "id")));
                return arr(db.get(t.equals("site") ? "sites" : "waterBodies"));
            }
            case "phone/gate/getAllCameraUrl":
                return arr(find("cameras", o -> i(o, "waterBodyId") == i(p, "waterBodyId")));
            case "gate/sensor/monitor/data/getYesterdayAndTodayWaterHeightByGateId": {
                LocalDate t = LocalDate.now();
                JsonObject r = new JsonObject();
                r.addProperty("todayDate", t.toString());
                r.addProperty("yesterdayDate", t.minusDays(1).toString());
                r.add("todayWaterHeight", height(i(p, "gateId"), t.toString()));
                r.add("yesterdayWaterHeight", height(i(p, "gateId"), t.minusDays(1).toString()));
                return r;
            }
            case "gate/sensor/monitor/data/getRainfallModelByGateId": {
                TreeMap<String, Double> days = new TreeMap<>();
                for (JsonObject o : find("manual", o -> i(o, "gateId") == i(p, "id") && in(s(o, "collectTime"), s(p, "timeStart"), s(p, "timeEnd"))))
                    days.merge(day(s(o, "collectTime")), d(o, "rainfall"), Double::sum);
                JsonArray a = new JsonArray();
                days.forEach((k, v) -> {
                    JsonArray row = new JsonArray();
                    row.add(k);
                    row.add(Math.round(v * 100) / 100.0);
                    a.add(row);
                });
                return a;
            }
            case "phone/gate/opc/setVariantValue":
            case "phone/gate/opc/realtimedata": {
                JsonObject g = find("gates", o -> i(o, "id") == i(p, "gateid")).stream().findFirst().orElseThrow(() -> new Refused(400, "闸口不存在"));
                if (s(g, "projectId").isEmpty()) throw new Refused(400, "该闸口没有项目编号");
                if (!s(g, "projectId").equals(s(p, "projectid"))) throw new Refused(400, "项目编号与闸口不符");
                Gate m = machines.computeIfAbsent(i(g, "id"), k -> new Gate());
                int a = i(p, "actionid");
                if (path.endsWith("realtimedata")) {
                    if (a != 4) throw new Refused(400, "未知指令");
                    JsonObject r = new JsonObject();
                    r.addProperty("id", s(g, "id"));
                    r.addProperty("status", String.valueOf(m.action));
                    r.addProperty("time", System.currentTimeMillis());
                    r.addProperty("value", String.valueOf(m.read()));
                    JsonArray x = new JsonArray();
                    x.add(r);
                    return x;
                }
                if (a < 1 || a > 3) throw new Refused(400, "未知指令");
                m.command(a);
                JsonObject l = new JsonObject();
                l.addProperty("id", ++nextId);
                l.addProperty("gateId", i(g, "id"));
                l.addProperty("gateHeight", (int) m.opening);
                l.add("gateName", g.get("name"));
                l.add("waterBodyName", byId("waterBodies", i(g, "waterBodyId")).get("name"));
                l.addProperty("operationTime", now());
                l.addProperty("operationUserId", s(user, "id"));
                l.addProperty("operationUserName", s(user, "name"));
                l.addProperty("operationContent", new String[]{"", "开闸", "关闸", "停止"}[a]);
                l.addProperty("isDel", false);
                l.addProperty("createTime", now());
                l.addProperty("createUser", s(user, "username"));
                l.addProperty("updateTime", now());
                db.get("log").add(l);
                return l;
            }
            case "phone/gate/sensor/data/add":
                return addManual(p);
            case "phone/gate/sensor/data/getList":
                return arr(newest(find("manual", o -> i(o, "gateId") == i(p, "waterBodyId")
                        && (s(p, "dataType").isEmpty() || i(o, "dataType") == i(p, "dataType"))
                        && in(s(o, "collectTime"), s(p, "timeMin"), s(p, "timeMax"))), "collectTime"));
            case "phone/gate/sensor/data/getSensorHistoryList":
            case "phone/gate/sensor/data/getSiteDetail": {
                List<JsonObject> l = newest(find("sensor", o -> i(o, "siteId") == i(p, "siteId") && in(s(o, "tt"), s(p, "timeMin"), s(p, "timeMax"))), "tt");
                return path.endsWith("getSiteDetail") ? arr(l) : page(l, p);
            }
            case "phone/gate/sensor/data/update": {
                List<JsonObject> l = db.get("sensor");
                l.set(l.indexOf(byId("sensor", i(p, "id"))), p);
                p.addProperty("updateTime", now());
                return p;
            }
            case "phone/gate/operation/log/listByPage": {
                List<JsonObject> l = new ArrayList<>(db.get("log"));
                Collections.reverse(l);
                return page(l, p);
            }
            case "phone/wlsl/findRiverOrSite": {
                JsonArray a = new JsonArray();
                for (JsonObject o : find("waterBodies", o -> s(o, "name").contains(s(p, "name")))) a.add(real(1, o, i(o, "id"), 0));
                for (JsonObject o : find("sites", o -> s(o, "name").contains(s(p, "name")))) a.add(real(2, o, i(o, "waterBodyId"), i(o, "id")));
                return a;
            }
            case "phone/wlsl/tab/saveOrUpdate": {
                JsonObject m = new JsonObject();
                m.addProperty("id", s(p, "id").isEmpty() ? ++nextId : i(p, "id"));
                for (String k : new String[]{"tabName", "tabRemark", "position", "tabImg"}) m.addProperty(k, s(p, k));
                m.addProperty("layerTreeId", i(p, "layerTreeId"));
                List<JsonObject> l = db.get("marks");
                int at = l.indexOf(find("marks", o -> i(o, "id") == i(m, "id")).stream().findFirst().orElse(null));
                if (at < 0) l.add(m); else l.set(at, m);
                return m;
            }
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    /** Latest water height of gate on date day, or null. */
    JsonElement height(int gate, String day) {
        return newest(find("manual", o -> i(o, "gateId") == gate && day(s(o, "collectTime")).equals(day)), "collectTime")
                .stream().findFirst().map(o -> o.get("waterHeight")).orElse(JsonNull.INSTANCE);
    }

    /** Stores a manual entry (HistoryWriteDataDto) with a new id. */
    JsonObject addManual(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ++nextId);
        for (String k : new String[]{"gateId", "sensorId", "dataType"}) o.addProperty(k, i(p, k));
        for (String k : new String[]{"gateName", "waterBodyName", "collectTime"}) o.addProperty(k, s(p, k));
        for (String k : new String[]{"waterHeight", "rainfall"}) o.addProperty(k, d(p, k));
        o.addProperty("isDel", false);
        o.addProperty("createTime", now());
        o.addProperty("updateTime", now());
        db.get("manual").add(o);
        return o;
    }

    static JsonObject real(int type, JsonObject o, int riverLakeId, int siteId) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.add("name", o.get("name"));
        r.add("position", o.get("position"));
        r.addProperty("riverLakeId", riverLakeId);
        r.addProperty("siteId", siteId);
        return r;
    }
}
