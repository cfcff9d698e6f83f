/*
 * Draws and measures UI text in one of two styles chosen by the ClickGUI modern setting, which is
 * read afresh on every call so a toggle takes effect on the next frame. In modern mode each method
 * hands off to a font object from Fonts; otherwise vanilla() draws the game font through a
 * temporarily scaled matrix. Each text style has its own scale and vertical offset, and the width
 * methods reuse the same scales. A draw method should therefore be measured with its matching
 * width method (drawBold with boldWidth, drawString with getWidth), or centring will be off.
 */
package norvirex.uk.daduncs.utils;

import norvirex.uk.daduncs.font.Fonts;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;

import net.minecraft.class_332;

public final class TextRenderer {

    private static boolean modern() {
        return ClickGUI.modern.getValue();
    }

    // Scaled vanilla text, used when the modern style is off. Scales the matrix
    // stack by `scale` and draws at coordinates divided by it.
    private static void vanilla(CharSequence text, class_332 context, int x, int y,
                                int color, float scale, int verticalOffset) {
        org.joml.Matrix3x2fStack matrices = context.method_51448();
        // Push and pop bracket the scale so it affects only this draw. Coordinates are divided by
        // scale so they land near the requested screen position: with scale 1.9, x=100, y=50 and
        // offset 8, the text draws at (53, 22) in scaled space, which is about (101, 42) on
        // screen.
        matrices.pushMatrix();
        matrices.scale(scale, scale);
        context.method_51433(norvirex.uk.daduncs.System.mc.field_1772,
                text.toString(), Math.round(x / scale),
                Math.round((y - verticalOffset) / scale), color, false);
        matrices.popMatrix();
    }

    // Vanilla text width scaled to match `vanilla`.
    private static int vanillaWidth(CharSequence text, float scale) {
        // Rounds after scaling; for example, a 40 px unscaled string at scale 1.9 gives 76.
        return Math.round(norvirex.uk.daduncs.System.mc.field_1772.method_1727(text.toString()) * scale);
    }

    // Default text — Quicksand.
    public static void drawString(CharSequence text, class_332 context, int x, int y, int color) {
        // The vanilla fallback uses scale 1.9, the same as getWidth, and lifts text 8 px just as
        // the modern path does with y - 8.
        if (!modern()) { vanilla(text, context, x, y, color, 1.9f, 8); return; }
        Fonts.QUICKSAND.drawString(context, text, x, y - 8, color);
    }

    // Glow behind bold text.
    public static void drawBoldGlow(CharSequence text, class_332 context, int x, int y, int color, float strength) {
        // In vanilla mode nothing is drawn, so callers can invoke this unconditionally before
        // drawBold.
        if (!modern()) return; // no glow behind vanilla menu text
        Fonts.BOLD.drawGlow(context, text, x, y - 8, color, strength);
    }

