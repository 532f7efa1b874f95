// Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK HttpServer and
// Gson) on 127.0.0.1 that keeps its state in memory, seeded from data.json beside it, and computes
// every answer from that state and what the app posted. It serves the endpoints the app's jobs call.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** One answer to one request: the request's query and form fields in, a JSON answer out. */
    interface Handler {
        JsonObject handle(Map<String, String> params);
    }

    private static final String DATA = "stubs/server/stubserver/data.json";
    private static StubServer instance;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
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
        if (handler == null) {
            status = 404;
            body = new byte[0];
        } else {
            synchronized (this) {
                body = new Gson().toJson(handler.handle(params)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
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
