// Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK HttpServer and
// Gson) on 127.0.0.1 that keeps its state in memory, seeded from data.json beside it, and computes
// every answer from that state and what the app posted. It serves the endpoints the app's jobs call.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

public class StubServer {

    /** One answer to one request: the request's query and form fields in, a JSON answer out. */
    interface Handler {
        JsonObject handle(Map<String, String> params) throws Exception;
    }

    private static final String DATA = "stubs/server/stubserver/data.json";
    private static StubServer instance;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final java.util.Set<String> issuedCodes = new java.util.HashSet<>();
    JsonObject data;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        reset();
        handlers.put("zgb/consumer/saleslogin", this::login);
        handlers.put("zgb/consumer/getsurname", params -> answer(0, list("surnames")));
        handlers.put("zgb/house/region", params -> answer(0, list("cities")));
        handlers.put("zgb/consumer/getcareer", params -> answer(0, list("careers")));
        handlers.put("zgb/consumer/postconsumer", this::postConsumer);
        handlers.put("zgb/consumer/consumerlist", params -> answer(0, cards(params.get("salesman_id"), "")));
        handlers.put("zgb/consumer/searchconsumer", params -> answer(0, cards(params.get("salesman_id"), params.get("s_name"))));
        handlers.put("zgb/consumer/detailconsumerlist", this::detail);
        handlers.put("zgb/consumer/readysaveconsumer", params -> answer(0, find("consumers", "consumer_id", params.get("consumer_id"))));
        handlers.put("zgb/consumer/updateconsumer", this::updateConsumer);
        handlers.put("zgb/consumer/saleslist", this::receivers);
        handlers.put("zgb/consumer/insertsalesplan", this::insertPlan);
        handlers.put("zgb/consumer/salesplanlist", this::plans);
        handlers.put("zgb/consumer/salesendmark", this::markPlan);
        handlers.put("zgb/consumer/consumersale", this::consumerSale);
        handlers.put("zgb/consumer/consumerleadersale", this::ranking);
        handlers.put("zgb/consumer/salesmandetail", this::salesmanDetail);
        handlers.put("zzb/consumer/savesalegoal", this::saveGoal);
        handlers.put("zgb/scheme/getschemelist", this::schemes);
        handlers.put("zgb/scheme/getschemedetails", params -> {
            JsonObject scheme = find("schemes", "scheme_id", params.get("scheme_id"));
            return answer(0, scheme == null ? new JsonArray() : pictures(scheme.get("products").deepCopy()));
        });
        handlers.put("login/getqrcode", this::issueQRCode);
        handlers.put("zgb/login/qrcodelogin", this::qrCodeLogin);
        handlers.put("zgb/statistics/timeline", params -> browsing(params, "timeline"));
        handlers.put("zgb/statistics/seenhistory", params -> browsing(params, "seen_times", "seen", "productmodel", "opchage"));
    }

    /** The server of this JVM, started on a free port on first use. */
    public static synchronized StubServer get() throws IOException {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets every change and goes back to the data file. */
    public synchronized void reset() throws IOException {
        issuedCodes.clear();
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Handler handler = handlers.get(path);
        byte[] body;
        int status = 200;
        if (path.startsWith("img/")) {
            body = picture(path);
        } else if (handler == null) {
            status = 404;
            body = new byte[0];
        } else {
            synchronized (this) {
                try {
                    body = new Gson().toJson(handler.handle(params)).getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", path.startsWith("img/") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> params) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A picture of one colour, made from its name, for the addresses the data file gives. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static JsonObject answer(int errno, JsonElement res) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", errno);
        if (res != null) {
            answer.add("res", res);
        }
        return answer;
    }

    static JsonObject error(int errno, String errmsg) {
        JsonObject answer = answer(errno, null);
        answer.addProperty("errmsg", errmsg);
        return answer;
    }

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonElement field = e.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** True when the buyer belongs to the salesman, or to one the salesman leads. */
    boolean sees(String salesmanId, JsonObject buyer) {
        JsonObject owner = find("salesmen", "id", text(buyer, "salesman_id"));
        JsonObject viewer = find("salesmen", "id", salesmanId);
        return text(buyer, "salesman_id").equals(salesmanId) || owner != null && viewer != null
                && viewer.get("isleader").getAsBoolean() && text(owner, "leader_id").equals(salesmanId);
    }

    /** The badge a buyer's name shows under: its first character. */
    static String surname(String name) {
        return name.isEmpty() ? "" : name.substring(0, 1);
    }

    static String date(JsonObject buyer) {
        return format("yyyy-MM-dd", buyer.has("receive_time") ? buyer.get("receive_time").getAsLong() : 0);
    }

    /** The rows of a buyer list: the buyers the salesman sees whose name holds the given text. */
    private JsonArray cards(String salesmanId, String name) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : list("consumers")) {
            JsonObject buyer = e.getAsJsonObject();
            String buyerName = text(buyer, "nick_name");
            if (sees(salesmanId, buyer) && buyerName.contains(name)) {
                JsonObject card = new JsonObject();
                card.add("id", buyer.get("consumer_id"));
                card.addProperty("nick_name", surname(buyerName));
                card.addProperty("name", buyerName);
                card.addProperty("phone", text(buyer, "phone"));
                card.addProperty("receive_time", date(buyer));
                cards.add(card);
            }
        }
        return cards;
    }

    private static JsonObject group(String name, JsonObject buyer, String... keysAndLabels) {
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        JsonArray rows = new JsonArray();
        for (int i = 0; i < keysAndLabels.length; i += 2) {
            String value = text(buyer, keysAndLabels[i]);
            JsonObject row = new JsonObject();
            row.addProperty("key", keysAndLabels[i + 1]);
            row.addProperty("value", value.isEmpty() ? "未填写" : value);
            rows.add(row);
        }
        group.add("data", rows);
        return group;
    }

    /** A buyer's profile: groups of labelled answers, and a head with the deal probability. */
    private JsonObject detail(Map<String, String> params) {
        JsonObject buyer = find("consumers", "consumer_id", params.get("id"));
        if (buyer == null) {
            return error(30001, "no such buyer");
        }
        JsonObject shown = buyer.deepCopy();
        shown.addProperty("sex", "f".equals(text(buyer, "sex")) ? "女士" : "先生");
        // A visit never tapped is uploaded as 0 and counted as the first, as the statistics count it.
        shown.addProperty("access_num", "第" + Math.max(1, buyer.get("access_num").getAsInt()) + "次");
        shown.addProperty("trade_status", "1".equals(text(buyer, "trade_status")) ? "已成交" : "未成交");
        JsonArray groups = new JsonArray();
        groups.add(group("基本信息", shown, "nick_name", "姓名", "sex", "性别", "phone", "手机", "email", "邮箱"));
        groups.add(group("到访情况", shown, "access_num", "来访", "trade_status", "成交"));
        groups.add(group("购房需求", shown, "community", "小区", "house_type", "户型", "budget_avg", "预算",
                "wish_series", "意向系列", "family_style", "装修风格"));
        groups.add(group("文字记录", shown, "extra_record", "记录"));
        JsonObject info = new JsonObject();
        info.addProperty("name", text(buyer, "nick_name"));
        int possibility = buyer.has("possibility") ? buyer.get("possibility").getAsInt() : 0;
        info.addProperty("probability", possibility < 1 || possibility > 5 ? 0 : 110 - 20 * possibility);
        info.addProperty("total_time", text(buyer, "total_time").isEmpty() ? "00:00:00" : text(buyer, "total_time"));
        info.addProperty("receive_time", date(buyer));
        JsonObject res = new JsonObject();
        res.add("data", groups);
        res.add("consumer_info", info);
        return answer(0, res);
    }

    /** Saves an edited buyer; a phone another buyer has is refused unless the edit is confirmed. */
    private JsonObject updateConsumer(Map<String, String> params) {
        JsonObject edited = new JsonParser().parse(params.get("consumer")).getAsJsonObject();
        String id = text(edited, "consumer_id");
        JsonObject owner = buyerWithPhone(text(edited, "phone"));
        if (owner != null && !text(owner, "consumer_id").equals(id) && !edited.get("confirm").getAsBoolean()) {
            return error(20001, "phone exists");
        }
        JsonObject buyer = find("consumers", "consumer_id", id);
        if (buyer == null) {
            return error(30001, "no such buyer");
        }
        for (Map.Entry<String, JsonElement> field : edited.entrySet()) {
            if (!field.getKey().equals("confirm")) {
                buyer.add(field.getKey(), field.getValue());
            }
        }
        return answer(0, buyer.get("consumer_id"));
    }

    /** What a buyer browsed on one visit: the given parts of the browsing record, after the buyer. */
    private JsonObject browsing(Map<String, String> params, String... parts) {
        JsonObject buyer = find("consumers", "consumer_id", params.get("consumer_id"));
        if (buyer == null) {
            return error(30001, "no such buyer");
        }
        JsonObject visit = new JsonObject();
        for (JsonElement e : list("browsing")) {
            JsonObject record = e.getAsJsonObject();
            if (text(record, "consumer_id").equals(params.get("consumer_id")) && text(record, "access_num").equals(params.get("access_num"))) {
                visit = record;
            }
        }
        JsonObject res = new JsonObject();
        res.add("id", buyer.get("consumer_id"));
        res.addProperty("nick_name", surname(text(buyer, "nick_name")));
        res.addProperty("name", text(buyer, "nick_name"));
        res.addProperty("phone", text(buyer, "phone"));
        res.addProperty("access_num", Integer.parseInt(params.get("access_num")));
        for (String part : parts) {
            res.add(part, visit.has(part) ? pictures(visit.get(part).deepCopy()) : part.equals("seen_times") ? new JsonPrimitive("0") : new JsonArray());
        }
        return answer(0, res);
    }

    /** Turns the picture names in a browsing record into addresses on this server. */
    private JsonElement pictures(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, pictures(array.get(i)));
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                field.setValue(pictures(field.getValue()));
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("img/")) {
            return new JsonPrimitive(baseUrl() + element.getAsString());
        }
        return element;
    }

    static String format(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(seconds * 1000));
    }

    /** The salesmen of the same team as the given one, who can be sent a plan. */
    private JsonObject receivers(Map<String, String> params) {
        JsonObject self = find("salesmen", "id", params.get("salesman_id"));
        JsonArray receivers = new JsonArray();
        for (JsonElement e : list("salesmen")) {
            JsonObject salesman = e.getAsJsonObject();
            if (self != null && salesman != self && text(salesman, "leader_id").equals(text(self, "leader_id"))) {
                JsonObject receiver = new JsonObject();
                receiver.add("id", salesman.get("id"));
                receiver.add("name", salesman.get("username"));
                receivers.add(receiver);
            }
        }
        return answer(0, receivers);
    }

    /** Stores a new plan; a receiver the server doesn't know, or no deadline, is refused. */
    private JsonObject insertPlan(Map<String, String> params) {
        String finish = params.get("finish_time");
        if (find("salesmen", "id", params.get("receive_u_id")) == null || finish == null || !finish.matches("\\d+")) {
            return error(40001, "plan refused");
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("plan_id", list("plans").size() + 1);
        plan.addProperty("send_u_id", Long.parseLong(params.get("send_u_id")));
        plan.addProperty("receive_u_id", Long.parseLong(params.get("receive_u_id")));
        plan.addProperty("action_id", Integer.parseInt(params.get("action_id")));
        plan.addProperty("consumer_id", params.containsKey("consumer_id") ? Long.parseLong(params.get("consumer_id")) : 0);
        plan.addProperty("content", params.get("content"));
        plan.addProperty("finish_time", Long.parseLong(finish));
        plan.addProperty("add_time", System.currentTimeMillis() / 1000);
        plan.addProperty("status", 0);
        list("plans").add(plan);
        return answer(0, null);
    }

    /** A page of the salesman's plans, newest first: all of them, those received or those sent. */
    private JsonObject plans(Map<String, String> params) {
        String id = params.get("salesman_id");
        String condition = params.get("condition");
        int page = Integer.parseInt(params.get("page"));
        int total = Integer.parseInt(params.get("total"));
        JsonArray cards = new JsonArray();
        JsonArray plans = list("plans");
        for (int i = plans.size() - 1; i >= 0; i--) {
            JsonObject plan = plans.get(i).getAsJsonObject();
            boolean received = text(plan, "receive_u_id").equals(id);
            boolean sent = text(plan, "send_u_id").equals(id);
            if ("receive".equals(condition) ? received : "send".equals(condition) ? sent : received || sent) {
                JsonObject sender = find("salesmen", "id", text(plan, "send_u_id"));
                JsonObject buyer = find("consumers", "consumer_id", text(plan, "consumer_id"));
                JsonObject card = new JsonObject();
                card.add("plan_id", plan.get("plan_id"));
                card.addProperty("plan_type", 1);
                card.add("status", plan.get("status"));
                card.add("action_id", plan.get("action_id"));
                card.addProperty("picture", baseUrl() + text(sender, "picture"));
                card.add("send_name", sender.get("username"));
                card.addProperty("add_time", format("yyyy-MM-dd HH:mm", plan.get("add_time").getAsLong()));
                card.add("content", plan.get("content"));
                card.addProperty("finish_time", format("yyyy-MM-dd", plan.get("finish_time").getAsLong()));
                String name = buyer == null ? "" : text(buyer, "nick_name");
                card.addProperty("nick_name", surname(name));
                card.addProperty("name", name);
                card.addProperty("phone", buyer == null ? "" : text(buyer, "phone"));
                cards.add(card);
            }
        }
        JsonArray paged = new JsonArray();
        for (int i = (page - 1) * total; i < Math.min(cards.size(), page * total); i++) {
            paged.add(cards.get(i));
        }
        JsonObject res = new JsonObject();
        res.add("data", paged);
        return answer(0, res);
    }

    /** Marks a plan that can be marked as finished, and answers its new status. */
    private JsonObject markPlan(Map<String, String> params) {
        JsonObject plan = find("plans", "plan_id", params.get("plan_id"));
        if (plan == null || plan.get("status").getAsInt() != 0) {
            return error(40002, "already marked");
        }
        plan.addProperty("status", 1);
        JsonObject res = new JsonObject();
        res.addProperty("status", 1);
        return answer(0, res);
    }

    /**
     * True when the time, in seconds, lies in the days from min_time to max_time; an empty min_time
     * is the first day of this month and an empty max_time is today (GMT+8), the app's first range.
     */
    static boolean inRange(long seconds, Map<String, String> params) {
        String min = params.get("min_time");
        String max = params.get("max_time");
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long end = max == null || max.isEmpty() ? today.getTimeInMillis() / 1000 : Long.parseLong(max);
        today.set(Calendar.DAY_OF_MONTH, 1);
        long start = min == null || min.isEmpty() ? today.getTimeInMillis() / 1000 : Long.parseLong(min);
        return seconds >= start && seconds < end + 24 * 3600;
    }

    static float percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 1000f / whole) / 10f;
    }

    /**
     * Sales statistics of the salesman, or of a leader's team, counted in the given days: sales
     * against the goal per series ("sale"), visitors and deals per visit ("consumer"), or buyers per
     * purchase possibility ("purpose").
     */
    private JsonObject consumerSale(Map<String, String> params) throws java.text.ParseException {
        String id = params.get("salesman_id");
        JsonObject res = new JsonObject();
        if ("sale".equals(params.get("judge"))) {
            Map<String, Integer> series = new java.util.LinkedHashMap<>();
            int total = 0;
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            for (JsonElement e : list("sales")) {
                JsonObject sale = e.getAsJsonObject();
                if (sees(id, sale) && inRange(day.parse(text(sale, "date") + " 12:00").getTime() / 1000, params)) {
                    int amount = sale.get("amount").getAsInt();
                    series.merge(text(sale, "series"), amount, Integer::sum);
                    total += amount;
                }
            }
            JsonArray detail = new JsonArray();
            for (Map.Entry<String, Integer> one : series.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("series", one.getKey());
                row.addProperty("proportion", String.valueOf(percent(one.getValue(), total)));
                row.addProperty("total_sales", String.valueOf(one.getValue()));
                detail.add(row);
            }
            res.addProperty("total_sale", total);
            res.add("sale_goal", find("salesmen", "id", id).get("sales_goal"));
            res.add("detail_sale", detail);
            return answer(0, res);
        }
        boolean visits = "consumer".equals(params.get("judge"));
        int[] people = new int[visits ? 4 : 6];
        int[] deals = new int[4];
        int all = 0;
        for (JsonElement e : list("consumers")) {
            JsonObject buyer = e.getAsJsonObject();
            if (sees(id, buyer) && inRange(buyer.get("receive_time").getAsLong(), params)) {
                int bucket = visits ? Math.min(3, Math.max(1, buyer.get("access_num").getAsInt())) : buyer.get("possibility").getAsInt();
                if (bucket > 0) {
                    people[bucket]++;
                    all++;
                    if (visits && buyer.get("trade_status").getAsInt() == 1) {
                        deals[bucket]++;
                    }
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (int bucket = 1; bucket < people.length; bucket++) {
            JsonObject row = new JsonObject();
            row.addProperty(visits ? "access_num" : "possibility", bucket);
            row.addProperty(visits ? "to_num" : "people_num", people[bucket]);
            row.addProperty("proportion", percent(people[bucket], all));
            if (visits) {
                row.addProperty("deal_ok", deals[bucket]);
                row.addProperty("rate", percent(deals[bucket], people[bucket]));
            }
            rows.add(row);
        }
        if (visits) {
            res.addProperty("total_num", all);
            res.add("consumer_info", rows);
        } else {
            float likely = percent(people[1] + people[2], all);
            res.addProperty("mass", all == 0 ? "暂无" : likely >= 50 ? "优质" : likely >= 30 ? "良好" : "一般");
            res.add("data", rows);
        }
        return answer(0, res);
    }

    /** A salesman's sales total, number of sales, buyers, buyers this month and deals this month. */
    private int[] figures(JsonObject salesman) {
        int[] figures = new int[5];
        String id = text(salesman, "id");
        for (JsonElement e : list("sales")) {
            if (text(e.getAsJsonObject(), "salesman_id").equals(id)) {
                figures[0] += e.getAsJsonObject().get("amount").getAsInt();
                figures[1]++;
            }
        }
        String month = format("yyyy-MM", System.currentTimeMillis() / 1000);
        for (JsonElement e : list("consumers")) {
            JsonObject buyer = e.getAsJsonObject();
            if (text(buyer, "salesman_id").equals(id)) {
                figures[2]++;
                boolean recent = format("yyyy-MM", buyer.get("receive_time").getAsLong()).equals(month);
                figures[3] += recent ? 1 : 0;
                figures[4] += recent && buyer.get("trade_status").getAsInt() == 1 ? 1 : 0;
            }
        }
        return figures;
    }

    /** The leader's salesmen, sorted by the field and in the direction asked for. */
    private JsonObject ranking(Map<String, String> params) {
        final String field = params.get("sort");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("salesmen")) {
            JsonObject salesman = e.getAsJsonObject();
            if (!text(salesman, "id").equals(params.get("salesman_id")) && text(salesman, "leader_id").equals(params.get("salesman_id"))) {
                int[] figures = figures(salesman);
                JsonObject row = new JsonObject();
                row.add("id", salesman.get("id"));
                row.add("username", salesman.get("username"));
                row.addProperty("picture", baseUrl() + text(salesman, "picture"));
                row.add("sales_goal", salesman.get("sales_goal"));
                row.addProperty("total_sale", figures[0]);
                row.addProperty("sales_ok", figures[1]);
                row.addProperty("ownernum", figures[2]);
                row.addProperty("isfinish", figures[0] >= salesman.get("sales_goal").getAsInt());
                rows.add(row);
            }
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(row -> row.get(field).getAsDouble());
        rows.sort("sort_desc".equals(params.get("order_style")) ? order.reversed() : order);
        JsonArray res = new JsonArray();
        rows.forEach(res::add);
        return answer(0, res);
    }

    /** One salesman's sales against the goal, buyers, this month's new buyers and deals, and conversion. */
    private JsonObject salesmanDetail(Map<String, String> params) {
        JsonObject salesman = find("salesmen", "id", params.get("salesman_id"));
        if (salesman == null) {
            return error(30002, "no such salesman");
        }
        int[] figures = figures(salesman);
        int deals = 0;
        for (JsonElement e : list("consumers")) {
            JsonObject buyer = e.getAsJsonObject();
            deals += text(buyer, "salesman_id").equals(text(salesman, "id")) && buyer.get("trade_status").getAsInt() == 1 ? 1 : 0;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("receive_consumer", figures[2]);
        detail.addProperty("new_consumer", figures[3]);
        detail.addProperty("new_trade", figures[4]);
        detail.addProperty("conversion", percent(deals, figures[2]));
        detail.addProperty("picture", baseUrl() + text(salesman, "picture"));
        detail.add("username", salesman.get("username"));
        detail.add("position", salesman.get("position"));
        JsonObject res = new JsonObject();
        res.addProperty("total_sale", figures[0]);
        res.add("sale_goal", salesman.get("sales_goal"));
        res.add("detail_sale", detail);
        return answer(0, res);
    }

    /** Stores a salesman's new goal; the goal they already have is refused. */
    private JsonObject saveGoal(Map<String, String> params) {
        JsonObject salesman = find("salesmen", "id", params.get("salesman_id"));
        if (salesman == null || text(salesman, "sales_goal").equals(params.get("sales_goal"))) {
            return error(50001, "same goal");
        }
        salesman.addProperty("sales_goal", Integer.parseInt(params.get("sales_goal")));
        return answer(0, salesman.get("sales_goal"));
    }

    /** The design schemes, without their products. */
    private JsonObject schemes(Map<String, String> params) {
        JsonArray schemes = new JsonArray();
        for (JsonElement e : list("schemes")) {
            JsonObject scheme = pictures(e.deepCopy()).getAsJsonObject();
            scheme.remove("products");
            schemes.add(scheme);
        }
        return answer(0, schemes);
    }

    /** Issues a new login code, as the web page that shows it as a QR code asks for. */
    private JsonObject issueQRCode(Map<String, String> params) {
        String code = "zgb-login-" + java.util.UUID.randomUUID();
        issuedCodes.add(code);
        JsonObject res = new JsonObject();
        res.addProperty("qr_code", code);
        return answer(0, res);
    }

    /** Logs a salesman in with an issued code, once; any other code is refused. */
    private JsonObject qrCodeLogin(Map<String, String> params) {
        if (find("salesmen", "id", params.get("id")) == null || !issuedCodes.remove(params.get("qr_code"))) {
            return error(60001, "invalid qr code");
        }
        return answer(0, null);
    }

    /** The stored buyer with this phone, if the phone is not empty. */
    JsonObject buyerWithPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : find("consumers", "phone", phone);
    }

    /** Stores an uploaded buyer under a new id; a phone that a stored buyer has is refused. */
    private JsonObject postConsumer(Map<String, String> params) {
        JsonObject consumer = new JsonParser().parse(params.get("consumer")).getAsJsonObject();
        if (buyerWithPhone(consumer.has("phone") ? consumer.get("phone").getAsString() : null) != null) {
            return error(20001, "phone exists");
        }
        int id = 1;
        for (JsonElement e : list("consumers")) {
            id = Math.max(id, e.getAsJsonObject().get("consumer_id").getAsInt() + 1);
        }
        consumer.remove("id");
        consumer.addProperty("consumer_id", id);
        list("consumers").add(consumer);
        JsonObject res = new JsonObject();
        res.addProperty("consumer_id", id);
        return answer(0, res);
    }

    private JsonObject login(Map<String, String> params) {
        JsonObject salesman = find("salesmen", "phone", params.get("phone"));
        if (salesman == null || !salesman.get("password").getAsString().equals(params.get("password"))) {
            return error(10001, "wrong phone or password");
        }
        JsonObject user = new JsonObject();
        user.add("id", salesman.get("id"));
        user.add("isleader", salesman.get("isleader"));
        user.add("username", salesman.get("username"));
        user.addProperty("picture", baseUrl() + salesman.get("picture").getAsString());
        return answer(0, user);
    }
}
