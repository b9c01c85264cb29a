package com.renbetia.stub;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renbetia.constants.ApiConstants;
import com.renbetia.utils.ParentAppEncrypter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * Stand-in for the school's servers, for tests and the start command: the school API
 * (/api/mapp4_v1.php: form field nskdata encrypted with the app's own ParentAppEncrypter, a
 * reply with res_stat "S"/"E"/"N" encrypted back), the fee portal's REST endpoints, the
 * public-IP look-up and the files the replies point at (stubs/server/files). Each reply is
 * computed from the state loaded from stubs/server/data/*.json and the request. It listens on a
 * free loopback port and points the app's server setting at itself.
 */
public class StubServer {

    /**
     * Answers one school API call (api_name) with the reply JSON.
     */
    public interface Api {
        JsonObject answer(JsonObject request);
    }

    /**
     * Answers one REST path with the reply body.
     */
    public interface Route {
        String answer(HttpExchange exchange, String body) throws IOException;
    }

    private static StubServer running;

    public final String base;
    public final State state;
    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final ParentAppEncrypter encrypter = new ParentAppEncrypter();
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastDone;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        state = new State(new File("stubs/server/data"), base);
        HomeApis.register(this);
        NoticeApis.register(this);
        ClassroomApis.register(this);
        AcademicApis.register(this);
        PlannerApis.register(this);
        FeeApis.register(this);
        LiveApis.register(this);
        http.createContext("/", this::handle);
        // Several requests at once: a socket.io long poll must not hold up the API calls.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    /**
     * Hands every request under the path to its own handler, bytes and status as they are (the
     * socket.io feed's forwarder).
     */
    public void context(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /**
     * Starts the server (once per process), with fresh state, and points the app at it. The
     * previous test's requests still in flight are answered first, and what their replies posted
     * to the main looper is dropped, so that none of it reaches this test's screens.
     */
    public static synchronized StubServer start() throws IOException {
        if (running != null) {
            long end = System.currentTimeMillis() + 5000;
            while ((running.open.get() > 0 || System.currentTimeMillis() - running.lastDone < 150) && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            running.http.stop(0);
            ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        }
        running = new StubServer();
        System.setProperty(ApiConstants.SERVER_PROPERTY, running.base);
        return running;
    }

    public void api(String name, Api api) {
        apis.put(name, api);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        open.incrementAndGet();
        try {
            String body = read(exchange.getRequestBody());
            if (path.equals("/api/mapp4_v1.php")) {
                reply(exchange, 200, "text/plain", schoolApi(form(body).get("nskdata")));
            } else if (path.startsWith("/files/")) {
                File file = new File("stubs/server/files", path.substring("/files/".length()));
                if (file.isFile()) {
                    reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", "not found");
                }
            } else if (routes.containsKey(path)) {
                String answer = routes.get(path).answer(exchange, body);
                reply(exchange, 200, answer.startsWith("<") ? "text/html" : "application/json", answer);
            } else if (path.equals("/")) {
                reply(exchange, 200, "text/plain", exchange.getRemoteAddress().getAddress().getHostAddress());
            } else {
                reply(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            lastDone = System.currentTimeMillis();
            open.decrementAndGet();
        }
    }

    /**
     * Decrypts the request (a plain JSON request gets a plain reply), checks the app and
     * installation keys, and dispatches on api_name.
     */
    String schoolApi(String nskdata) throws Exception {
        boolean plain = nskdata.trim().startsWith("{");
        JsonObject request = JsonParser.parseString(plain ? nskdata : encrypter.decrypt(nskdata)).getAsJsonObject();
        String name = State.str(request, "api_name");
        JsonObject answer;
        if (!apis.containsKey(name)) {
            answer = error("Unknown request " + name);
        } else if (State.str(request, "app_key").isEmpty()) {
            answer = error("Invalid app key");
        } else if (!"preAuth".equals(State.str(request, "inst_key")) && state.parent(request) == null) {
            answer = error("Invalid installation, please activate the app again");
        } else {
            answer = apis.get(name).answer(request);
        }
        return plain ? answer.toString() : encrypter.encrypt(answer.toString());
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("res_stat", "S");
        reply.add("res_data", data);
        return reply;
    }

    public static JsonObject error(String description) {
        JsonObject data = new JsonObject();
        data.addProperty("err_desc", description);
        JsonObject reply = new JsonObject();
        reply.addProperty("res_stat", "E");
        reply.add("res_data", data);
        return reply;
    }

    public static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * A JSON reply goes gzip-compressed to a client whose Accept-Encoding names gzip, as a web
     * server does.
     */
    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (type.equals("application/json") && accepted != null && accepted.contains("gzip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(bytes);
            }
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            bytes = out.toByteArray();
        }
        reply(exchange, status, type, bytes);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
