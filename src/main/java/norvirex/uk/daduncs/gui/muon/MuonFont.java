/*
 * Draws text from a TrueType font by rasterizing glyphs with AWT into GPU texture atlases, one
 * atlas per rounded pixel size. draw and width both pick a Page keyed by size times the current
 * GUI scale. A Page rasterizes characters on first use, packs them into its 1024 by 1024 image and
 * marks itself dirty. upload pushes the image to the texture before any quad samples it. Glyph
 * geometry is worked out in scaled pixels and divided by the scale back into GUI units, so text
 * stays sharp at any GUI scale. The font file is loaded lazily when the first Page is built.
 */
package norvirex.uk.daduncs.gui.muon;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import norvirex.uk.daduncs.render.Draw;
import norvirex.uk.daduncs.render.GuiState;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;

public final class MuonFont {
    /**
     * Shared instances; each one keeps its own page cache.
     */
    public static final MuonFont MEDIUM = new MuonFont(class_2960.method_60655("system", "font/muon_medium.ttf"));
    public static final MuonFont REGULAR = new MuonFont(class_2960.method_60655("system", "font/muon_regular.ttf"));

    private static final int ATLAS = 1024;
    private static final int PADDING = 2;
    /**
     * Alpha lookup table; the exponent 0.85 lifts mid-tone coverage while 0 and 255 stay fixed,
     * e.g. alpha 128 maps to round(0.502^0.85 × 255) = 142, which makes antialiased edges look
     * slightly heavier.
     */
    private static final int[] CURVE = new int[256];
    static {
        for (int i = 0; i < 256; i++) {
            CURVE[i] = Math.round((float) Math.pow(i / 255.0, 0.85) * 255f);
        }
    }

    private final class_2960 location;
    /**
     * Pages keyed by integer pixel size; this class never removes entries, so every size ever
     * drawn keeps its atlas.
     */
    private final Map<Integer, Page> pages = new HashMap<>();
    private Font font;

    private MuonFont(class_2960 location) {
        this.location = location;
    }

    public void draw(class_332 context, String text, float x, float y, float size, int color) {
        // Nothing is drawn for empty text or a color whose top (alpha) byte is zero.
        if (text.isEmpty() || color >>> 24 == 0) return;

        float scale = scale();
        // Every glyph is resolved, and any missing one rasterized, before upload, so the texture
        // already holds each quad's pixels when the callback runs.
        Page page = page(size, scale);
        List<Glyph> glyphs = new ArrayList<>(text.length());
        for (int i = 0; i < text.length(); i++) glyphs.add(page.glyph(text.charAt(i)));
        page.upload();

        // Origin and baseline are rounded to whole device pixels so texels map one to one onto the
        // screen; the baseline sits one cap height below y, so y marks the top of capital letters.
        float originX = Math.round(x * scale);
        float baseline = Math.round(y * scale + page.cap);
        float width = width(text, size);

        Matrix3x2f matrix = new Matrix3x2f(context.method_51448());
        // Clip bounds span from ascent above the baseline to descent below it, converted back to
        // GUI units; nothing is drawn when Draw.bounds returns null or an area with no width or
        // height.
        class_8030 bounds = Draw.bounds(context, matrix, x, (baseline - page.ascent) / scale, width,
            (page.ascent + page.descent) / scale);
        if (bounds == null || bounds.comp_1196() <= 0 || bounds.comp_1197() <= 0) return;

        class_11231 setup = class_11231.method_70900(page.texture.method_71659(),
            RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));

