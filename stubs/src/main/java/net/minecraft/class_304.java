// Stand-in for the game: KeyBinding.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new HashMap<>();
    private final String translationKey;
    private class_3675.class_306 field_1655;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code) {
        this.translationKey = translationKey;
        field_1655 = type.method_1447(code);
        KEY_TO_BINDINGS.put(field_1655, this);
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) { class_304 b = KEY_TO_BINDINGS.get(key); if (b != null) b.method_23481(pressed); }
    public static void method_1420(class_3675.class_306 key) { class_304 b = KEY_TO_BINDINGS.get(key); if (b != null) b.timesPressed++; }

    public static void method_1437() { for (class_304 b : KEY_TO_BINDINGS.values()) { b.pressed = false; b.timesPressed = 0; } }

    /**
     * Compares only the key code and ignores scancodes, which the game checks when the key code is
     * unknown.
     */
    public boolean method_1417(class_11908 input) { return field_1655.type() == class_3675.class_307.field_1668 && field_1655.method_1444() == input.comp_4795(); }
    public boolean method_1434() { return pressed; }
    public void method_23481(boolean pressed) { this.pressed = pressed; }
    public boolean method_1436() { if (timesPressed == 0) return false; timesPressed--; return true; }

    @Override public String toString() { return translationKey; }
}
