// Stand-in for the game: TextFieldWidget.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private final List<BiFunction<String, Integer, class_5481>> formatters = new ArrayList<>();
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public String method_1882() { return text; }
    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public void method_1880(int maxLength) { this.maxLength = maxLength; method_1852(text); }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    public void method_73210(BiFunction<String, Integer, class_5481> formatter) { formatters.add(formatter); }

    @Override public void method_25348(class_11909 click, boolean doubled) { method_25365(true); }

    @Override public boolean method_25400(class_11905 input) {
        if (!method_25370() || !input.method_74227()) return false;
        // Characters are appended at the end; the game inserts at the cursor and replaces any
        // selection.
        method_1852(text + input.method_74226());
        return true;
    }

    @Override public boolean method_25404(class_11908 input) {
        // Only Backspace is handled, removing the last code point; the game's field also handles
        // arrows, Delete, Home, End and clipboard shortcuts.
        if (!method_25370() || input.comp_4795() != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!text.isEmpty()) text = text.substring(0, text.offsetByCodePoints(text.length(), -1));
        return true;
    }

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = text;
        for (BiFunction<String, Integer, class_5481> f : formatters) shown = f.apply(shown, 0).text();
        if (text.isEmpty() && placeholder != null) context.method_25303(textRenderer, placeholder.getString(), field_22760 + 4, field_22761 + (field_22759 - 8) / 2, 0xFF707070);
        else context.method_25303(textRenderer, shown, field_22760 + 4, field_22761 + (field_22759 - 8) / 2, 0xFFE0E0E0);
    }
}
