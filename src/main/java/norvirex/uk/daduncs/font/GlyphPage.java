/*
 * Draws the printable ASCII and Latin-1 characters of one AWT font into a square in-memory image
 * and records each character's cell; the upload to the GPU happens only on the first texture()
 * call. The constructor measures every character first to size the atlas, then draws them left to
 * right and wraps into new rows. After the upload the image is dropped, so the texture is the only
 * remaining copy.
 */
package norvirex.uk.daduncs.font;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * One font rasterised into a square atlas of glyph cells. Each cell is the glyph's advance plus
 * PAD, and the line height plus PAD, with the glyph drawn PAD / 2 in from the top left.
 */
public final class GlyphPage {
    public static final int PAD = 8;
    /**
     * Counts uploads across all pages to give each texture its own id; it is changed only in
     * texture() and has no locking.
     */
    private static int pages;

    private final Map<Character, Glyph> glyphs = new HashMap<>();
    private final int atlas;
    private final int cellHeight;
    private BufferedImage image;
    private class_2960 texture;

    GlyphPage(Font font) {
        FontRenderContext context = new FontRenderContext(null, true, true);
        LineMetrics metrics = font.getLineMetrics("Hg", context);
        // "Hg" spans both ascenders and descenders. An ascent of 30.2 and a descent of 7.5 round
        // up to 38, plus PAD gives 46.
        cellHeight = (int) Math.ceil(metrics.getAscent() + metrics.getDescent()) + PAD;

        // Printable ASCII and Latin-1; characters the font cannot show get no cell.
        StringBuilder chars = new StringBuilder();
        int widest = 0;
        for (char c = 32; c < 256; c++) {
            // Skips DEL and the control range 127 to 159.
            if (c >= 127 && c < 160 || !font.canDisplay(c)) continue;
            chars.append(c);
            widest = Math.max(widest, advance(font, context, c) + PAD);
        }
        // A square grid of slots: 190 characters need 14 per side. With a widest cell of 40 and a
        // cell height of 46, the atlas is 14 × 46 = 644 px.
        int perRow = (int) Math.ceil(Math.sqrt(chars.length()));
        atlas = perRow * Math.max(widest, cellHeight);

        image = new BufferedImage(atlas, atlas, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setFont(font);
        graphics.setColor(Color.WHITE);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        int x = 0, y = 0;
        for (int i = 0; i < chars.length(); i++) {
            char c = chars.charAt(i);
            int width = advance(font, context, c) + PAD;
            // Wraps when the next cell would pass the right edge. No cell is wider than a slot, so
            // every row holds at least perRow cells and all characters fit within perRow rows.
            if (x + width > atlas) {
                x = 0;
                y += cellHeight;
            }
            // The baseline goes PAD / 2 down plus the ascent, so the top of each glyph starts at
            // the padding.
            graphics.drawString(String.valueOf(c), x + PAD / 2f, y + PAD / 2f + metrics.getAscent());
            glyphs.put(c, new Glyph(x, y, width, cellHeight));
            x += width;
        }
        graphics.dispose();
    }

    private static int advance(Font font, FontRenderContext context, char c) {
        // Rounded up so that a fractional advance never runs into the next cell.
        return (int) Math.ceil(font.createGlyphVector(context, String.valueOf(c)).getGlyphMetrics(0).getAdvanceX());
    }

    public Glyph glyph(char c) {
        return glyphs.get(c);
    }

    public float getMaxFontHeight() {
        return cellHeight;
    }

    public float atlas() {
        return atlas;
    }

    /** The atlas id, uploaded and registered on first use. */
    public class_2960 texture() {
        if (texture == null) {
            class_1043 gpu = new class_1043(() -> "system glyph page", atlas, atlas, true);
            class_1011 target = gpu.method_4525();
            for (int py = 0; py < atlas; py++)
                for (int px = 0; px < atlas; px++) {
                    int argb = image.getRGB(px, py);
                    // Only pixels that are not fully transparent are copied, with their colour set
                    // to white and their alpha kept, so the vertex colour alone sets the text
                    // colour.
                    if (argb >>> 24 > 0) target.method_61941(px, py, argb | 0xFFFFFF);
                }
            gpu.method_4524();
            texture = class_2960.method_60655("system", "font/glyphs_" + pages++);
            class_310.method_1551().method_1531().method_4616(texture, gpu);
            // Drops the image after upload; texture stays non-null from here on, so the upload
            // branch never runs a second time.
            image = null;
        }
        return texture;
    }

    /**
     * A cell's rectangle in atlas pixels, padding included.
     */
    public static class Glyph {
        private final int x;
        private final int y;
        private final int width;
        private final int height;

        Glyph(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
