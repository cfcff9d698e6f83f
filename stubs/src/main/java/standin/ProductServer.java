// Stand-in for the product's web server (licence login, release status, skins/capes, register page)
// and for the public synced-lyrics service. Serves files from a folder on 127.0.0.1; login always refuses.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/**
 * Folder layout: {@code release.properties} (tag, name, page, download), {@code skins/<user>.png},
 * {@code skins/slim.txt} (users with the slim model, one a line), {@code capes/<user>.png},
 * {@code lyrics/<artist> - <title>.lrc} (rows {@code [mm:ss.xx] text}).
 */
public final class ProductServer implements AutoCloseable {
    private final Path root;
    private final HttpServer server;
    /** "METHOD path?query" of every request, added once it is answered. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ProductServer(Path root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ProductServer server = new ProductServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        java.lang.System.out.println(server.url());
    }

    public Path root() {
        return root;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try (exchange) {
            switch (path) {
                case "/api/login.php" -> {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("success", false);
                    reply.addProperty("message", "Kirish rad etildi: litsenziya topilmadi");
                    send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
                case "/api/status.php" -> status(exchange);
                case "/api/skin.php", "/api/cape.php" -> image(exchange, path.contains("skin") ? "skins" : "capes", query.get("username"));
                case "/register.php" -> send(exchange, 200, "text/html; charset=utf-8",
                        "<html><body><h1>Ro'yxatdan o'tish</h1></body></html>".getBytes(StandardCharsets.UTF_8));
                case "/api/get" -> {
                    // Matches on artist and title alone and ignores album_name and duration, which
                    // the lyrics service also uses to pick a record.
                    Path file = find("lyrics", query.get("artist_name") + " - " + query.get("track_name") + ".lrc");
                    if (file == null) send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                    else send(exchange, 200, "application/json", song(file).toString().getBytes(StandardCharsets.UTF_8));
                }
                case "/api/search" -> search(exchange, query.getOrDefault("q", ""));
                default -> send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        }
    }

    private void status(HttpExchange exchange) throws IOException {
        Path file = root.resolve("release.properties");
        if (!Files.exists(file)) {
            send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Properties release = new Properties();
        try (var reader = Files.newBufferedReader(file)) {
            release.load(reader);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("tag_name", release.getProperty("tag"));
        reply.addProperty("name", release.getProperty("name"));
        reply.addProperty("html_url", release.getProperty("page"));
        reply.addProperty("download_url", release.getProperty("download"));
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange, String folder, String user) throws IOException {
        Path file = user == null ? null : find(folder, user + ".png");
        if (file == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Path slim = root.resolve("skins/slim.txt");
        if (folder.equals("skins") && Files.exists(slim)
                && Files.readAllLines(slim).stream().anyMatch(line -> line.trim().equalsIgnoreCase(user))) {
            exchange.getResponseHeaders().add("X-Vexl-Skin-Model", "slim");
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    // Every word of the query must appear in "<artist> - <title>"
    private void search(HttpExchange exchange, String q) throws IOException {
        JsonArray found = new JsonArray();
        Path folder = root.resolve("lyrics");
        if (Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                for (Path file : files.sorted().toList()) {
                    String name = file.getFileName().toString().toLowerCase();
                    if (name.endsWith(".lrc") && Stream.of(q.toLowerCase().split("\\s+")).allMatch(name::contains)) {
                        found.add(song(file));
                    }
                }
            }
        }
        send(exchange, 200, "application/json", found.toString().getBytes(StandardCharsets.UTF_8));
    }

    // The file in the folder with this name in any letter case, or null
    private Path find(String folder, String name) throws IOException {
        if (!Files.isDirectory(root.resolve(folder))) return null;
        try (Stream<Path> files = Files.list(root.resolve(folder))) {
            return files.filter(file -> file.getFileName().toString().equalsIgnoreCase(name)).findFirst().orElse(null);
        }
    }

    /**
     * Gives only artistName, trackName and syncedLyrics; the lyrics service's records also hold
     * fields such as id, albumName, duration and plainLyrics.
     */
    private static JsonObject song(Path file) throws IOException {
        String name = file.getFileName().toString().replaceAll("\\.lrc$", "");
        int dash = name.indexOf(" - ");
        JsonObject song = new JsonObject();
        song.addProperty("artistName", dash < 0 ? "" : name.substring(0, dash));
        song.addProperty("trackName", dash < 0 ? name : name.substring(dash + 3));
        song.addProperty("syncedLyrics", Files.readString(file));
        return song;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
    }
}
