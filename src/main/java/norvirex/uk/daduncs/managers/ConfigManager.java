/*
 * Keeps named snapshots of module settings as JSON files in a "configs" folder under the profile
 * folder, and records the active one's name in active.txt. Profiles are built, checked and loaded
 * through the profile manager on System.INSTANCE. This class adds a "server" object describing the
 * current server to each profile, and reads that object's base64 icon back when listing. After
 * each change, refresh rebuilds the in-memory Config list from the folder. Config files and
 * active.txt are written to a temp file and then moved into place. Applying a config, or deleting
 * the active one, resets module state to defaults first so settings from the previous config do
 * not carry over.
 */
package norvirex.uk.daduncs.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.module.setting.string;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_642;

public final class ConfigManager {

    /**
     * The name is the file name without ".json". The icon holds the decoded bytes of the file's
     * "server.icon", or null when that entry is absent or malformed.
     */
    public record Config(String name, byte[] icon) {}

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final File configDir;
    private final File activeFile;
    /**
     * Cached registrations keyed by config name; a null value records a failed registration so
     * getIcon does not retry it. dropIcon clears an entry when its file is rewritten by saveAs,
     * renamed or deleted.
     */
    private final Map<String, class_2960> icons = new HashMap<>();
    private final Path profileFolderPath;

    /**
     * Sorted case-insensitively by name and replaced as a whole by refresh, never edited in place.
     */
    private List<Config> configs = new ArrayList<>();
    /**
     * Compared ignoring case; empty means no config has been chosen yet.
     */
    private String active = "";

