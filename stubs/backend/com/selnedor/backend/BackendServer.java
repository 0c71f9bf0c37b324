package com.selnedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server, which can't be had here. It serves the four calls of
 * APIInterface (apps/latest, apps/detail, apps/exchange, apps/album) on a free loopback port from a
 * JSON data file: "latest" is a list, the other three map an id to a list. It picks the entries of
 * the id asked, returns at most the "pages" count asked, wraps them in ResponseServer's envelope,
 * and answers an unknown id with hasError, a message and an error code.
 */
public class BackendServer {
    /** The path of each request served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final JsonObject data;
    private final HttpServer server;

    public BackendServer(String dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apps/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/apps/".length());
        requests.add(call);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        JsonElement section = data.get(call);
        String id = query.get("category_id");
        JsonElement items = section == null || section.isJsonArray() ? section : section.getAsJsonObject().get(id);

        JsonObject body = new JsonObject();
        body.addProperty("hasError", items == null);
        if (items == null) {
            body.addProperty("messages", "Unknown id: " + id);
            JsonArray errors = new JsonArray();
            errors.add(new JsonPrimitive("404"));
            body.add("errors", errors);
        } else {
            JsonArray all = items.getAsJsonArray();
            int count = query.containsKey("pages") ? Integer.parseInt(query.get("pages")) : all.size();
            JsonArray page = new JsonArray();
            for (int i = 0; i < Math.min(count, all.size()); i++) {
                page.add(all.get(i));
            }
            body.add("items", page);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
