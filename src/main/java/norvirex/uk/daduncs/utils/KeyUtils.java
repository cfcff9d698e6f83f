package norvirex.uk.daduncs.utils;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

// Binds hold GLFW key codes, or the raw mouse button index (0-7) for mouse binds.
public final class KeyUtils {
    private KeyUtils() {}

    public static boolean isKeyPressed(int code) {
        if (code < 0) return false;
        class_310 mc = class_310.method_1551();
        if (code <= GLFW.GLFW_MOUSE_BUTTON_LAST) {
            class_312 mouse = mc.field_1729;
            return switch (code) {
                case GLFW.GLFW_MOUSE_BUTTON_LEFT -> mouse.method_1608();
                case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> mouse.method_1609();
                case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> mouse.method_35707();
                default -> GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), code) == GLFW.GLFW_PRESS;
            };
        }
        return class_3675.method_15987(mc.method_22683(), code);
    }

    // The key's display name, e.g. "R" or "Right Shift".
    public static String getKey(int code) {
        class_3675.class_307 type = code >= 0 && code <= GLFW.GLFW_MOUSE_BUTTON_LAST
                ? class_3675.class_307.field_1672 : class_3675.class_307.field_1668;
        return type.method_1447(code).method_27445().getString();
    }
}
