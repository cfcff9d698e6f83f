/*
 * Loads a font, builds one GlyphPage for it, and draws strings as one textured quad per character
 * at half the atlas scale. drawString clips to a box from Draw.bounds, gets the atlas texture from
 * the page (uploading it on first use) and submits a GuiState whose callback writes vertices
 * already run through the current pose. The width and height helpers subtract PAD so that
 * measurements match the pen advance used when drawing.
 */
package norvirex.uk.daduncs.font;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import norvirex.uk.daduncs.render.Draw;
import norvirex.uk.daduncs.render.GuiState;

import java.awt.Font;
import java.io.InputStream;

import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;

/**
 * Text from a TrueType file on the classpath, rasterised at its size and drawn at half that, so
 * a size 40 font is 20 GUI units. y is the top of the line box.
 */
public final class GlyphPageFontRenderer {
    private static final float SCALE = 0.5F;

    private final GlyphPage page;

    private GlyphPageFontRenderer(GlyphPage page) {
        this.page = page;
    }

    public static GlyphPageFontRenderer createFromID(String path, int size, boolean bold, boolean italic, boolean boldItalic) {
        // boldItalic overrides the other two flags; otherwise the flags combine, so bold and
        // italic both true also give bold italic.
        int style = boldItalic ? Font.BOLD | Font.ITALIC : (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
        return createStyled(path, size, style);
    }

    public static GlyphPageFontRenderer createStyled(String path, int size, int style) {
        return new GlyphPageFontRenderer(new GlyphPage(load(path, size, style)));
    }

    /** An absent or unreadable file falls back to the JDK's SansSerif at the same size. */
    private static Font load(String path, int size, int style) {
        // A missing path gives a null stream, which makes createFont throw and lands in the
        // fallback.
        try (InputStream stream = GlyphPageFontRenderer.class.getResourceAsStream(path)) {
            return Font.createFont(Font.TRUETYPE_FONT, stream).deriveFont(style, size);
        } catch (Exception e) {
            return new Font("SansSerif", style, size);
        }
    }

    public GlyphPage page() {
        return page;
    }

    public void drawString(class_332 context, CharSequence text, float x, float y, int color) {
        // Nothing is drawn for empty text or a colour with zero alpha.
        if (text.isEmpty() || color >>> 24 == 0) return;
        String s = text.toString();
        // Half the padding in GUI units, 8 / 2 × 0.5 = 2, so the first quad starts 2 units left of
        // and above x, y.
        float pad = GlyphPage.PAD / 2F * SCALE;
        // A copy, so later changes to the context's pose cannot alter these vertices.
        Matrix3x2f pose = new Matrix3x2f(context.method_51448());
        class_8030 bounds = Draw.bounds(context, pose, x - pad, y - pad, getStringWidth(s) + pad * 2F,
                page.getMaxFontHeight() * SCALE);
        // A null or empty box means nothing is queued.
        if (bounds == null || bounds.comp_1196() <= 0 || bounds.comp_1197() <= 0) return;

        class_2960 id = page.texture();
        class_11231 setup = class_11231.method_70900(
                class_310.method_1551().method_1531().method_4619(id).method_71659(),
                RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        float atlas = page.atlas();
        context.field_59826.method_70919(new GuiState(class_10799.field_56883, setup, context, bounds, buffer -> {
            // Cells overlap by PAD, so the pen moves by the cell width minus PAD.
            float pen = x - pad;
            for (int i = 0; i < s.length(); i++) {
                GlyphPage.Glyph g = page.glyph(s.charAt(i));
                if (g == null) continue;
                float right = pen + g.getWidth() * SCALE;
                float bottom = y - pad + g.getHeight() * SCALE;
                float u0 = g.getX() / atlas, v0 = g.getY() / atlas;
                float u1 = (g.getX() + g.getWidth()) / atlas, v1 = (g.getY() + g.getHeight()) / atlas;
                vertex(buffer, pose, pen, y - pad, u0, v0, color);
                vertex(buffer, pose, pen, bottom, u0, v1, color);
                vertex(buffer, pose, right, bottom, u1, v1, color);
                vertex(buffer, pose, right, y - pad, u1, v0, color);
                // A cell 28 px wide (a 20 px advance plus 8 px of padding) draws a quad 14 units
                // wide but moves the pen only 10 units.
                pen += (g.getWidth() - GlyphPage.PAD) * SCALE;
            }
        }));
    }

    private static void vertex(class_4588 buffer, Matrix3x2f pose, float x, float y, float u, float v, int color) {
        // Applies the 2×3 affine pose by hand: the linear part times (x, y), plus the translation
        // column.
        float tx = pose.m00() * x + pose.m10() * y + pose.m20();
        float ty = pose.m01() * x + pose.m11() * y + pose.m21();
        buffer.method_22912(tx, ty, 0F).method_22913(u, v).method_39415(color);
    }

    /** A soft glow behind the text's box, reaching half a line beyond it. */
    public void drawGlow(class_332 context, CharSequence text, int x, int y, int color, float strength) {
        // A font height of 19 gives a spread of 9.5 on every side.
        float spread = getFontHeight() / 2F;
        Draw.glyphGlow(context, x - spread, y - spread, getStringWidth(text) + spread * 2F, getFontHeight() + spread * 2F,
                spread, spread / 2F, 0F, page.texture(), color, strength);
    }

    public int getStringWidth(CharSequence text) {
        float width = 0F;
        for (int i = 0; i < text.length(); i++) {
            GlyphPage.Glyph g = page.glyph(text.charAt(i));
            // For "ab" with cells of 28 and 26, the width is (20 + 18) × 0.5 = 19; characters
            // without a cell add nothing.
            if (g != null) width += g.getWidth() - GlyphPage.PAD;
        }
        return Math.round(width * SCALE);
    }

    public int getFontHeight() {
        // A cell height of 46 gives (46 − 8) × 0.5 = 19.
        return Math.round((page.getMaxFontHeight() - GlyphPage.PAD) * SCALE);
    }
}
