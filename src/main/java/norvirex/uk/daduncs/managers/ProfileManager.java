package norvirex.uk.daduncs.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.module.setting.string;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Snapshot of every module (enabled state, key, settings, HUD position) as JSON:
 * {"modules": {"<name>": {"enabled", "key", "settings": {"<setting>": value}, "hud": {"x", "y"}}}}.
 */
public final class ProfileManager {
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final Path profileFile;

    public ProfileManager(Path profileFolder) {
        this.profileFile = profileFolder.resolve("profile.json");
    }

    public JsonObject createProfile() {
        JsonObject modules = new JsonObject();
        for (Module module : norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModules()) {
            JsonObject m = new JsonObject();
            m.addProperty("enabled", module.isEnabled());
            m.addProperty("key", module.getKey());
            JsonObject settings = new JsonObject();
            for (Setting<?> setting : module.getSettings()) {
                JsonElement value = write(setting);
                if (value != null) settings.add(setting.getName().toString(), value);
            }
            m.add("settings", settings);
            if (HudEditor.placed(module)) {
                JsonObject hud = new JsonObject();
                hud.addProperty("x", HudEditor.x(module, 0));
                hud.addProperty("y", HudEditor.y(module, 0));
                m.add("hud", hud);
            }
            modules.add(module.getName().toString(), m);
        }
        JsonObject profile = new JsonObject();
        profile.add("modules", modules);
        return profile;
    }

    public boolean isProfile(JsonObject json) {
        return json != null && json.has("modules") && json.get("modules").isJsonObject();
    }

    /**
     * Applies a saved profile onto the live modules. {@code reset} tells that the settings were
     * reset just before; either way only what the file holds is changed.
     */
    public void loadProfile(Path path, boolean reset) {
        JsonObject json;
        try {
            json = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        if (!isProfile(json)) return;
        JsonObject modules = json.getAsJsonObject("modules");
        for (Module module : norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModules()) {
            JsonElement e = modules.get(module.getName().toString());
            if (e == null || !e.isJsonObject()) continue;
            JsonObject m = e.getAsJsonObject();
            try {
                if (m.has("settings")) {
                    JsonObject settings = m.getAsJsonObject("settings");
                    for (Setting<?> setting : module.getSettings()) {
                        JsonElement value = settings.get(setting.getName().toString());
                        if (value != null) read(setting, value);
                    }
                }
                if (m.has("key")) module.setKey(m.get("key").getAsInt());
                if (m.has("hud")) {
                    JsonObject hud = m.getAsJsonObject("hud");
                    HudEditor.place(module, hud.get("x").getAsInt(), hud.get("y").getAsInt());
                }
                // The ClickGUI keeps its state: it is a screen, not a saved feature.
                if (m.has("enabled") && !(module instanceof ClickGUI)) module.setEnabled(m.get("enabled").getAsBoolean());
            } catch (Exception ignored) {
            }
        }
    }

    public void saveProfile() {
        try {
            Files.createDirectories(profileFile.getParent());
            Files.writeString(profileFile, gson.toJson(createProfile()), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
    }

    private static JsonElement write(Setting<?> setting) {
        JsonObject o = new JsonObject();
        switch (setting) {
            case bool b -> { return new com.google.gson.JsonPrimitive(b.getValue()); }
            case number n -> { return new com.google.gson.JsonPrimitive(n.getValue()); }
            case mode<?> m -> { return new com.google.gson.JsonPrimitive(m.getModeIndex()); }
            case colour c -> { return new com.google.gson.JsonPrimitive(c.getValue()); }
            case string s -> { return new com.google.gson.JsonPrimitive(s.getValue()); }
            case bind k -> { o.addProperty("key", k.getKey()); o.addProperty("hold", k.isHold()); }
            case range r -> { o.addProperty("min", r.getMinValue()); o.addProperty("max", r.getMaxValue()); }
            default -> { return null; }
        }
        return o;
    }

    private static void read(Setting<?> setting, JsonElement v) {
        switch (setting) {
            case bool b -> b.setValue(v.getAsBoolean());
            case number n -> n.setValue(v.getAsDouble());
            case mode<?> m -> m.setModeIndex(v.getAsInt());
            case colour c -> c.setValue(v.getAsInt());
            case string s -> s.setValue(v.getAsString());
            case bind k -> {
                k.setKey(v.getAsJsonObject().get("key").getAsInt());
                k.setHold(v.getAsJsonObject().get("hold").getAsBoolean());
            }
            case range r -> {
                r.setMinValue(v.getAsJsonObject().get("min").getAsDouble());
                r.setMaxValue(v.getAsJsonObject().get("max").getAsDouble());
            }
            default -> {}
        }
    }
}
