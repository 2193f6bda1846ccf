/*
 * Stand-in for the app's backend server, which cannot be had here. It serves what the app's
 * view models call, from the seed file (stubs/server/seed.json), computing every answer from
 * that data. Changes (comments, uploaded pictures) are kept in memory only and are not written
 * back to the seed file. Uses only the JDK's com.sun.net.httpserver and Gson.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStandIn {
    private static final String JSON = "application/json; charset=utf-8";

    private record Reply(int status, String type, byte[] bytes) {}

    private final JsonObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int uploadCount = 0;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    public BackendStandIn(int port) {
        this(port, Path.of("stubs/server/seed.json"));
    }

    public BackendStandIn(int port, Path seed) {
        try {
            data = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public BackendStandIn start() { server.start(); return this; }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://localhost:" + port() + "/"; }
    public void stop() { server.stop(0); executor.shutdownNow(); }

    public static void main(String[] args) throws InterruptedException {
        BackendStandIn s = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, body);
            }
        } catch (RuntimeException e) {
            reply = error(500, "Stand-in failure: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.bytes().length == 0 ? -1 : reply.bytes().length);
        try (var out = ex.getResponseBody()) { out.write(reply.bytes()); }
    }

    private Reply route(String method, String path, Map<String, String> q, byte[] body) {
        String[] p = path.replaceAll("^/+|/+$", "").split("/");
        String want; // the method the matched path accepts
        if (path.startsWith("/media/") && path.length() > 7) {
            want = "GET";
        } else if (p.length < 2 || !p[0].equals("api")) {
            return error(404, "No such path: " + path);
        } else if (p.length == 3 && p[1].equals("users") && p[2].equals("check")) {
            want = "GET";
        } else if (p.length == 3 && p[1].equals("users") && p[2].equals("picture")) {
            want = "POST";
        } else if (p.length == 3 && (p[1].equals("realtors") || p[1].equals("documents"))) {
            want = "GET";
        } else if (p.length == 2 && p[1].equals("notifications")) {
            want = "GET";
        } else if (p.length == 4 && p[1].equals("notifications") && p[3].equals("comments")) {
            want = "POST";
        } else {
            return error(404, "No such path: " + path);
        }
        if (!method.equals(want)) return error(405, "Method " + method + " is not allowed for " + path + "; use " + want);
        if (p[0].equals("media")) return media(path.substring(1));
        return switch (p[1]) {
            case "users" -> p[2].equals("check") ? checkUser(q.getOrDefault("email", "")) : picture(q.getOrDefault("email", ""), body);
            case "realtors" -> realtors(p[2]);
            case "documents" -> document(p[2]);
            default -> p.length == 2 ? notifications(q.get("filter")) : comment(p[2], body);
        };
    }

    private Reply checkUser(String email) {
        JsonObject user = findUser(email);
        return user != null ? ok(user) : error(404, "No user is registered with " + email);
    }

    private Reply picture(String email, byte[] body) {
        JsonObject user = findUser(email);
        if (user == null) return error(404, "No user is registered with " + email);
        if (body.length == 0) return error(400, "No picture was sent");
        String name = "media/profile-" + (++uploadCount) + ".jpg";
        uploads.put(name, body);
        user.addProperty("profile_pic", name);
        return ok(user);
    }

    private Reply realtors(String id) {
        JsonArray out = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("realtors"))
            if (r.getAsJsonObject().get("id").getAsString().equals(id)) out.add(r);
        return ok(out);
    }

    private Reply notifications(String filter) {
        if (!"0".equals(filter) && !"1".equals(filter))
            return error(400, "The filter must be 1 (with comments) or 0 (without comments)"
                    + (filter == null ? "; none was given" : ", not " + filter));
        boolean withComments = filter.equals("1");
        JsonArray results = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            int count = n.getAsJsonArray("comments").size();
            if ((count > 0) != withComments) continue;
            JsonObject r = new JsonObject();
            for (String key : new String[] {"id", "date", "type", "body"}) r.add(key, n.get(key).deepCopy());
            r.addProperty("comment_count", count);
            results.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        return ok(out);
    }

    private Reply comment(String id, byte[] body) {
        JsonObject n = findById("notifications", id);
        if (n == null) return error(404, "Notification " + id + " was not found");
        String text = "";
        try {
            JsonElement c = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("comment");
            if (c != null && c.isJsonPrimitive()) text = c.getAsString();
        } catch (RuntimeException e) {
            return error(400, "The body must be JSON like {\"comment\":\"text\"}");
        }
        if (text.isBlank()) return error(400, "A comment cannot be empty");
        JsonArray comments = n.getAsJsonArray("comments");
        comments.add(text);
        JsonObject out = new JsonObject();
        out.add("id", n.get("id"));
        out.addProperty("comment", text);
        out.addProperty("comment_count", comments.size());
        return ok(out);
    }

    private Reply document(String id) {
        JsonObject d = findById("documents", id);
        return d != null ? ok(d) : error(404, "Document " + id + " was not found");
    }

    private Reply media(String name) {
        if (uploads.containsKey(name)) return new Reply(200, "image/jpeg", uploads.get(name));
        JsonObject media = data.getAsJsonObject("media");
        if (media != null && media.has(name))
            return new Reply(200, "text/plain; charset=utf-8", media.get(name).getAsString().getBytes(StandardCharsets.UTF_8));
        return error(404, "No media named " + name);
    }

    private JsonObject findUser(String email) {
        for (JsonElement u : data.getAsJsonArray("users"))
            if (u.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return u.getAsJsonObject();
        return null;
    }

    private JsonObject findById(String collection, String id) {
        int wanted;
        try { wanted = Integer.parseInt(id); } catch (NumberFormatException e) { return null; }
        for (JsonElement e : data.getAsJsonArray(collection))
            if (e.getAsJsonObject().get("id").getAsInt() == wanted) return e.getAsJsonObject();
        return null;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Reply(status, JSON, o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
