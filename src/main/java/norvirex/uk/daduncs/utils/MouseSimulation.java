package norvirex.uk.daduncs.utils;

import net.minecraft.class_304;
import net.minecraft.class_3675;

// Clicks go through the key bindings, as the game's mouse handler feeds them.
public final class MouseSimulation {
    private MouseSimulation() {}

    // Press and release: the bound action (attack for 0, use for 1) runs on the next input pass.
    public static void mouseClick(int button) {
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1416(key, true);
        class_304.method_1420(key);
        class_304.method_1416(key, false);
    }
}
