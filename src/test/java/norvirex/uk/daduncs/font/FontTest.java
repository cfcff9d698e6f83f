/*
 * After startup, measures a word through TextRenderer and checks that the width is plausible,
 * agrees with WorldFont at twice the size, and that an empty string measures zero. It then checks
 * that drawn text is recorded as an element with its colour and position.
 */
package norvirex.uk.daduncs.font;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.utils.TextRenderer;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FontTest {
    @Test
    void textIsMeasuredAndDrawnFromTheGlyphPage() {
        TestHost.start();
        // The font files are absent, so the renderer falls back to SansSerif at size 40.
        int width = TextRenderer.getWidth("Module");
        assertTrue(width > 20 && width < 80, "width " + width);
        // WorldFont measures whole atlas cells less their padding; the GUI draws at half size.
        assertEquals(WorldFont.width(Fonts.QUICKSAND, "Module"), width * 2f, 1f);
        // An empty string measures zero.
        assertEquals(0, Fonts.QUICKSAND.getStringWidth(""));

        class_332 context = new class_332(960, 540);
        TextRenderer.drawString("Module", context, 10, 28, 0xFFEEDDCC);
        class_332.Drawn drawn = context.drawn.getLast();
        assertEquals("element", drawn.kind());
        assertEquals(0xFFEEDDCC, drawn.color());
        // A drawString at x 10 records its element at x 8, and the assertion fixes that offset
        // exactly.
        assertEquals(8, drawn.x());
        // Large text is drawn at 1.4 scale and still starts at its x, within the scaled padding.
        TextRenderer.drawLargeString("Module", context, 100, 50, 0xFFEEDDCC);
        assertEquals(100, context.drawn.getLast().x(), 5);
        // The glyph page must have produced a texture.
        assertNotNull(Fonts.QUICKSAND.page().texture());
    }
}
