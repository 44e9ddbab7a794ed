/*
 * Stand-in for the app's backend, which is not here: a plain JSON-over-HTTP server on 127.0.0.1
 * that answers from a data set. See the class comment.
 */
package server;

import com.belmedor.base.util.DESUtil;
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
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the app's backend, which is not here: a plain HTTP server on 127.0.0.1 that answers
 * each request with what its data set gives for the method and path (the query and body do not
 * choose the answer), and records every request it got. A route may be DES-encrypted, as the
 * app's DESUtil expects of the replies that it decrypts.
 *
 * Run: {@code server.StandInServer [port] [data.json]}, by default port 8090 and
 * stubs/server/data.json, an array of {"method", "path", "status", "body", "des"}.
 */
public class StandInServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private static class Reply {
        final int status;
        final String body;
        final boolean des;

        Reply(int status, String body, boolean des) {
            this.status = status;
            this.body = body;
            this.des = des;
        }
    }

    private final HttpServer server;
    private final Map<String, Reply> routes = Collections.synchronizedMap(new HashMap<String, Reply>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Answers METHOD PATH with this status and body. */
    public StandInServer route(String method, String path, int status, String body) {
        return route(method, path, status, body, false);
    }

    /** As {@link #route(String, String, int, String)}, the body DES-encrypted when des is true. */
    public StandInServer route(String method, String path, int status, String body, boolean des) {
        routes.put(method + " " + path, new Reply(status, body, des));
        return this;
    }

    /** Adds the routes of a data set: a JSON array of {"method", "path", "status", "body", "des"}. */
    public StandInServer load(Reader data) {
        JsonArray array = JsonParser.parseReader(data).getAsJsonArray();
        for (JsonElement element : array) {
            JsonObject entry = element.getAsJsonObject();
            JsonElement body = entry.get("body");
            String text = body == null || body.isJsonNull() ? ""
                    : body.isJsonPrimitive() ? body.getAsString() : new Gson().toJson(body);
            route(entry.get("method").getAsString(), entry.get("path").getAsString(),
                    entry.has("status") ? entry.get("status").getAsInt() : 200, text,
                    entry.has("des") && entry.get("des").getAsBoolean());
        }
        return this;
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give UrlApi: http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        requests.add(new Request(method, path, exchange.getRequestURI().getRawQuery(),
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Reply reply = routes.get(method + " " + path);
        if (reply == null) {
            reply = new Reply(404, "{\"status\":404,\"message\":\"no route: " + method + " " + path + "\"}", false);
        }
        byte[] body = (reply.des ? encrypt(reply.body) : reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** DES (ECB, PKCS5 padding) with the key of the app's setting (DESUtil), as Base64 text. */
    public static String encrypt(String text) {
        try {
            String key = System.getProperty(DESUtil.KEY_PROPERTY, DESUtil.DEFAULT_KEY);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String data = args.length > 1 ? args[1] : "stubs/server/data.json";
        StandInServer server = new StandInServer(port);
        try (Reader reader = Files.newBufferedReader(Paths.get(data), StandardCharsets.UTF_8)) {
            server.load(reader);
        }
        server.start();
        System.out.println("stand-in server on " + server.url() + " with " + data);
    }
}
