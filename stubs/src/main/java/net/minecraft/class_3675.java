// Stand-in for the game: InputUtil (key state comes from the window).
package net.minecraft;

import java.lang.reflect.Field;
import java.util.Locale;
import org.lwjgl.glfw.GLFW;

public final class class_3675 {

    public static boolean method_15987(class_1041 window, int code) { return window.isKeyDown(code); }

    public enum class_307 {
        field_1668, field_1672;

        public class_306 method_1447(int code) { return new class_306(this, code); }
    }

    public record class_306(class_307 type, int code) {
        public int method_1444() { return code; }

        /**
         * Builds a literal English name from mouse button numbers or GLFW constant names, unlike
         * the game, which uses translation keys and the keyboard layout's own key names.
         */
        public class_2561 method_27445() {
            if (type == class_307.field_1672)
                return class_2561.method_43470(switch (code) { case 0 -> "Left Button"; case 1 -> "Right Button"; case 2 -> "Middle Button"; default -> "Button " + (code + 1); });
            for (Field f : GLFW.class.getFields()) {
                try {
                    if (f.getName().startsWith("GLFW_KEY_") && f.getType() == int.class && f.getInt(null) == code && code != GLFW.GLFW_KEY_UNKNOWN) {
                        StringBuilder name = new StringBuilder();
                        for (String w : f.getName().substring(9).split("_"))
                            name.append(name.isEmpty() ? "" : " ").append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ROOT));
                        return class_2561.method_43470(name.toString());
                    }
                } catch (IllegalAccessException ignored) {}
            }
            return class_2561.method_43470("Unknown");
        }
    }
}
