package norvirex.uk.daduncs.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import norvirex.uk.daduncs.auth.VexlAuth;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_156;

/**
 * Checks the auth server's status API for the latest release.
 */
public final class UpdateManager {
    public static final String STATUS_API_URL = "https://updates.example/api/status.php";
    public static final String DISCORD_INVITE = "https://discord.gg/EXAMPLE";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private volatile String latestReleaseTag = "";
    private volatile String latestReleaseTitle = "";
    private volatile String latestReleaseUrl = "https://updates.example";
    private volatile String latestReleaseDownloadUrl = "https://updates.example/api/download.php";
    private volatile boolean fetched = false;
    private volatile boolean loading = false;

    public void fetchAsync() {
        if (loading)
            return;
        loading = true;

        CompletableFuture.runAsync(() -> {
            try {
                HttpClient client = HttpClient.newBuilder()
                        .connectTimeout(Duration.ofSeconds(4))
                        .followRedirects(HttpClient.Redirect.NORMAL)
                        .build();
                // Query the auth server's status API
                String baseUrl = VexlAuth.getInstance().getServerUrl();
                String url = baseUrl + "/api/status.php";
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(url))
                        .timeout(Duration.ofSeconds(5))
                        .header("User-Agent", "Vexl-GG-Client")
                        .header("Accept", "application/json")
                        .GET()
                        .build();

                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
                if (response.statusCode() == 200 && response.body() != null && !response.body().isBlank()) {
                    JsonObject json = GSON.fromJson(response.body(), JsonObject.class);
                    if (json != null) {
                        if (json.has("tag_name") && !json.get("tag_name").isJsonNull())
                            latestReleaseTag = json.get("tag_name").getAsString();
                        if (json.has("name") && !json.get("name").isJsonNull())
                            latestReleaseTitle = json.get("name").getAsString();
                        if (json.has("html_url") && !json.get("html_url").isJsonNull())
                            latestReleaseUrl = json.get("html_url").getAsString();
                        // Prefer download_url, otherwise the first asset's download link
                        if (json.has("download_url") && !json.get("download_url").isJsonNull())
                            latestReleaseDownloadUrl = json.get("download_url").getAsString();
                        else if (json.has("assets") && json.get("assets").isJsonArray()) {
                            JsonArray assets = json.getAsJsonArray("assets");
                            if (!assets.isEmpty() && assets.get(0).isJsonObject()) {
                                JsonObject asset = assets.get(0).getAsJsonObject();
                                if (asset.has("browser_download_url") && !asset.get("browser_download_url").isJsonNull())
                                    latestReleaseDownloadUrl = asset.get("browser_download_url").getAsString();
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            } finally {
                loading = false;
                fetched = true;
            }
        });
    }

    public void openUrl(String url) {
        if (url == null || url.isBlank())
            return;
        try {
            class_156.method_668().method_673(URI.create(url));
        } catch (Exception ignored) {
        }
    }

    public boolean hasUpdate() {
        if (!fetched || latestReleaseTag.isEmpty())
            return false;
        if (norvirex.uk.daduncs.System.INSTANCE == null || norvirex.uk.daduncs.System.INSTANCE.version == null)
            return false;

        String current = norvirex.uk.daduncs.System.INSTANCE.version.trim();
        if (current.isEmpty())
            return false;

        if (current.equalsIgnoreCase(latestReleaseTag.trim()))
            return false;
        if (!latestReleaseTitle.isEmpty() && current.equalsIgnoreCase(latestReleaseTitle.trim()))
            return false;

        String currentNorm = current.replaceAll("^[vVbB\\s]+", "");
        String tagNorm = latestReleaseTag.replaceAll("^[vVbB\\s]+", "");
        String titleNorm = latestReleaseTitle.replaceAll("^[vVbB\\s]+", "");

        if (!tagNorm.isEmpty() && currentNorm.equalsIgnoreCase(tagNorm))
            return false;
        if (!titleNorm.isEmpty() && currentNorm.equalsIgnoreCase(titleNorm))
            return false;

        return true;
    }

    /** Same as {@link #hasUpdate()}. */
    public boolean hasUnread() {
        return hasUpdate();
    }

    public boolean isFetched() {
        return fetched;
    }

    public boolean isLoading() {
        return loading;
    }

    public String getPageTitle() {
        return "About Vexl GG";
    }

    public String getLatestVersion() {
        if (!latestReleaseTag.isEmpty())
            return latestReleaseTag;
        if (!latestReleaseTitle.isEmpty())
            return latestReleaseTitle;
        return "";
    }

    public String getDownloadUrl() {
        if (!latestReleaseDownloadUrl.isEmpty())
            return latestReleaseDownloadUrl;
        if (!latestReleaseUrl.isEmpty())
            return latestReleaseUrl;
        return "https://updates.example/api/download.php";
    }
    
    /**
     * Always returns an empty list.
     */
    public List<?> getBlocks() {
        return Collections.emptyList();
    }
}
