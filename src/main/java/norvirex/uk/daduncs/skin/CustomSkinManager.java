/*
 * Keeps per-player skin and cape textures for the client, keyed by a cleaned, lower-cased player
 * name, and builds class_8685 profiles from them. getSkin and getCape are non-blocking. They
 * return a cached id, or start a download on a shared three-thread pool and return null until it
 * lands. A download reads a disk copy younger than five minutes, or else asks the auth server over
 * HTTP. The bytes are then decoded and passed to the client's texture object on the client thread,
 * under a fresh time-stamped id that replaces and releases the old one. Failures and removals
 * enter a negative cache that blocks refetching for 10 seconds. Each skin load also cuts out a
 * head avatar texture.
 */
package norvirex.uk.daduncs.skin;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1068;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

public final class CustomSkinManager {
    /**
     * Created eagerly when the class loads, so the constructor, and its directory creation, runs
     * on first use of the class.
     */
    private static final CustomSkinManager INSTANCE = new CustomSkinManager();

    public static CustomSkinManager getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the current skin texture id for each cleaned lower-case name. An entry exists only
     * after a successful load, and getSkin answers from it.
     */
    private final Map<String, class_2960> skinTextures = new ConcurrentHashMap<>();
    /**
     * Keyed by name rather than texture id, so a model set before the texture arrives, for example
     * from the response header, is still picked up when the texture is created.
     */
    private final Map<String, class_7920> userSkinModels = new ConcurrentHashMap<>();
    /**
     * Lets applyCustomSkin, which only receives a texture id, find the model. Entries are removed
     * whenever their skin id is dropped or replaced.
     */
    private final Map<class_2960, class_7920> skinTextureModels = new ConcurrentHashMap<>();
    private final Map<String, class_2960> headTextures = new ConcurrentHashMap<>();
    private final Map<String, class_2960> capeTextures = new ConcurrentHashMap<>();
    /**
     * Names with a skin fetch queued or running. getSkin checks it so repeated calls do not
     * resubmit, but loadSkin ignores it.
     */
    private final Set<String> pendingRequests = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<String> pendingCapeRequests = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Name to the millisecond time of the last failed fetch or explicit removal. getSkin refuses
     * to fetch for 10000 ms after that time.
     */
    private final Map<String, Long> negativeCache = new ConcurrentHashMap<>();
    private final Map<String, Long> negativeCapeCache = new ConcurrentHashMap<>();

    /**
     * Connecting is limited to 5 seconds, and each request also sets its own 6-second overall
     * timeout.
     */
    private final HttpClient client = HttpClient.newBuilder()
            .connectTimeout(java.time.Duration.ofSeconds(5))
            .build();
    /**
     * Daemon threads, so pending downloads do not keep the JVM alive at exit. Skin and cape
     * fetches share these three threads.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "vexl-skin-loader");
        t.setDaemon(true);
        return t;
    });

    private final File cacheDir;
    private final File capeCacheDir;

    /**
     * The result of mkdirs is not checked. If the directories are missing, later cache writes
     * throw inside ignored catches and the images are still used from memory.
     */
    private CustomSkinManager() {
        File gameDir = net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir().toFile();
        File systemConfigDir = new File(gameDir, "systemconfigv2");
        cacheDir = new File(systemConfigDir, "skins");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        capeCacheDir = new File(systemConfigDir, "capes");
        if (!capeCacheDir.exists()) {
            capeCacheDir.mkdirs();
        }
    }

