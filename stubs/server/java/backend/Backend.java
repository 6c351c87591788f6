// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Backend.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server: a small HTTP server on the JDK's com.sun.net.httpserver
 * that answers the calls the app makes, in the app's wire format (form-encoded requests, JSON
 * replies). State lives in memory, in tables seeded from the files in stubs/server/seed/.
 * Paths: /api/ (main API), /api1/ (orders), /apiP/ (points), /razor/ (payment orders),
 * /ifsc/ (the IFSC lookup). Start it alone with: java backend.Backend [port].
 */
public class Backend {
    /** The token the app sends as its Bearer on Bannernew (YoutubeConfig.gettoken). */
    public static final String TOKEN = System.getProperty("alkanir.token", "alkanir-app");

    public interface Endpoint {
        /** Returns the reply: a JSONObject, or null for 404. */
        Object answer(Request request) throws Exception;
    }

    /** One request: its method, headers, and the query and form fields (repeated keys kept). */
    public static class Request {
        public final String method, path;
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            parse(body);
        }
        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
        /** The field's first value, or "" when it was not sent. */
        public String get(String name) {
            List<String> values = fields.get(name);
            return values == null ? "" : values.get(0);
        }
        public boolean has(String name) {
            return fields.containsKey(name);
        }
        public List<String> all(String name) {
            return fields.getOrDefault(name, new ArrayList<>());
        }
        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }
    }

    /** Rows of one kind, each a JSONObject; an added row without an "id" gets the next one. */
    public static class Table {
        public final List<JSONObject> rows = new ArrayList<>();
        private int next = 1;

        public synchronized JSONObject add(JSONObject row) throws Exception {
            if (!row.has("id")) row.put("id", String.valueOf(next));
            if (row.optString("id").matches("\\d{1,9}")) next = Math.max(next, Integer.parseInt(row.optString("id")) + 1);
            rows.add(row);
            return row;
        }
        public synchronized List<JSONObject> where(String key, String value) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : rows) if (row.optString(key).equals(value)) found.add(row);
            return found;
        }
        public synchronized JSONObject find(String key, String value) {
            for (JSONObject row : rows) if (row.optString(key).equals(value)) return row;
            return null;
        }
        public synchronized void remove(JSONObject row) {
            rows.remove(row);
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Table> tables = new HashMap<>();
    public final Accounts accounts;

    /** Starts on the given port (0: any free one), seeded from stubs/server/seed/. */
    public Backend(int port) throws Exception {
        seed(new File(System.getProperty("alkanir.seed", "stubs/server/seed")));
        accounts = new Accounts(this);
        new Catalogue(this);
        new Shop(this);
        new Orders(this);
        new Recharge(this);
        new Wallet(this);
        new Community(this);
        new Trade(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }
    /** The base the app's "alkanir.server" setting points at. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }
    public void stop() {
        http.stop(0);
    }
    public synchronized Table table(String name) {
        return tables.computeIfAbsent(name, k -> new Table());
    }
    /** Registers an answer for a path such as "/api/login". */
    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void seed(File dir) throws Exception {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) throw new IOException("no seed data in " + dir.getAbsolutePath());
        for (File file : files) {
            JSONArray rows = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Table table = table(file.getName().replace(".json", ""));
            for (int i = 0; i < rows.length(); i++) table.add(rows.getJSONObject(i));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        try {
            Request request = new Request(exchange, read(exchange.getRequestBody()));
            Endpoint endpoint = routes.get(request.path);
            Object answer;
            synchronized (this) {
                answer = endpoint == null ? null : endpoint.answer(request);
            }
            if (answer == null) {
                code = 404;
                reply = "{\"error\":\"not found\"}";
            } else {
                if (answer instanceof Accounts.Unauthorized) code = 401;
                reply = answer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The app's standard reply: {"response":[{"success":…,"message":…,"data":[…]}]}. */
    public static JSONObject envelope(boolean success, String message, JSONArray data) throws Exception {
        JSONObject first = new JSONObject();
        first.put("success", success ? "true" : "false");
        first.put("message", message);
        first.put("data", data == null ? new JSONArray() : data);
        return new JSONObject().put("response", new JSONArray().put(first));
    }
    public static JSONObject ok(JSONArray data) throws Exception {
        return envelope(true, "", data);
    }
    public static JSONObject ok(JSONObject row) throws Exception {
        return envelope(true, "", new JSONArray().put(row));
    }
    public static JSONObject fail(String message) throws Exception {
        return envelope(false, message, new JSONArray());
    }
    /** The first object of a reply's "response" array, to add keys beside "data". */
    public static JSONObject head(JSONObject reply) throws Exception {
        return reply.getJSONArray("response").getJSONObject(0);
    }
    public static JSONArray array(List<JSONObject> rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) array.put(row);
        return array;
    }
    public static String today() {
        return java.time.LocalDate.now().toString();
    }
    /** The date and time, as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on " + backend.url());
    }
}
