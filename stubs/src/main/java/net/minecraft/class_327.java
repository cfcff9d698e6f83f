// Stand-in for the game's renderer (Minecraft): text is measured at a fixed 6 px per character, 9 px high.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        // Every code point counts 6 px; the game sums real glyph widths.
        return text == null ? 0 : text.codePointCount(0, text.length()) * 6;
    }

    public void method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                             class_4597 consumers, class_6415 layerType, int backgroundColor, int light) {
    }

    public enum class_6415 {
        field_33993
    }
}