    /**
     * Strips § colour codes, drops everything up to the last ']', '>', '}' and ':' in that order,
     * keeps the last whitespace token, then removes characters other than letters, digits and '_'.
     * Example: "§6<Owner> Bob: hello world" becomes "<Owner> Bob: hello world", then "Bob: hello
     * world", then "hello world", then "world". Case is kept, and callers lower-case the result.
     * Null, empty or fully stripped input gives "".
     */
    public static String cleanPlayerName(String rawName) {
        if (rawName == null || rawName.isEmpty()) return "";
        String clean = rawName.replaceAll("§[0-9a-fk-orA-FK-OR]", "").trim();

        if (clean.contains("]")) {
            clean = clean.substring(clean.lastIndexOf(']') + 1).trim();
        }

        if (clean.contains(">")) {
            clean = clean.substring(clean.lastIndexOf('>') + 1).trim();
        }
        if (clean.contains("}")) {
            clean = clean.substring(clean.lastIndexOf('}') + 1).trim();
        }
        if (clean.contains(":")) {
            clean = clean.substring(clean.lastIndexOf(':') + 1).trim();
        }

        // The string was trimmed before, so the last split element is never empty.
        if (clean.contains(" ")) {
            String[] parts = clean.split("\\s+");
            clean = parts[parts.length - 1];
        }

        return clean.replaceAll("[^a-zA-Z0-9_]", "").trim();
    }

    /**
     * Any value other than "slim" (compared ignoring case) selects field_41123. When a skin
     * texture already exists, its entry in skinTextureModels is also updated, so applyCustomSkin
     * sees the change at once. This also runs on worker threads from the response header.
     */
    public void setSkinModel(String playerName, String model) {
        if (playerName == null || playerName.isEmpty()) return;
        String name = cleanPlayerName(playerName).toLowerCase();
        if (name.isEmpty()) return;

        class_7920 modeldata = "slim".equalsIgnoreCase(model) ? class_7920.field_41122 : class_7920.field_41123;
        userSkinModels.put(name, modeldata);

        class_2960 skinId = skinTextures.get(name);
        if (skinId != null) {
            skinTextureModels.put(skinId, modeldata);
        }
    }

    /**
     * Returns immediately with either the cached id or null. Callers must keep calling, for
     * example each frame, to pick up the texture once the background fetch finishes.
     */
    public class_2960 getSkin(String playerName) {
        if (playerName == null || playerName.isEmpty()) return null;

        String name = cleanPlayerName(playerName).toLowerCase();
        if (name.isEmpty()) return null;

        class_2960 cached = skinTextures.get(name);
        if (cached != null) {
            return cached;
        }

        // Example: a failure recorded at t means calls at t+4000 return null without fetching,
        // while a call at t+12000 clears the entry and starts a new fetch.
        Long lastFail = negativeCache.get(name);
        if (lastFail != null) {
            if (System.currentTimeMillis() - lastFail < 10000) {
                return null;
            }
            negativeCache.remove(name);
        }

        if (!pendingRequests.contains(name)) {
            fetchSkinAsync(name, false);
        }

        return null;
    }

    /**
     * Only reads. Heads are filled as a side effect of skin loads, so this stays null until
     * getSkin or loadSkin has completed for the same name.
     */
    public class_2960 getHead(String playerName) {
        if (playerName == null || playerName.isEmpty()) return null;
        String name = cleanPlayerName(playerName).toLowerCase();
        if (name.isEmpty()) return null;
        return headTextures.get(name);
    }

