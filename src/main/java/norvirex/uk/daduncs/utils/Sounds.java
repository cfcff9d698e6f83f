/*
 * Creates and registers ten sound events under the "system" namespace as static fields, so they
 * exist as soon as the class loads. The play overloads fetch the client's sound manager, stop if
 * it is null or the sound is muted, and queue the sound. muted lets the open and close sounds
 * through and otherwise follows the ClickGUI UI sounds setting. hover rate-limits itself through
 * the shared lastHover timestamp.
 */
package norvirex.uk.daduncs.utils;

import norvirex.uk.daduncs.module.modules.client.ClickGUI;

import net.minecraft.class_1109;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

// Registers and plays the GUI sounds.
public final class Sounds {

    /**
     * Has no body of its own; calling it forces class initialisation, so every sound below is
     * registered at that point rather than on first use.
     */
    public static void init() {}

    public static final class_3414 CLICK = of("click");
    public static final class_3414 HOVER = of("hover");
    public static final class_3414 TOGGLE = of("toggle");
    public static final class_3414 COLLAPSE = of("collapse");
    public static final class_3414 SCROLL = of("scroll");
    public static final class_3414 KEYPRESS = of("keypress");
    public static final class_3414 TYPE = of("type");
    public static final class_3414 CLOSE = of("close");
    public static final class_3414 OPEN = of("open");
    public static final class_3414 CLOSE_QUICK = of("close_quick");

    /**
     * Time of the last played hover sound in milliseconds; it starts at 0, so the first hover
     * always plays.
     */
    private static long lastHover;

    private Sounds() {}

    private static class_3414 of(String name) {
        class_2960 id = class_2960.method_60655("system", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static void play(class_3414 sound) {
        play(sound, 1f);
    }

    public static void play(class_3414 sound, float volume) {
        class_310 mc = class_310.method_1551();
        if (mc.method_1483() == null || muted(sound)) return;
        // Pitch is fixed at 1.0 here; the three-argument overload shows that the second argument
        // is pitch.
        mc.method_1483().method_4873(class_1109.method_4757(sound, 1.0f, volume));
    }

    // Same as play but with its own pitch.
    public static void play(class_3414 sound, float volume, float pitch) {
        class_310 mc = class_310.method_1551();
        if (mc.method_1483() == null || muted(sound)) return;
        mc.method_1483().method_4873(class_1109.method_4757(sound, pitch, volume));
    }

    // Open/close sounds always play; the rest honour the UI Sounds toggle.
    private static boolean muted(class_3414 sound) {
        if (sound == OPEN || sound == CLOSE || sound == CLOSE_QUICK) return false;
        return !ClickGUI.uiSounds.getValue();
    }

    // Soft hover tick, rate-limited so rapid mouse movement doesn't spam.
    public static void hover() {
        long now = System.currentTimeMillis();
        // Example: a play at 1000 ms blocks a call at 1030 ms (gap 30) and allows one at 1060 ms
        // (gap 60).
        if (now - lastHover < 60) return;
        lastHover = now;
        play(HOVER, 0.5f);
    }
}