    // Bold text.
    public static void drawBold(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.9f, 8); return; }
        Fonts.BOLD.drawString(context, text, x, y - 8, color);
    }

    // Title text with a faux-bold smear.
    public static void drawTitle(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.6f, 6); return; }
        org.joml.Matrix3x2fStack matrices = context.method_51448();
        // Three passes shifted 0, 0.4 and 0.8 px to the right thicken the strokes. Each translate
        // sits inside its own push/pop, so the offsets don't accumulate across passes.
        for (int i = 0; i < 3; i++) {
            matrices.pushMatrix();
            matrices.translate(i * 0.4f, 0f);
            Fonts.TITLE.drawString(context, text, x, y - 6, color);
            matrices.popMatrix();
        }
    }

    // Label text.
    public static void drawLabel(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.6f, 6); return; }
        Fonts.LABEL.drawString(context, text, x, y - 8, color);
    }

    // Menu label text.
    public static void drawLabelMenu(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.35f, 4); return; }
        Fonts.LABEL_MENU.drawString(context, text, x, y - 8, color);
    }

    // Small label text.
    public static void drawLabelSmall(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.1f, 2); return; }
        Fonts.LABEL_SMALL.drawString(context, text, x, y - 5, color);
    }

    // Menu text.
    public static void drawMenu(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.35f, 4); return; }
        Fonts.MENU.drawString(context, text, x, y - 5, color);
    }

    // Tip text.
    public static void drawTip(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.45f, 5); return; }
        Fonts.TIP.drawString(context, text, x, y - 4, color);
    }

    // Light text.
    public static void drawLight(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.2f, 3); return; }
        Fonts.LIGHT.drawString(context, text, x, y - 5, color);
    }

    // Small text.
    public static void drawSmall(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.1f, 2); return; }
        Fonts.SMALL.drawString(context, text, x, y - 4, color);
    }

    // Button text — Product Sans Medium 18.
    public static void drawButton(CharSequence text, class_332 context, float x, float y, int color) {
        // Vanilla drawing takes int coordinates, so the float position is rounded first, while the
        // modern path keeps the fractional y - 5.78.
        if (!modern()) { vanilla(text, context, Math.round(x), Math.round(y), color, 1.1f, 4); return; }
        Fonts.PRODUCT_SANS_MEDIUM_18.drawString(context, text, x, y - 5.78f, color);
    }

    // Headline text — Product Sans Medium 36.
    public static void drawHeadline(CharSequence text, class_332 context, float x, float y, int color) {
        if (!modern()) { vanilla(text, context, Math.round(x), Math.round(y), color, 2.0f, 7); return; }
        Fonts.PRODUCT_SANS_MEDIUM_36.drawString(context, text, x, y - 9.0f, color);
    }

    // Small bold text.
    public static void drawSmallBold(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 1.2f, 3); return; }
        Fonts.SMALLBOLD.drawString(context, text, x, y - 4, color);
    }

    // Tiny text.
    public static void drawTiny(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 0.9f, 1); return; }
        Fonts.TINY.drawString(context, text, x, y - 4, color);
    }

    // Like drawBold but centred on x.
    public static void drawBoldCentered(CharSequence text, class_332 context, int x, int y, int color) {
        // Integer division truncates: at x=200 with a width of 61, the text starts at 170, half a
        // pixel left of centre.
        drawBold(text, context, x - boldWidth(text) / 2, y, color);
    }

    // Like drawString but centred on x.
    public static void drawCenteredString(CharSequence text, class_332 context, int x, int y, int color) {
        drawString(text, context, x - getWidth(text) / 2, y, color);
    }

    // Width / height measurements used for centring calculations
    public static int boldWidth(CharSequence text) {
        // Uses 1.9, matching the vanilla scale in drawBold, so drawBoldCentered centres correctly
        // in both styles.
        return modern() ? Fonts.BOLD.getStringWidth(text) : vanillaWidth(text, 1.9f);
    }

    public static int boldHeight() {
        return modern() ? Fonts.BOLD.getFontHeight() : 17;
    }

    public static int titleWidth(CharSequence text) {
        return modern() ? Fonts.TITLE.getStringWidth(text) : vanillaWidth(text, 1.6f);
    }

    public static int labelWidth(CharSequence text) {
        return modern() ? Fonts.LABEL.getStringWidth(text) : vanillaWidth(text, 1.6f);
    }

    public static int labelSmallWidth(CharSequence text) {
        return modern() ? Fonts.LABEL_SMALL.getStringWidth(text) : vanillaWidth(text, 1.1f);
    }

    public static int menuWidth(CharSequence text) {
        return modern() ? Fonts.MENU.getStringWidth(text) : vanillaWidth(text, 1.35f);
    }

    public static int tipWidth(CharSequence text) {
        return modern() ? Fonts.TIP.getStringWidth(text) : vanillaWidth(text, 1.45f);
    }

    public static int lightWidth(CharSequence text) {
        return modern() ? Fonts.LIGHT.getStringWidth(text) : vanillaWidth(text, 1.2f);
    }

    public static int smallWidth(CharSequence text) {
        return modern() ? Fonts.SMALL.getStringWidth(text) : vanillaWidth(text, 1.1f);
    }

    /**
     * 1.1 matches drawButton's vanilla scale, not the 1.9 used by drawString.
     */
    public static int buttonWidth(CharSequence text) {
        return modern() ? Fonts.PRODUCT_SANS_MEDIUM_18.getStringWidth(text) : vanillaWidth(text, 1.1f);
    }

    public static int headlineWidth(CharSequence text) {
        return modern() ? Fonts.PRODUCT_SANS_MEDIUM_36.getStringWidth(text) : vanillaWidth(text, 2.0f);
    }

    public static int smallBoldWidth(CharSequence text) {
        return modern() ? Fonts.SMALLBOLD.getStringWidth(text) : vanillaWidth(text, 1.2f);
    }

    public static int tinyWidth(CharSequence text) {
        return modern() ? Fonts.TINY.getStringWidth(text) : vanillaWidth(text, 0.9f);
    }

    public static int tinyHeight() {
        return modern() ? Fonts.TINY.getFontHeight() : 8;
    }

    public static int getWidth(CharSequence text) {
        // Paired with drawString and drawCenteredString; all three use Quicksand or the 1.9
        // vanilla scale.
        return modern() ? Fonts.QUICKSAND.getStringWidth(text) : vanillaWidth(text, 1.9f);
    }

    // Large text — Quicksand drawn at 1.4x scale.
    public static void drawLargeString(CharSequence text, class_332 context, int x, int y, int color) {
        if (!modern()) { vanilla(text, context, x, y, color, 2.6f, 12); return; }
        org.joml.Matrix3x2fStack matrices = context.method_51448();
        // As on the vanilla path, x and y are divided by the scale, so x=100 lands at 100.
        matrices.pushMatrix();
        // Scaling by 1.4 enlarges the Quicksand glyphs; the popMatrix below restores the stack for
        // later draws.
        matrices.scale(1.4f, 1.4f);
        // The offset 8 is subtracted before dividing, so y=50 draws at 30 in scaled space, which
        // is 42 on screen.
        Fonts.QUICKSAND.drawString(context, text, x / 1.4f, (y - 8) / 1.4f, color);
        matrices.popMatrix();
    }

    public static void drawMinecraftText(CharSequence text, class_332 context, int x, int y, int color) {
        // Ignores the modern setting and always draws the game font at scale 2.0, lifted 8 px.
        vanilla(text, context, x, y, color, 2.0f, 8);
    }

    // ClickGUI watermark — the name in white, followed by the version in a
    // dimmer, smaller accent colour.
    public static void drawClickGuiWatermark(class_332 context, int x, int y, float alpha) {
        // The vanilla path draws only the name, in the faded accent colour at scale 1.6, with no
        // version suffix; y + 5 minus offset 6 leaves it 1 px above y.
        if (!modern()) { vanilla(EncryptedString.of("Vexl GG"), context, x, y + 5, Theme.fade(Theme.accent, alpha), 1.6f, 6); return; }
        String baseText = "Vexl GG";
        int baseColour = Theme.fade(0xFFFFFFFF, alpha);
        Fonts.PRODUCT_SANS_REGULAR_32.drawString(context, baseText, x, y, baseColour);
        // The name's width places the version 3 px after it, drawn 2 px higher in the smaller 16
        // size.
        int baseW = Fonts.PRODUCT_SANS_REGULAR_32.getStringWidth(baseText);
        // Trimming keeps any surrounding whitespace in the version string from widening the gap.
        String suffix = norvirex.uk.daduncs.System.INSTANCE.version.trim();
        // The suffix alpha is capped at 0.78431374, so at full alpha it stays dimmer than the
        // name; below the cap it follows alpha.
        int suffixColour = Theme.fade(Theme.accent, Math.min(0.78431374f, alpha));
        Fonts.PRODUCT_SANS_REGULAR_16.drawString(context, suffix, x + baseW + 3, y - 2, suffixColour);
    }
}