    /**
     * A missing or unreadable active.txt leaves active empty. The constructor only lists configs;
     * applying one is left to init.
     */
    public ConfigManager(Path profileFolderPath) {
        this.profileFolderPath = profileFolderPath;
        this.configDir = profileFolderPath.resolve("configs").toFile();
        this.activeFile = new File(configDir, "active.txt");
        try {
            if (activeFile.exists()) {
                active = Files.readString(activeFile.toPath(), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception ignored) {
        }
        refresh();
    }

    public List<Config> getConfigs() {
        return configs;
    }

    public String getActiveName() {
        return active;
    }

    public boolean isActive(Config config) {
        return config != null && config.name().equalsIgnoreCase(active);
    }

    public boolean isActive(String name) {
        return name != null && name.equalsIgnoreCase(active);
    }

    /**
     * Picks what to load in this order: the active config if its file still exists, then the
     * alphabetically first config, then a legacy profile.json loaded and saved as "default". With
     * none of these, the current in-memory state is saved as "default". Example: active "pvp"
     * whose file was deleted, with configs [alpha, beta], applies alpha.
     */
    public void init() {
        refresh();
        if (!active.isEmpty() && file(active).exists()) {
            apply(active);
            return;
        }
        if (!configs.isEmpty()) {
            apply(configs.get(0).name());
            return;
        }
        Path old = profileFolderPath.resolve("profile.json");
        if (java.nio.file.Files.isRegularFile(old)) {
            norvirex.uk.daduncs.System.INSTANCE.getProfileManager().loadProfile(old, false);
        }
        saveAs("default");
    }

    /**
     * Runs init in full, which reloads the active config from disk, so settings changed in memory
     * but not saved are replaced.
     */
    public void ensureCurrent() {
        init();
    }

    public void load(Config config) {
        if (config == null) return;
        apply(config.name());
    }

    /**
     * The file is parsed and checked with isProfile before any state changes, so a missing or
     * invalid file returns false and leaves current settings untouched. Modules are reset to
     * defaults before loading so settings the file lacks end at their defaults rather than at the
     * previous config's values.
     */
    public boolean apply(String name) {
        File f = file(name);
        if (!f.isFile()) return false;
        JsonObject profile = read(f);
        if (profile == null || !norvirex.uk.daduncs.System.INSTANCE.getProfileManager().isProfile(profile)) return false;

        resetMemoryState();
        norvirex.uk.daduncs.System.INSTANCE.getProfileManager().loadProfile(f.toPath(), true);
        setActive(name);
        norvirex.uk.daduncs.System.INSTANCE.getProfileManager().saveProfile();
        refresh();
        return true;
    }

    /**
     * With no active config, a fresh name is chosen, such as "default 2" when default.json already
     * exists. The file's existing "server" object is kept, so only the first write records the
     * current server. Nothing changes and active is not set when the profile is invalid or the
     * write fails.
     */
    public void save() {
        String name = active.isEmpty() ? uniqueName("default") : active;
        JsonObject old = read(file(name));
        JsonObject profile = norvirex.uk.daduncs.System.INSTANCE.getProfileManager().createProfile();
        if (!norvirex.uk.daduncs.System.INSTANCE.getProfileManager().isProfile(profile)) return;

        profile.add("server", old != null && old.has("server") ? old.get("server") : currentServer());
        if (!write(name, profile)) return;

        if (active.isEmpty()) {
            setActive(name);
            refresh();
        }
    }

    /**
     * An existing file with the same cleaned name is overwritten, and the current server is
     * recorded. The cached icon is dropped because the stored server icon may now differ.
     */
    public boolean saveAs(String rawName) {
        String name = clean(rawName);
        if (name == null || name.isEmpty()) name = "default";

        JsonObject profile = norvirex.uk.daduncs.System.INSTANCE.getProfileManager().createProfile();
        if (!norvirex.uk.daduncs.System.INSTANCE.getProfileManager().isProfile(profile)) return false;

        profile.add("server", currentServer());
        if (!write(name, profile)) return false;
        dropIcon(name);

        setActive(name);
        refresh();
        return true;
    }

    /**
     * On success the message and configName are set; on error configName is null.
     */
    public record ImportResult(boolean success, String message, String configName) {
        public static ImportResult ok(String name) {
            return new ImportResult(true, "Config loaded: " + name, name);
        }
        public static ImportResult error(String message) {
            return new ImportResult(false, message, null);
        }
    }

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final long MAX_IMPORT_SIZE = 5 * 1024 * 1024;

    /**
     * Cheap checks come first and the size is checked before reading, so an oversized file is
     * never loaded. Any Throwable, such as a JSON syntax error or JSON that is not an object, is
     * turned into an error result rather than thrown.
     */
    public ImportResult importConfig(Path path) {
        if (path == null) {
            return ImportResult.error("No file provided");
        }
        if (!Files.isRegularFile(path)) {
            return ImportResult.error("Selected path is not a file");
        }
        if (!Files.isReadable(path)) {
            return ImportResult.error("File is not readable");
        }

        try {
            long size = Files.size(path);
            if (size <= 0) return ImportResult.error("File is empty");
            if (size > MAX_IMPORT_SIZE) return ImportResult.error("File exceeds maximum size limit (5MB)");

            String fileName = path.getFileName().toString();
            String lower = fileName.toLowerCase();
            // The extension check works on the lower-cased name, so "A.JSON" is accepted.
            if (!lower.endsWith(".json") && !lower.endsWith(".txt")) {
                return ImportResult.error("Only .json or .txt files are supported");
            }

            String content = Files.readString(path, StandardCharsets.UTF_8);
            JsonObject profile = gson.fromJson(content, JsonObject.class);

            if (profile == null) {
                return ImportResult.error("File does not contain valid JSON");
            }
            if (!norvirex.uk.daduncs.System.INSTANCE.getProfileManager().isProfile(profile)) {
                return ImportResult.error("File is not a valid Vexl GG config");
            }

            int dot = fileName.lastIndexOf('.');
            // dot > 0 keeps a name that starts with a dot whole. Example: "My Config (v2).json"
            // gives base "My Config (v2)", which clean turns into "My Config v2".
            String baseName = dot > 0 ? fileName.substring(0, dot) : fileName;
            String cleaned = clean(baseName);
            if (cleaned == null || cleaned.isEmpty()) cleaned = "imported";
            // Trimming after the 32-character cut removes a trailing space that the cut may
            // expose.
            if (cleaned.length() > 32) cleaned = cleaned.substring(0, 32).trim();

            // Imports never overwrite: if "pvp" exists the import is named "pvp 2", then "pvp 3".
            String name = uniqueName(cleaned);

            // A server block already in the imported file is kept; only a file without one gets
            // the current server.
            if (!profile.has("server")) {
                profile.add("server", currentServer());
            }

            if (!write(name, profile)) {
                return ImportResult.error("Failed to write config to directory");
            }

            // The profile already passed isProfile above; apply reads the written file again and
            // makes it active.
            apply(name);
            return ImportResult.ok(name);

        } catch (Throwable t) {
            return ImportResult.error("Import error: " + (t.getMessage() != null ? t.getMessage() : "corrupted file"));
        }
    }

    /**
     * Set while a file dialog is open so a second call does not open another. It is cleared once
     * the dialog closes, before the import runs.
     */
    private final AtomicBoolean isImporting = new AtomicBoolean(false);

    public boolean isImporting() {
        return isImporting.get();
    }

    /**
     * If a dialog is already open, returns at once without calling the callback. Otherwise the
     * dialog runs via runAsync. The callback receives (true, config name), (false, error message),
     * or (false, null) when nothing was chosen.
     */
    public void openImportDialog(java.util.function.BiConsumer<Boolean, String> callback) {
        if (!isImporting.compareAndSet(false, true)) {
            return;
        }

        java.util.concurrent.CompletableFuture.runAsync(() -> {
            String selectedPath = null;
            boolean tinyfdFailed = false;

            // The filter strings live on the MemoryStack frame, which is freed when the try block
            // ends. tinyfd_openFileDialog returns only after the dialog closes, so the strings
            // outlive the call. flip sets the limit to the two patterns just written.
            try (org.lwjgl.system.MemoryStack stack = org.lwjgl.system.MemoryStack.stackPush()) {
                org.lwjgl.PointerBuffer filters = stack.mallocPointer(2);
                filters.put(stack.UTF8("*.json"));
                filters.put(stack.UTF8("*.txt"));
                filters.flip();

                selectedPath = org.lwjgl.util.tinyfd.TinyFileDialogs.tinyfd_openFileDialog(
                        "Import Config",
                        configDir.getAbsolutePath() + File.separator,
                        filters,
                        "Config files (*.json, *.txt)",
                        false
                );
            } catch (Throwable t) {
                tinyfdFailed = true;
            }

            // Fall back to AWT when the native dialog is unavailable
            if (selectedPath == null && tinyfdFailed) {
                // Runs only when the native call threw. A user cancelling the native dialog leaves
                // tinyfdFailed false, so no second dialog appears.
                try {
                    java.awt.FileDialog dialog = new java.awt.FileDialog((java.awt.Frame) null, "Import Config", java.awt.FileDialog.LOAD);
                    dialog.setDirectory(configDir.getAbsolutePath());
                    dialog.setFile("*.json;*.txt");
                    dialog.setVisible(true);
                    String file = dialog.getFile();
                    String dir = dialog.getDirectory();
                    if (file != null && dir != null) {
                        selectedPath = new File(dir, file).getAbsolutePath();
                    }
                } catch (Throwable ignored) {}
            }

            String finalPath = selectedPath;
            // Cleared before the import is handed off, so a new dialog may open while this import
            // is still queued.
            isImporting.set(false);

            // When System.mc is set, the import and callback are passed to its execute method
            // instead of running on the async pool thread.
            if (norvirex.uk.daduncs.System.mc != null) {
                norvirex.uk.daduncs.System.mc.execute(() -> handleImportCallback(finalPath, callback));
            } else {
                handleImportCallback(finalPath, callback);
            }
        });
    }

    /**
     * A null or blank path means no file was chosen and is reported as (false, null) without
     * touching any config.
     */
    private void handleImportCallback(String pathStr, java.util.function.BiConsumer<Boolean, String> callback) {
        if (pathStr == null || pathStr.isBlank()) {
            callback.accept(false, null);
            return;
        }

        ImportResult result = importConfig(Path.of(pathStr));
        callback.accept(result.success(), result.success() ? result.configName() : result.message());
    }

    /**
     * The result of File.delete is ignored. When the active config is deleted, refresh runs first
     * so the deleted file cannot be picked, and the first remaining config is applied. If none
     * remain, state is reset and saved as "default", so a config always exists afterwards.
     * Example: deleting active alpha from [alpha, beta] applies beta.
     */
    public void delete(Config config) {
        if (config == null) return;
        file(config.name()).delete();
        dropIcon(config.name());

        if (isActive(config)) {
            refresh();
            if (!configs.isEmpty()) {
                apply(configs.get(0).name());
                return;
            }
            setActive("");
            resetMemoryState();
            saveAs("default");
            return;
        }
        refresh();
    }

    /**
     * config must be non-null. Returns the new name, or null when the name cleans to nothing,
     * another file holds it, or the rename fails. A change of case only (pvp to PVP) skips the
     * exists check, since that file may be the same one. An identical name returns without
     * touching the disk.
     */
    public String rename(Config config, String name) {
        String cleaned = clean(name);
        if (cleaned == null) return null;
        if (cleaned.equals(config.name())) return cleaned;

        File target = file(cleaned);
        if (!cleaned.equalsIgnoreCase(config.name()) && target.exists()) return null;
        if (!file(config.name()).renameTo(target)) return null;

        dropIcon(config.name());
        if (isActive(config)) setActive(cleaned);
        refresh();
        return cleaned;
    }

    /**
     * The active config is saved first so the exported text matches the live settings. Returns the
     * raw JSON text, or null if it cannot be read.
     */
    public String export(Config config) {
        if (config == null) return null;
        if (isActive(config)) save();
        try {
            return Files.readString(file(config.name()).toPath(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The defaults are written into the active config, or into a new "default" when none is
     * active.
     */
    public void reset() {
        resetMemoryState();
        save();
        norvirex.uk.daduncs.System.INSTANCE.getProfileManager().saveProfile();
    }

    /**
     * ClickGUI keeps its current enabled flag through setEnabledStatus, so an open menu stays
     * open. Other modules are turned off through setEnabled, with setEnabledStatus as a fallback
     * when it throws. Each setting is reset in its own try, so one failure does not stop the rest.
     * syncTheme runs once all settings are back to their originals.
     */
    private void resetMemoryState() {
        if (norvirex.uk.daduncs.System.INSTANCE == null || norvirex.uk.daduncs.System.INSTANCE.getModuleManager() == null) {
            return;
        }

        ClickGUI gui = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(ClickGUI.class);
        boolean open = gui != null && gui.isEnabled();

        for (norvirex.uk.daduncs.module.Module module : norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModules()) {
            if (module instanceof ClickGUI) {
                module.setEnabledStatus(open);
            } else if (module.isEnabled()) {
                try {
                    module.setEnabled(false);
                } catch (Throwable ignored) {
                    module.setEnabledStatus(false);
                }
            }
            for (norvirex.uk.daduncs.module.setting.Setting<?> setting : module.getSettings()) {
                try {
                    resetSetting(setting);
                } catch (Throwable ignored) {
                }
            }
        }
        ClickGUI.syncTheme();
    }

    /**
     * Setting types not listed are left unchanged. A range resets both its ends.
     */
    private void resetSetting(norvirex.uk.daduncs.module.setting.Setting<?> setting) {
        switch (setting) {
            case bool b -> b.setValue(b.getOriginalValue());
            case number n -> n.setValue(n.getOriginalValue());
            case mode<?> m -> m.setModeIndex(m.getOriginalValue());
            case bind k -> k.setKey(k.getOriginalKey());
            case range r -> { r.setMinValue(r.getOriginalMinValue()); r.setMaxValue(r.getOriginalMaxValue()); }
            case colour c -> c.setValue(c.getOriginalValue());
            case string s -> s.setValue(s.getOriginalValue());
            default -> {}
        }
    }

    /**
     * The texture is registered once per name, on first request. Its path is the hex of the name's
     * hashCode, e.g. "a".hashCode() = 97 gives "configs/61". A failed registration caches null and
     * is not retried until dropIcon clears it.
     */
    public class_2960 getIcon(Config config) {
        if (config.icon() == null) return null;
        if (icons.containsKey(config.name())) return icons.get(config.name());

        class_2960 id = class_2960.method_60655("system", "configs/" + Integer.toHexString(config.name().hashCode()));
        try {
            norvirex.uk.daduncs.System.mc.method_1531().method_4616(id, new class_1043(() -> "config", class_1011.method_49277(config.icon())));
        } catch (Exception e) {
            id = null;
        }
        icons.put(config.name(), id);
        return id;
    }

    /**
     * Only names ending in ".json" are listed, so temp files and active.txt are skipped, and the
     * 5-character extension is cut off. A missing folder makes listFiles return null, which gives
     * an empty list. Each file is parsed in full to pull out its icon.
     */
    private void refresh() {
        List<Config> list = new ArrayList<>();
        File[] files = configDir.listFiles((dir, fileName) -> fileName.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                String name = f.getName().substring(0, f.getName().length() - 5);
                list.add(new Config(name, readIcon(read(f))));
            }
        }
        list.sort(Comparator.comparing(config -> config.name().toLowerCase()));
        configs = list;
    }

    /**
     * The cached id, if any, is passed to method_4615 so the registration is released as well as
     * forgotten.
     */
    private void dropIcon(String name) {
        class_2960 icon = icons.remove(name);
        if (icon != null) norvirex.uk.daduncs.System.mc.method_1531().method_4615(icon);
    }

    /**
     * When System.mc or its method_1558 result is null, only the name "singleplayer" is recorded.
     * Otherwise the name, the ip and, when present, the icon encoded as base64 are stored.
     */
    private JsonObject currentServer() {
        JsonObject server = new JsonObject();
        class_642 info = norvirex.uk.daduncs.System.mc != null ? norvirex.uk.daduncs.System.mc.method_1558() : null;
        if (info == null) {
            server.addProperty("name", "singleplayer");
            return server;
        }

        server.addProperty("name", info.field_3752);
        server.addProperty("ip", info.field_3761);
        byte[] icon = info.method_49306();
        if (icon != null) server.addProperty("icon", Base64.getEncoder().encodeToString(icon));
        return server;
    }

    /**
     * Malformed base64 yields null, so one bad icon does not break listing.
     */
    private byte[] readIcon(JsonObject profile) {
        if (profile == null || !profile.has("server") || !profile.get("server").isJsonObject()) return null;
        JsonObject server = profile.getAsJsonObject("server");
        if (!server.has("icon")) return null;
        try {
            return Base64.getDecoder().decode(server.get("icon").getAsString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a missing file, an I/O error, an empty file, or text that is not a JSON
     * object.
     */
    private JsonObject read(File f) {
        if (!f.isFile()) return null;
        try {
            return gson.fromJson(Files.readString(f.toPath(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The nanoTime suffix gives each write its own temp file. The atomic move means the target
     * never holds half-written JSON. The plain replace covers file systems that reject atomic
     * moves. mkdirs creates the folder on the first write.
     */
    private boolean write(String name, JsonObject profile) {
        if (name == null || profile == null) return false;
        try {
            configDir.mkdirs();
            File target = file(name);
            File temp = new File(configDir, name + ".tmp." + System.nanoTime());
            Files.writeString(temp.toPath(), gson.toJson(profile), StandardCharsets.UTF_8);
            try {
                Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (Exception e) {
                Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The in-memory name changes even if writing active.txt fails; such errors are ignored.
     */
    private void setActive(String name) {
        active = name;
        try {
            configDir.mkdirs();
            File temp = new File(configDir, "active.tmp." + System.nanoTime());
            Files.writeString(temp.toPath(), name, StandardCharsets.UTF_8);
            try {
                Files.move(temp.toPath(), activeFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (Exception e) {
                Files.move(temp.toPath(), activeFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Suffixes start at 2: "default", then "default 2", then "default 3". A base that cleans to
     * nothing becomes "default".
     */
    private String uniqueName(String base) {
        String cleaned = clean(base);
        if (cleaned == null) cleaned = "default";
        String name = cleaned;
        int i = 2;
        while (file(name).exists()) {
            name = cleaned + " " + i;
            i++;
        }
        return name;
    }

    /**
     * Keeps only ASCII letters, digits, space, underscore, dot and hyphen, so names cannot contain
     * path separators; e.g. "My/Config!" becomes "MyConfig". Returns null when nothing is left
     * after trimming.
     */
    private String clean(String name) {
        if (name == null) return null;
        String cleaned = name.replaceAll("[^a-zA-Z0-9 _.-]", "").trim();
        return cleaned.isEmpty() ? null : cleaned;
    }

    /**
     * The name is used as given; callers clean it before it reaches here.
     */
    private File file(String name) {
        return new File(configDir, name + ".json");
    }
}
