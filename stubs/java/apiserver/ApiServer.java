// Stands in for the app's API server (Constants.SERVER): the /api/*.php endpoints and the two media
// folders, answered from stubs/data.json and stubs/media; what requests add is kept in memory.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {
    private final HttpServer http;
    private final JsonObject data;
    private final Path media;

    private ApiServer(int port, String dataFile) throws IOException {
        Path file = Paths.get(dataFile).toAbsolutePath();
        data = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("users", new JsonArray());
        data.add("ratings", new JsonArray());
        data.add("counts", new JsonObject());
        data.add("time_spent", new JsonObject());
        media = file.getParent().resolve("media");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port, String dataFile) throws IOException {
        return new ApiServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("listening on 127.0.0.1:" + start(Integer.parseInt(args[0]), args[1]).port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Everything the server holds: the data file's institutes and attractions, plus users, ratings, counts, time_spent. */
    public synchronized JsonObject kept() {
        return data.deepCopy();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), kept = null, type = "application/json";
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject ok = status("success");
        JsonElement out = ok;
        byte[] body = null;
        int code = 200;
        String id = p.getOrDefault("attraction_id", "");
        switch (path) {
            case "/api/register.php":
                String name = p.getOrDefault("name", "");
                boolean taken = false;
                for (JsonElement u : data.getAsJsonArray("users"))
                    taken |= u.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name);
                if (name.isEmpty() || taken) {
                    out = status("failed");
                    out.getAsJsonObject().addProperty("message", taken ? "Already registered" : "Name is missing");
                    break;
                }
                JsonObject user = new JsonObject();
                user.addProperty("user_id", String.valueOf(data.getAsJsonArray("users").size() + 1));
                for (Map.Entry<String, String> e : p.entrySet()) user.addProperty(e.getKey(), e.getValue());
                data.getAsJsonArray("users").add(user);
                ok.add("user_id", user.get("user_id"));
                kept = "user " + user;
                break;
            case "/api/get_institutes.php":
                out = data.get("institutes");
                break;
            case "/api/get_attractions.php":
                out = new JsonArray();
                for (JsonElement a : data.getAsJsonArray("attractions"))
                    if (a.getAsJsonObject().get("institute_id").getAsString().equals(p.get("institute_id"))) out.getAsJsonArray().add(a);
                break;
            case "/api/update_attraction_count.php":
            case "/api/visitors_count.php":
            case "/api/rate_experience.php":
                boolean rate = path.contains("rate"), visit = path.contains("update");
                if (!has(rate ? "institutes" : "attractions", rate ? p.get("institute_id") : id)) {
                    code = 404;
                    out = status("failed");
                } else if (rate) {
                    JsonObject r = new JsonObject();
                    r.addProperty("institute_id", p.get("institute_id"));
                    r.addProperty("rating", p.get("rating"));
                    data.getAsJsonArray("ratings").add(r);
                    kept = "rating " + r;
                } else {
                    JsonObject m = data.getAsJsonObject(visit ? "counts" : "time_spent");
                    long n = (m.has(id) ? m.get(id).getAsLong() : 0) + (visit ? 1 : Long.parseLong(p.get("time")));
                    m.addProperty(id, n);
                    ok.addProperty(visit ? "count" : "time_spent", n);
                    kept = (visit ? "counts " : "time_spent ") + id + "=" + n;
                }
                break;
            default:
                Path f = media.resolve(path.substring(1));
                if ((path.startsWith("/admin/uploads/images/client_images/") || path.startsWith("/user/uploads/media/attractions_media/"))
                        && !path.contains("..") && Files.isRegularFile(f)) {
                    body = Files.readAllBytes(f);
                    type = URLConnection.guessContentTypeFromName(f.toString());
                    if (type == null) type = "application/octet-stream";
                } else {
                    code = 404;
                    out = status("failed");
                }
        }
        if (body == null) body = out.toString().getBytes(StandardCharsets.UTF_8);
        System.out.println(ex.getRequestMethod() + " " + path + " " + p + " -> " + code);
        if (kept != null) System.out.println("kept " + kept);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private boolean has(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        return false;
    }

    private static JsonObject status(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s);
        return o;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
