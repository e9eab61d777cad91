/*
 * Stand-in for the app's back end, which can't be had: a small working replacement on loopback,
 * written from the app's calls. Its data is seeded from seed.json beside it and kept in memory; the
 * SMS gateway is replaced by printing each code to the log. Run it on its own with main (a port
 * argument), or start it in-process from tests.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** Answers one endpoint: the form that was posted in, the data of a code-200 answer out. */
    public interface Route {
        Object answer(Map<String, String> form) throws ApiException;
    }

    /** An answer with a code other than 200 and the message the app shows. */
    public static class ApiException extends Exception {
        final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();

    /** All data, seeded from seed.json: one array per kind of record. */
    public final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> webPages = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private HttpServer http;
    private String baseUrl;

    public StubServer() {
        data = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        UserRoutes.register(this);
        ServiceRoutes.register(this);
        ParkRoutes.register(this);
        MailRoutes.register(this);
        AccountRoutes.register(this);
        EvaluationRoutes.register(this);
        FeedbackRoutes.register(this);
        ConsultRoutes.register(this);
        RepairRoutes.register(this);
        MeetingOrderRoutes.register(this);
        MeetingRentRoutes.register(this);
        RoomRoutes.register(this);
    }

    /** Serves path (below /v_1_app/, letter case as the app writes it). */
    public void route(String path, Route route) {
        routes.put("/v_1_app/" + path, route);
    }

    /** Serves the web page at path below /v_1_app/h5/ (GET, the query as form, the answer as HTML). */
    public void webPage(String path, Route route) {
        webPages.put("/v_1_app/h5/" + path, route);
    }

    /** The address the server answers on, for the links of its web pages. */
    public String baseUrl() {
        return baseUrl;
    }

    /** Starts on loopback; port 0 takes a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Route webPage = webPages.get(exchange.getRequestURI().getPath());
        if (webPage != null) {
            String html;
            try {
                html = String.valueOf(webPage.answer(parseForm(String.valueOf(exchange.getRequestURI().getRawQuery()))));
            } catch (ApiException e) {
                html = e.getMessage();
            }
            send(exchange, "text/html; charset=utf-8", html);
            return;
        }
        JsonObject answer = new JsonObject();
        Route route = routes.get(exchange.getRequestURI().getPath());
        try {
            if (route == null) {
                throw new ApiException(404, "接口不存在");
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer.add("data", GSON.toJsonTree(route.answer(form)));
            answer.addProperty("code", 200);
            answer.addProperty("msg", "success");
        } catch (ApiException e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("code", 500);
            answer.addProperty("msg", "服务器错误");
        }
        send(exchange, "application/json; charset=utf-8", answer.toString());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The records of one kind, e.g. "members". */
    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The record of that kind whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement element : table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /**
     * One page of the records: page counts from 1, the page size is the form's sizeKey (page_count
     * or page_size, 10 when missing). A page past the end is empty.
     */
    public static JsonArray page(JsonArray all, Map<String, String> form, String sizeKey) {
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        int size = Integer.parseInt(form.getOrDefault(sizeKey, "10"));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            slice.add(all.get(i));
        }
        return slice;
    }

    /** The answer {"list": items} that the list screens read. */
    public static JsonObject list(JsonElement items) {
        JsonObject answer = new JsonObject();
        answer.add("list", items);
        return answer;
    }

    /** The next free id of that kind, as the string the app keeps. */
    public String nextId(String table) {
        int max = 0;
        for (JsonElement element : table(table)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return String.valueOf(max + 1);
    }

    /** Starts a session for the member and returns its token. */
    String newToken(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member.get("id").getAsString());
        return token;
    }

    void endSession(String token) {
        tokens.remove(token);
    }

    /** The member whose session the form's token is; a missing or ended one is refused. */
    public JsonObject member(Map<String, String> form) throws ApiException {
        String id = tokens.get(form.get("token"));
        if (id == null) {
            throw new ApiException(401, "登录已失效，请重新登录");
        }
        return find("members", "id", id);
    }

    /** "Sends" a six-digit code to the phone: the log stands in for the SMS gateway. */
    String sendCode(String mobile) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] code " + code + " to " + mobile);
        return code;
    }

    /** The last code sent to the phone and not yet used, as the phone's owner would read it. */
    public String sentCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Uses up the code sent to the phone; a wrong or missing one is refused. */
    void checkCode(String mobile, String code) throws ApiException {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new ApiException(400, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    public static void main(String[] args) throws IOException {
        String url = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + url + " (the app: -Dllt.base_url=" + url + ")");
    }
}