    /**
     * Callers include worker threads, so the release is posted to the client's executor through
     * execute. If method_1551 returns null nothing is released, and exceptions from the release
     * are swallowed.
     */
    private void destroyTextureSafely(class_2960 id) {
        if (id == null) return;
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.execute(() -> {
                try {
                    client.method_1531().method_4615(id);
                } catch (Exception ignored) {}
            });
        }
    }

    /**
     * Drops the skin and head ids together with the model entry for the skin. It then deletes the
     * disk copy and records a negative-cache time, so getSkin will not immediately download the
     * skin again.
     */
    public void removeSkin(String playerName) {
        if (playerName == null || playerName.isEmpty()) return;
        String name = cleanPlayerName(playerName).toLowerCase();
        if (name.isEmpty()) return;

        class_2960 skinId = skinTextures.remove(name);
        if (skinId != null) {
            skinTextureModels.remove(skinId);
            destroyTextureSafely(skinId);
        }

        class_2960 headId = headTextures.remove(name);
        if (headId != null) {
            destroyTextureSafely(headId);
        }

        negativeCache.put(name, System.currentTimeMillis());

        // After cleaning and lower-casing, the name already matches [a-z0-9_], so this usually
        // changes nothing. The same expression in fetchSkinAsync keeps both paths pointing at the
        // same file.
        String fileName = name.replaceAll("[^a-z0-9_]", "_");
        File cacheFile = new File(cacheDir, fileName + ".png");
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        // For the authenticated user, the avatar held by the accent manager is cleared along with
        // the head texture.
        if (name.equalsIgnoreCase(norvirex.uk.daduncs.auth.VexlAuth.getInstance().getUsername())) {
            if (norvirex.uk.daduncs.System.INSTANCE != null && norvirex.uk.daduncs.System.INSTANCE.getAccentManager() != null) {
                norvirex.uk.daduncs.System.INSTANCE.getAccentManager().setVexlAvatar(null);
            }
        }
        System.out.println("[Vexl Skin] Skin removed for: " + name);
    }

    /**
     * Forced refresh: it clears the negative cache and skips the pending check, and the fetch
     * ignores and deletes any disk copy.
     */
    public void loadSkin(String playerName) {
        if (playerName == null || playerName.isEmpty()) return;
        String name = cleanPlayerName(playerName).toLowerCase();
        if (name.isEmpty()) return;
        
        negativeCache.remove(name);
        fetchSkinAsync(name, true);
    }

    /**
     * The name is marked pending before submitting, so getSkin does not queue a second fetch while
     * this one waits for a thread.
     */
    private void fetchSkinAsync(String name, boolean force) {
        pendingRequests.add(name);
        executor.submit(() -> {
            try {
                String fileName = name.replaceAll("[^a-z0-9_]", "_");
                File cacheFile = new File(cacheDir, fileName + ".png");
                byte[] imageBytes = null;

                // A disk copy is used only when not forced, non-empty and modified less than
                // 300000 ms ago. Example: a file written 240000 ms ago is read, while one written
                // 400000 ms ago is fetched again and overwritten. A read error leaves imageBytes
                // null, which leads to a download.
                if (!force && cacheFile.exists() && cacheFile.length() > 0) {
                    long age = System.currentTimeMillis() - cacheFile.lastModified();
                    if (age < 5 * 60 * 1000) {
                        try (java.io.FileInputStream fis = new java.io.FileInputStream(cacheFile)) {
                            imageBytes = fis.readAllBytes();
                        } catch (Exception ignored) {}
                    }
                } else if (force && cacheFile.exists()) {
                    cacheFile.delete();
                }

                if (imageBytes == null) {
                    String serverUrl = norvirex.uk.daduncs.auth.VexlAuth.getInstance().getServerUrl();
                    String encodedName = java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8);
                    // The name is URL-encoded. The _t timestamp, together with the no-cache
                    // header, asks for a fresh response on every request.
                    String url = serverUrl + "/api/skin.php?username=" + encodedName + "&_t=" + System.currentTimeMillis();

                    HttpRequest request = HttpRequest.newBuilder()
                            .uri(URI.create(url))
                            .header("Cache-Control", "no-cache")
                            .timeout(java.time.Duration.ofSeconds(6))
                            .GET()
                            .build();

                    // Blocks this worker thread. Connection, timeout or interrupt exceptions go to
                    // the outer catch, which sets the negative cache.
                    HttpResponse<byte[]> response = client.send(request, HttpResponse.BodyHandlers.ofByteArray());

                    if (response.statusCode() == 200 && response.body() != null && response.body().length > 0) {
                        imageBytes = response.body();
                        
                        response.headers().firstValue("X-Vexl-Skin-Model").ifPresent(m -> setSkinModel(name, m));
                        
                        // A failed write is ignored, and the downloaded bytes are still used for
                        // this load.
                        try (java.io.FileOutputStream fos = new java.io.FileOutputStream(cacheFile)) {
                            fos.write(imageBytes);
                        } catch (Exception ignored) {}
                    } else {
                        // A non-200 status or an empty body counts as having no skin, so the skin,
                        // head, model entry and disk copy are all discarded.
                        class_2960 oldId = skinTextures.remove(name);
                        if (oldId != null) {
                            skinTextureModels.remove(oldId);
                            destroyTextureSafely(oldId);
                        }
                        
                        class_2960 oldHeadId = headTextures.remove(name);
                        if (oldHeadId != null) {
                            destroyTextureSafely(oldHeadId);
                        }

                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }

                        negativeCache.put(name, System.currentTimeMillis());
                        pendingRequests.remove(name);
                        return;
                    }
                }

                // Decoding and texture creation are handed to the client thread. The finally block
                // clears the pending mark once this is scheduled, before the client thread has run
                // it.
                final byte[] safeBytes = imageBytes;
                class_310 client = class_310.method_1551();
                // With no client instance the bytes are dropped and no negative-cache entry is
                // made, so the next getSkin retries.
                if (client != null) {
                    client.execute(() -> {
                        try {
                            class_1011 nativeImage = class_1011.method_49277(safeBytes);
                            nativeImage = normalizeSkinDimensions(nativeImage);

                            // The time stamp makes each load a new id, for example
                            // "skins/steve_12345" then "skins/steve_67890". The new texture is
                            // therefore stored before the old one is released.
                            long nonce = System.currentTimeMillis();
                            class_2960 id = class_2960.method_60655("vexl", "skins/" + fileName + "_" + nonce);
                            class_1043 texture = new class_1043(() -> "vexl_skin_" + fileName + "_" + nonce, nativeImage);
                            client.method_1531().method_4616(id, texture);
                            texture.method_4524();

                            class_7920 model = userSkinModels.getOrDefault(name, class_7920.field_41123);
                            skinTextureModels.put(id, model);

                            // The new id is put before the old one is released, so skinTextures
                            // never points at a released texture.
                            class_2960 oldId = skinTextures.put(name, id);
                            if (oldId != null && !oldId.equals(id)) {
                                skinTextureModels.remove(oldId);
                                try {
                                    client.method_1531().method_4615(oldId);
                                } catch (Exception ignored) {}
                            }
                            System.out.println("[Vexl Skin] Skin updated live: " + name + " -> " + id + " (" + model + ")");

                            // The head is cut from the normalized image and shares the skin's key.
                            // If extraction fails, the previous head entry stays.
                            class_2960 headId = extractHeadAvatar(fileName + "_" + nonce, nativeImage);
                            if (headId != null) {
                                class_2960 oldHeadId = headTextures.put(name, headId);
                                if (oldHeadId != null && !oldHeadId.equals(headId)) {
                                    try {
                                        client.method_1531().method_4615(oldHeadId);
                                    } catch (Exception ignored) {}
                                }

                                if (name.equalsIgnoreCase(norvirex.uk.daduncs.auth.VexlAuth.getInstance().getUsername())) {
                                    if (norvirex.uk.daduncs.System.INSTANCE != null && norvirex.uk.daduncs.System.INSTANCE.getAccentManager() != null) {
                                        norvirex.uk.daduncs.System.INSTANCE.getAccentManager().setVexlAvatar(headId);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            System.err.println("[Vexl Skin] Error processing image for " + name + ": " + ex.getMessage());
                        }
                    });
                }

            } catch (Exception e) {
                // Any download or scheduling error blocks getSkin from retrying this name for 10
                // seconds.
                System.err.println("[Vexl Skin] Error downloading skin for " + name + ": " + e.getMessage());
                negativeCache.put(name, System.currentTimeMillis());
            } finally {
                pendingRequests.remove(name);
            }
        });
    }

    // Converts legacy 2:1 skins into the square layout by mirroring the right leg and arm into the left slots
    private static class_1011 normalizeSkinDimensions(class_1011 original) {
        if (original == null) return null;
        int w = original.method_4307();
        int h = original.method_4323();

        // Only 2:1 images that are 64 or 128 wide are converted: 64x32 gives scale 1 and 128x64
        // gives scale 2. Square images such as 64x64 are returned unchanged.
        if (w != h * 2) {
            return original;
        }

        if (w != 64 && w != 128) {
            return original;
        }

        int scale = w / 64;
        class_1011 converted = new class_1011(w, w, true);

        // The whole square is cleared to 0 first, so rows of the new lower half not filled by the
        // copies below stay 0.
        converted.method_4326(0, 0, w, w, 0x00000000);

        // Copies all h rows of the original into the top half, pixel by pixel.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                converted.method_61941(x, y, original.method_61940(x, y));
            }
        }

        boolean mirrorX = true;
        boolean mirrorY = false;

        // Each region is copied inside the square image, moved down by 32 * scale (the fifth argument)
        // from the upper half into rows that exist only in the square image. At scale 2 rows 32-63
        // land in rows 96-127, the half added when 128x64 becomes 128x128.
        converted.method_47594(converted, 4 * scale, 16 * scale, 16 * scale, 32 * scale, 4 * scale, 4 * scale, mirrorX, mirrorY);
        converted.method_47594(converted, 8 * scale, 16 * scale, 16 * scale, 32 * scale, 4 * scale, 4 * scale, mirrorX, mirrorY);

        converted.method_47594(converted,  0 * scale, 20 * scale, 24 * scale, 32 * scale, 4 * scale, 12 * scale, mirrorX, mirrorY);
        converted.method_47594(converted,  4 * scale, 20 * scale, 16 * scale, 32 * scale, 4 * scale, 12 * scale, mirrorX, mirrorY);
        converted.method_47594(converted,  8 * scale, 20 * scale,  8 * scale, 32 * scale, 4 * scale, 12 * scale, mirrorX, mirrorY);
        converted.method_47594(converted, 12 * scale, 20 * scale, 16 * scale, 32 * scale, 4 * scale, 12 * scale, mirrorX, mirrorY);

        converted.method_47594(converted, 44 * scale, 16 * scale, -8 * scale, 32 * scale, 4 * scale, 4 * scale, mirrorX, mirrorY);
        converted.method_47594(converted, 48 * scale, 16 * scale, -8 * scale, 32 * scale, 4 * scale, 4 * scale, mirrorX, mirrorY);

        converted.method_47594(converted, 40 * scale,  20 * scale,  0 * scale, 32 * scale, 4 * scale, 12 * scale, mirrorX, mirrorY);
        converted.method_47594(converted, 44 * scale,  20 * scale, -8 * scale, 32 * scale, 4 * scale, 12 * scale, mirrorX, mirrorY);
        converted.method_47594(converted, 48 * scale, 20 * scale, -16 * scale, 32 * scale, 4 * scale, 12 * scale, mirrorX, mirrorY);
        converted.method_47594(converted, 52 * scale, 20 * scale,  -8 * scale, 32 * scale, 4 * scale, 12 * scale, mirrorX, mirrorY);

        // The original is closed only when it is replaced. The caller reassigns its variable to
        // the returned image, and when the original is returned it stays open.
        original.close();
        return converted;
    }

    /**
     * Scale comes from the width, with a minimum of 1. The face is the 8*scale square at (8*scale,
     * 8*scale). Overlay pixels from (40*scale, 8*scale) replace it where their alpha exceeds 20;
     * they are not blended. Example at scale 2: a 16x16 face from (16,16), overlaid from (80,16).
     */
    private class_2960 extractHeadAvatar(String key, class_1011 skin) {
        try {
            int scale = Math.max(1, skin.method_4307() / 64);
            int headSize = 8 * scale;
            class_1011 headImg = new class_1011(headSize, headSize, false);
            for (int x = 0; x < headSize; x++) {
                for (int y = 0; y < headSize; y++) {
                    headImg.method_61941(x, y, skin.method_61940((8 * scale) + x, (8 * scale) + y));
                }
            }
            // Skips the overlay on images narrower than 64 or too short. Any out-of-range read
            // throws, and the method then returns null.
            if (skin.method_4307() >= (64 * scale) && skin.method_4323() >= (16 * scale)) {
                for (int x = 0; x < headSize; x++) {
                    for (int y = 0; y < headSize; y++) {
                        int overlayArgb = skin.method_61940((40 * scale) + x, (8 * scale) + y);
                        int alpha = (overlayArgb >> 24) & 0xFF;
                        if (alpha > 20) {
                            headImg.method_61941(x, y, overlayArgb);
                        }
                    }
                }
            }
            class_2960 headId = class_2960.method_60655("vexl", "heads/" + key);
            class_1043 headTex = new class_1043(() -> "vexl_head_" + key, headImg);
            // Runs on the client thread, because fetchSkinAsync calls it inside client.execute.
            class_310.method_1551().method_1531().method_4616(headId, headTex);
            headTex.method_4524();
            return headId;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works like getSkin, but with separate cape maps, a separate pending set and a separate
     * negative cache.
     */
    public class_2960 getCape(String playerName) {
        if (playerName == null || playerName.isEmpty()) return null;
        String name = cleanPlayerName(playerName).toLowerCase();
        if (name.isEmpty()) return null;

        class_2960 cached = capeTextures.get(name);
        if (cached != null) {
            return cached;
        }

        Long lastFail = negativeCapeCache.get(name);
        if (lastFail != null) {
            if (System.currentTimeMillis() - lastFail < 10000) {
                return null;
            }
            negativeCapeCache.remove(name);
        }

        if (!pendingCapeRequests.contains(name)) {
            fetchCapeAsync(name, false);
        }

        return null;
    }

    /**
     * Works like removeSkin for capes. There is no head, model or avatar to clear.
     */
    public void removeCape(String playerName) {
        if (playerName == null || playerName.isEmpty()) return;
        String name = cleanPlayerName(playerName).toLowerCase();
        if (name.isEmpty()) return;

        class_2960 capeId = capeTextures.remove(name);
        if (capeId != null) {
            destroyTextureSafely(capeId);
        }

        negativeCapeCache.put(name, System.currentTimeMillis());

        String fileName = name.replaceAll("[^a-z0-9_]", "_");
        File cacheFile = new File(capeCacheDir, fileName + ".png");
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        System.out.println("[Vexl Cape] Cape removed for: " + name);
    }

    /**
     * Forced cape refresh: it clears the negative cache and skips the pending check and the disk
     * copy.
     */
    public void loadCape(String playerName) {
        if (playerName == null || playerName.isEmpty()) return;
        String name = cleanPlayerName(playerName).toLowerCase();
        if (name.isEmpty()) return;
        
        negativeCapeCache.remove(name);
        fetchCapeAsync(name, true);
    }

    /**
     * Follows the same flow as fetchSkinAsync against cape.php and capeCacheDir. It reads no model
     * header, does no size normalization and extracts no head.
     */
    private void fetchCapeAsync(String name, boolean force) {
        pendingCapeRequests.add(name);
        executor.submit(() -> {
            try {
                String fileName = name.replaceAll("[^a-z0-9_]", "_");
                File cacheFile = new File(capeCacheDir, fileName + ".png");
                byte[] imageBytes = null;

                if (!force && cacheFile.exists() && cacheFile.length() > 0) {
                    long age = System.currentTimeMillis() - cacheFile.lastModified();
                    if (age < 5 * 60 * 1000) {
                        try (java.io.FileInputStream fis = new java.io.FileInputStream(cacheFile)) {
                            imageBytes = fis.readAllBytes();
                        } catch (Exception ignored) {}
                    }
                } else if (force && cacheFile.exists()) {
                    cacheFile.delete();
                }

                if (imageBytes == null) {
                    String serverUrl = norvirex.uk.daduncs.auth.VexlAuth.getInstance().getServerUrl();
                    String encodedName = java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8);
                    String url = serverUrl + "/api/cape.php?username=" + encodedName + "&_t=" + System.currentTimeMillis();

                    HttpRequest request = HttpRequest.newBuilder()
                            .uri(URI.create(url))
                            .header("Cache-Control", "no-cache")
                            .timeout(java.time.Duration.ofSeconds(6))
                            .GET()
                            .build();

                    HttpResponse<byte[]> response = client.send(request, HttpResponse.BodyHandlers.ofByteArray());

                    if (response.statusCode() == 200 && response.body() != null && response.body().length > 0) {
                        imageBytes = response.body();
                        try (java.io.FileOutputStream fos = new java.io.FileOutputStream(cacheFile)) {
                            fos.write(imageBytes);
                        } catch (Exception ignored) {}
                    } else {
                        class_2960 oldId = capeTextures.remove(name);
                        if (oldId != null) {
                            destroyTextureSafely(oldId);
                        }
                        
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }

                        negativeCapeCache.put(name, System.currentTimeMillis());
                        pendingCapeRequests.remove(name);
                        return;
                    }
                }

                final byte[] safeBytes = imageBytes;
                class_310 client = class_310.method_1551();
                if (client != null) {
                    client.execute(() -> {
                        try {
                            // The cape image is used exactly as decoded.
                            class_1011 nativeImage = class_1011.method_49277(safeBytes);

                            long nonce = System.currentTimeMillis();
                            class_2960 id = class_2960.method_60655("vexl", "capes/" + fileName + "_" + nonce);
                            class_1043 texture = new class_1043(() -> "vexl_cape_" + fileName + "_" + nonce, nativeImage);
                            client.method_1531().method_4616(id, texture);
                            texture.method_4524();

                            class_2960 oldId = capeTextures.put(name, id);
                            if (oldId != null && !oldId.equals(id)) {
                                try {
                                    client.method_1531().method_4615(oldId);
                                } catch (Exception ignored) {}
                            }
                            System.out.println("[Vexl Cape] Cape updated live: " + name + " -> " + id);
                        } catch (Exception ex) {
                            System.err.println("[Vexl Cape] Error processing cape for " + name + ": " + ex.getMessage());
                        }
                    });
                }

            } catch (Exception e) {
                System.err.println("[Vexl Cape] Error downloading cape for " + name + ": " + e.getMessage());
                negativeCapeCache.put(name, System.currentTimeMillis());
            } finally {
                pendingCapeRequests.remove(name);
            }
        });
    }

    /**
     * Keeps the original cape and elytra assets, unless the skin id is also null, in which case
     * the profile is returned as is.
     */
    public class_8685 applyCustomSkin(class_2960 customSkinId, class_8685 originalProfile) {
        return applyCustomSkin(customSkinId, null, originalProfile);
    }

    /**
     * Builds a new class_8685 that swaps in the custom skin and/or cape and takes the other fields
     * from the original. With both ids null, the original is returned unchanged, even when it is
     * null.
     */
    public class_8685 applyCustomSkin(class_2960 customSkinId, class_2960 customCapeId, class_8685 originalProfile) {
        if (customSkinId == null && customCapeId == null) return originalProfile;

        class_12079.class_12081 skinAsset = null;
        if (customSkinId != null) {
            skinAsset = new class_12079.class_12080(customSkinId, "");
        } else if (originalProfile != null) {
            skinAsset = originalProfile.comp_1626();
        }

        class_12079.class_12081 capeAsset = null;
        if (customCapeId != null) {
            capeAsset = new class_12079.class_12080(customCapeId, "");
        } else if (originalProfile != null) {
            capeAsset = originalProfile.comp_1627();
        }

        class_12079.class_12081 elytraAsset = null;
        // A custom cape also fills the elytra slot.
        if (customCapeId != null) {
            elytraAsset = capeAsset;
        } else if (originalProfile != null) {
            elytraAsset = originalProfile.comp_1628();
        }

        // The model comes from skinTextureModels when the id is known, otherwise from the original
        // profile. With neither, it stays field_41123.
        class_7920 modelData = class_7920.field_41123;
        if (customSkinId != null && skinTextureModels.containsKey(customSkinId)) {
            modelData = skinTextureModels.get(customSkinId);
        } else if (originalProfile != null) {
            modelData = originalProfile.comp_1629();
        }

        // Reached only when there is no custom skin and the original skin asset is missing. The
        // fallback uses a UUID derived from an empty byte array, so every call picks the same
        // default.
        if (skinAsset == null) {
            if (originalProfile != null && originalProfile.comp_1626() != null) {
                skinAsset = originalProfile.comp_1626();
            } else {
                skinAsset = class_1068.method_4648(UUID.nameUUIDFromBytes(new byte[0])).comp_1626();
            }
        }

        // The final flag is true only when an original profile exists and its comp_1630 is true.
        return new class_8685(skinAsset, capeAsset, elytraAsset, modelData, originalProfile != null && originalProfile.comp_1630());
    }
}
