package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;

import net.minecraft.class_310;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Module {
    protected static class_310 mc = class_310.method_1551();
    protected final EventManager eventManager = norvirex.uk.daduncs.System.INSTANCE.getEventManager();

    private final CharSequence name;
    private final CharSequence description;
    private final Category category;
    private final List<Setting<?>> settings = new ArrayList<>();
    private CharSequence tag;
    private boolean enabled;
    private int key;

    public Module(CharSequence name, CharSequence description, int key, Category category) {
        this.name = name;
        this.description = description;
        this.key = key;
        this.category = category;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        // The flag is set first, so onEnable may turn the module off again.
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public void setEnabledStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getDescription() {
        return description;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * The module key lives in its "Keybind" setting once ModuleManager has added it.
     */
    public int getKey() {
        bind b = keybind();
        return b != null ? b.getKey() : key;
    }

    public void setKey(int key) {
        this.key = key;
        bind b = keybind();
        if (b != null) b.setKey(key);
    }

    private bind keybind() {
        for (Setting<?> setting : settings) {
            if (setting instanceof bind b && b.isModuleKey()) return b;
        }
        return null;
    }

    public List<Setting<?>> getSettings() {
        return settings;
    }

    public void addSetting(Setting<?> setting) {
        settings.add(setting);
    }

    public void addSettings(Setting<?>... settings) {
        this.settings.addAll(Arrays.asList(settings));
    }

    public CharSequence getTag() {
        return tag;
    }

    public void setTag(CharSequence tag) {
        this.tag = tag;
    }

    /**
     * Lets a HUD module take a click in the HUD editor.
     */
    public boolean claim(int mouseX, int mouseY) {
        return false;
    }
}