        // Quads are emitted later inside the GuiState callback, which captures the glyph list, the
        // copied matrix and the rounded origin.
        context.field_59826.method_70919(new GuiState(class_10799.field_56883, setup, context, bounds, buffer -> {
            float pen = 0;
            for (Glyph glyph : glyphs) {
                // Zero-width glyphs (spaces, or characters that did not fit in the atlas) emit no
                // quad but still move the pen.
                if (glyph.width > 0) {
                    // The pen is rounded at each glyph, e.g. at scale 2 a pen of 7.6 px puts the
                    // glyph at originX + 8 before dividing back by 2; quad corners go out
                    // top-left, bottom-left, bottom-right, top-right.
                    float left = (originX + Math.round(pen) + glyph.offsetX) / scale;
                    float top = (baseline + glyph.offsetY) / scale;
                    float right = left + glyph.width / scale;
                    float bottom = top + glyph.height / scale;
                    vertex(buffer, matrix, left, top, glyph.u0, glyph.v0, color);
                    vertex(buffer, matrix, left, bottom, glyph.u0, glyph.v1, color);
                    vertex(buffer, matrix, right, bottom, glyph.u1, glyph.v1, color);
                    vertex(buffer, matrix, right, top, glyph.u1, glyph.v0, color);
                }
                pen += glyph.advance;
            }
        }));
    }

    /**
     * Applies the 2x3 affine matrix by hand: tx = m00·x + m10·y + m20 and ty = m01·x + m11·y +
     * m21, so quads land wherever the context's transform places them.
     */
    private static void vertex(class_4588 buffer, Matrix3x2f matrix, float x, float y, float u, float v, int color) {
        float tx = matrix.m00() * x + matrix.m10() * y + matrix.m20();
        float ty = matrix.m01() * x + matrix.m11() * y + matrix.m21();
        buffer.method_22912(tx, ty, 0f).method_22913(u, v).method_39415(color);
    }

    /**
     * Sums unrounded advances in device pixels, then divides by the scale; it may rasterize glyphs
     * as a side effect, and they are uploaded on the next draw.
     */
    public float width(String text, float size) {
        float scale = scale();
        Page page = page(size, scale);
        float pen = 0;
        for (int i = 0; i < text.length(); i++) pen += page.glyph(text.charAt(i)).advance;
        return pen / scale;
    }

    /** Height of a capital letter. */
    public float cap(float size) {
        float scale = scale();
        return page(size, scale).cap / scale;
    }

    private Page page(float size, float scale) {
        // Example: size 8 at GUI scale 2 asks for a 16 px page; the minimum of 1 guards against
        // zero or tiny sizes.
        int pixels = Math.max(1, Math.round(size * scale));
        return pages.computeIfAbsent(pixels, key -> new Page(key));
    }

    /**
     * Loads the font once; on any failure it falls back to a plain SansSerif at size 1, which
     * works because each Page derives its own size from it.
     */
    private Font font() {
        if (font == null) {
            try (InputStream stream = class_310.method_1551().method_1478().open(location)) {
                font = Font.createFont(Font.TRUETYPE_FONT, stream);
            } catch (Exception e) {
                font = new Font("SansSerif", Font.PLAIN, 1);
            }
        }
        return font;
    }

    private static float scale() {
        return class_310.method_1551().method_22683().method_4495();
    }

    /**
     * One atlas per pixel size, filled by shelf packing: glyphs go left to right along a row, and
     * a new row starts below the tallest glyph so far.
     */
    private final class Page {
        private final Font font;
        /**
         * Antialiased, fractional-metric render context with no transform; measuring and
         * rasterizing both use it so advances match the drawn pixels.
         */
        private final FontRenderContext context = new FontRenderContext(null, true, true);
        private final class_1043 texture;
        private final class_1011 image;
        private final Map<Character, Glyph> glyphs = new HashMap<>();
        private final float ascent;
        private final float descent;
        private final float cap;
        private int cursorX = PADDING;
        private int cursorY = PADDING;
        private int rowHeight;
        private boolean dirty;

        private Page(int pixels) {
            font = MuonFont.this.font().deriveFont((float) pixels);
            // The texture is ATLAS square, and image is the pixel buffer rasterize writes into
            // before upload.
            texture = new class_1043(() -> "muon font " + location + " " + pixels, ATLAS, ATLAS, true);
            image = texture.method_4525();
            LineMetrics metrics = font.getLineMetrics("Hg", context);
            ascent = metrics.getAscent();
            descent = metrics.getDescent();
            // Cap height comes from the visual bounds of "H" and sets the baseline offset in draw.
            cap = (float) font.createGlyphVector(context, "H").getVisualBounds().getHeight();
            // Printable ASCII (32 to 126) is rasterized up front, so typical text needs no packing
            // while drawing.
            for (char c = ' '; c < 127; c++) glyph(c);
        }

        private Glyph glyph(char c) {
            return glyphs.computeIfAbsent(c, this::rasterize);
        }

        private Glyph rasterize(char c) {
            GlyphVector vector = font.createGlyphVector(context, String.valueOf(c));
            float advance = vector.getGlyphMetrics(0).getAdvanceX();
            Rectangle bounds = vector.getPixelBounds(context, 0, 0);
            // Characters with no ink, such as space, get an empty glyph that keeps only the
            // advance.
            if (bounds.isEmpty()) return new Glyph(0, 0, 0, 0, 0, 0, 0, 0, advance);

            int width = bounds.width + PADDING * 2;
            int height = bounds.height + PADDING * 2;
            // Row wrap: when the glyph plus its padding would pass the right edge, the cursor
            // moves down by the row height plus PADDING.
            if (cursorX + width > ATLAS) {
                cursorX = PADDING;
                cursorY += rowHeight + PADDING;
                rowHeight = 0;
            }
            // When the atlas is full the glyph is cached as blank, so that character keeps only
            // its advance on this page.
            if (cursorY + height > ATLAS) return new Glyph(0, 0, 0, 0, 0, 0, 0, 0, advance);

            BufferedImage glyphImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = glyphImage.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setColor(Color.WHITE);
            // Shifts drawing so the glyph's pixel bounds begin PADDING pixels inside the small
            // image.
            graphics.drawGlyphVector(vector, PADDING - bounds.x, PADDING - bounds.y);
            graphics.dispose();

            // Only coverage is copied: RGB is written as white and alpha goes through CURVE, so
            // the vertex color tints the glyph; zero-alpha pixels are left untouched.
            for (int py = 0; py < height; py++)
                for (int px = 0; px < width; px++) {
                    int alpha = glyphImage.getRGB(px, py) >>> 24;
                    if (alpha > 0) image.method_61941(cursorX + px, cursorY + py, (CURVE[alpha] << 24) | 0xFFFFFF);
                }

            // UVs include the padding, and the offsets place the quad relative to pen and
            // baseline, e.g. bounds.x = 1 and bounds.y = −10 give offsets −1 and −12.
            Glyph glyph = new Glyph(cursorX / (float) ATLAS, cursorY / (float) ATLAS,
                (cursorX + width) / (float) ATLAS, (cursorY + height) / (float) ATLAS,
                bounds.x - PADDING, bounds.y - PADDING, width, height, advance);
            // Neighbouring glyphs also keep a PADDING gap, so linear filtering never samples a
            // neighbour.
            cursorX += width + PADDING;
            rowHeight = Math.max(rowHeight, height);
            dirty = true;
            return glyph;
        }

        /**
         * Uploads the whole texture only after new glyphs were written.
         */
        private void upload() {
            if (dirty) {
                texture.method_4524();
                dirty = false;
            }
        }
    }

    private record Glyph(float u0, float v0, float u1, float v1, int offsetX, int offsetY, int width, int height, float advance) {
    }
}
