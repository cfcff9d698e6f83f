/*
 * A singleton that sends the user name, password and a hashed machine id to a login endpoint and
 * keeps the outcome in volatile fields that other threads read. loginAsync runs the request on a
 * pool thread. On success it saves the user name to disk, loads that user's skin and cape and
 * hands the name and head to the accent manager. Network and parse failures come back as a failed
 * LoginResult, never as an exception. logout removes the skin and cape but keeps the saved name.
 */
package norvirex.uk.daduncs.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norvirex.uk.daduncs.managers.AccentManager;
import norvirex.uk.daduncs.skin.CustomSkinManager;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HexFormat;
import java.util.concurrent.CompletableFuture;

/**
 * The licence check. Only a login the server accepts logs in; the server's message is shown
 * otherwise.
 */
public final class VexlAuth {
    private static final VexlAuth INSTANCE = new VexlAuth();

    public static VexlAuth getInstance() {
        return INSTANCE;
    }

    public record LoginResult(boolean success, String message) {
    }

    /**
     * Lives in the same systemconfigv2 folder that the System managers use.
     */
    private final Path userFile = net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir()
            .resolve("systemconfigv2").resolve("vexl_user.txt");
    /**
     * Computed once, when the singleton is built, and never changed.
     */
    private final String hwid = hwid();
    /**
     * These fields are volatile because login writes them on a pool thread while the getters are
     * called from other threads.
     */
    private volatile boolean loggedIn;
    private volatile String username = "";
    private volatile boolean banned;
    private volatile String banReason = "";

    private VexlAuth() {
        // The last user name is kept only to prefill the login field.
        try {
            // A missing or unreadable file leaves the name empty; any error here is swallowed.
            if (Files.exists(userFile)) username = Files.readString(userFile).trim();
        } catch (Exception ignored) {
        }
    }

    public String getServerUrl() {
        // The vexl.server system property overrides the default. Trailing slashes are stripped so
        // that appending the endpoint path never gives a double slash.
        return System.getProperty("vexl.server", "https://updates.example").replaceAll("/+$", "");
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getUsername() {
        return username;
    }

    public boolean isBanned() {
        return banned;
    }

    public String getBanReason() {
        return banReason;
    }

    public String getHwid() {
        return hwid;
    }

    public CompletableFuture<LoginResult> loginAsync(String user, String password) {
        // Runs on the common fork-join pool, so the future completes off the caller's thread.
        return CompletableFuture.supplyAsync(() -> login(user, password));
    }

    private LoginResult login(String user, String password) {
        try {
            // Each value is URL-encoded so that an "&" or "=" in a password cannot break the form
            // apart.
            String form = "username=" + encode(user) + "&password=" + encode(password) + "&hwid=" + encode(hwid);
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(getServerUrl() + "/api/login.php"))
                    .timeout(Duration.ofSeconds(8))
                    .header("User-Agent", "Vexl-GG-Client")
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form))
                    .build();
            HttpResponse<String> response = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()
                    .send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            JsonObject reply;
            try {
                // A body that is not a JSON object becomes a failure that reports only the status
                // code.
                reply = JsonParser.parseString(response.body()).getAsJsonObject();
            } catch (Exception e) {
                return new LoginResult(false, "Server xatosi: HTTP " + response.statusCode());
            }
            String message = text(reply, "message", "Server xatosi: HTTP " + response.statusCode());
            // Ban state and reason are overwritten from every parsed reply, including failed
            // logins, so a rejected attempt can still mark the user as banned.
            banned = reply.has("banned") && reply.get("banned").getAsBoolean();
            banReason = text(reply, "reason", "");
            // Success needs all three: status 200, a success key, and that key being true. A 200
            // reply with success false still fails and carries the server's message.
            if (response.statusCode() != 200 || !reply.has("success") || !reply.get("success").getAsBoolean()) {
                return new LoginResult(false, message);
            }
            username = user;
            try {
                // Saving the name is best effort; a failed write does not stop the login.
                Files.createDirectories(userFile.getParent());
                Files.writeString(userFile, user);
            } catch (Exception ignored) {
            }
            // Set before the skin and cape load, so another thread can see a logged-in user whose
            // skin is not ready yet.
            loggedIn = true;
            CustomSkinManager.getInstance().loadSkin(user);
            CustomSkinManager.getInstance().loadCape(user);
            // This is null while System has not initialised, and the accent step is then skipped.
            AccentManager accent = accent();
            if (accent != null) accent.setVexlUser(user, CustomSkinManager.getInstance().getHead(user));
            return new LoginResult(true, message);
        } catch (Exception e) {
            // When the exception has no message, the exception's class name is shown instead.
            return new LoginResult(false, "Serverga ulanib bo'lmadi: "
                    + (e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
        }
    }

    public void logout() {
        // Has no effect unless a user is logged in, so repeated calls do nothing.
        if (!loggedIn) return;
        CustomSkinManager.getInstance().removeSkin(username);
        CustomSkinManager.getInstance().removeCape(username);
        // AccentManager has no way to clear its user, so the name stays until the next login.
        loggedIn = false;
    }

    private static AccentManager accent() {
        return norvirex.uk.daduncs.System.INSTANCE == null ? null : norvirex.uk.daduncs.System.INSTANCE.getAccentManager();
    }

    private static String text(JsonObject json, String key, String fallback) {
        // A missing key and a JSON null both give the fallback.
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : fallback;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    // SHA-256 of the machine id (or host name), OS and user
    private static String hwid() {
        String machine = "";
        try {
            Path id = Path.of("/etc/machine-id");
            // Uses /etc/machine-id when that file exists and the host name otherwise. On any
            // failure the machine part stays empty, but hashing still goes ahead.
            machine = Files.exists(id) ? Files.readString(id).trim() : java.net.InetAddress.getLocalHost().getHostName();
        } catch (Exception ignored) {
        }
        // A missing COMPUTERNAME gives an empty part. Parts are joined with "|" so that
        // neighbouring values cannot run together.
        String seed = machine + "|" + System.getenv().getOrDefault("COMPUTERNAME", "") + "|" + System.getProperty("os.name")
                + "|" + System.getProperty("os.arch") + "|" + System.getProperty("user.name");
        try {
            return HexFormat.of().withUpperCase().formatHex(
                    MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // If SHA-256 is unavailable, the id falls back to the seed's hash code in hex, which
            // is far shorter than the digest.
            return Integer.toHexString(seed.hashCode());
        }
    }
}
