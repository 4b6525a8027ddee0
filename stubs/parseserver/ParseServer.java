/*
 * Stand-in for the Parse server that serves the ad configuration, which cannot be had here: a
 * small local HTTP server answering the Parse REST query on classes/<name>, filtered by its
 * "where" equalities, from a JSON data file ({"applicationId": ..., "classes": {name: [rows]}})
 * read on each request. A request with another application id is refused.
 */
package parseserver;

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
import java.util.Iterator;

/**
 * Binds to loopback on a port the system picks, so url() gives the address only after
 * construction, and each request rereads the data file, so edits to it apply without a restart.
 */
public class ParseServer {
    private final HttpServer server;
    private final File data;

    public ParseServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/parse/classes/", this::handle);
        server.start();
    }

    /**
     * The server URL to give the Parse SDK.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/parse/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject db = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            if (!db.getString("applicationId").equals(exchange.getRequestHeaders().getFirst("X-Parse-Application-Id"))) {
                reply(exchange, 403, "{\"error\":\"unauthorized\"}");
                return;
            }
            JSONObject params = params(exchange);
            String className = exchange.getRequestURI().getPath().substring("/parse/classes/".length());
            JSONArray rows = db.getJSONObject("classes").optJSONArray(className);
            JSONObject where = params.has("where") ? new JSONObject(params.getString("where")) : new JSONObject();
            // With no limit parameter every matching row is returned, unlike Parse Server, whose
            // default limit is 100.
            int limit = params.has("limit") ? params.getInt("limit") : Integer.MAX_VALUE;
            JSONArray results = new JSONArray();
            for (int i = 0; rows != null && i < rows.length() && results.length() < limit; i++) {
                if (matches(rows.getJSONObject(i), where)) {
                    results.put(rows.getJSONObject(i));
                }
            }
            reply(exchange, 200, new JSONObject().put("results", results).toString());
        } catch (Exception e) {
            reply(exchange, 400, "{\"code\":102,\"error\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
    }

    /**
     * The query's parameters: the URL's query string, and a JSON body's fields.
     */
    private static JSONObject params(HttpExchange exchange) throws Exception {
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        if (body.size() > 0) {
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key) instanceof JSONObject ? json.get(key).toString() : json.get(key));
            }
        }
        return params;
    }

    private static boolean matches(JSONObject row, JSONObject where) {
        for (Iterator<String> keys = where.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Only plain equality is checked here: an operator constraint such as {"$gt": 1} is
            // compared as a whole object, while Parse Server evaluates it as a query operator.
            if (!where.opt(key).equals(row.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
