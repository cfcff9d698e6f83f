package norvirex.uk.daduncs.render;

import norvirex.uk.daduncs.module.modules.client.ClickGUI;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class Render2D {

    /**
     * Corner radii only take effect while ClickGUI.modern is on; otherwise every shape is drawn
     * with square corners (radius 0).
     */
    private static float bend(float radius) {
        return ClickGUI.modern.getValue() ? radius : 0f;
    }

    /**
     * Puts the same bent radius on all four corners.
     */
    private static float[] all(float radius) {
        float r = bend(radius);
        return new float[]{r, r, r, r};
    }

    /**
     * Reads exactly the first four entries, each bent on its own; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static float[] some(float[] radii) {
        return new float[]{bend(radii[0]), bend(radii[1]), bend(radii[2]), bend(radii[3])};
    }

    public static void drawPicker(class_332 context, float x, float y, float width, float height, float round, float hue, int alpha) {
        Draw.picker(context, x, y, width, height, round, hue, alpha);
    }

    public static void drawRoundRect(class_332 context, float x, float y, float width, float height, float round, int color) {
        Draw.rect(context, x, y, width, height, all(round), color);
    }

    public static void drawRoundRect(class_332 context, float x, float y, float width, float height, float[] round, int color) {
        Draw.rect(context, x, y, width, height, some(round), color);
    }

    /**
     * The outline is a second rect 1 unit larger on every side, with radius round + 1 so the ring
     * stays even around the curves. It is drawn first so the fill covers its middle. For example,
     * x = 10 and width = 20 put the outline at 9..31.
     */
    public static void drawRoundRectOut(class_332 context, float x, float y, float width, float height, float round, int color, int outline) {
        Draw.rect(context, x - 1, y - 1, width + 2, height + 2, all(round + 1), outline);
        Draw.rect(context, x, y, width, height, all(round), color);
    }

    public static void drawRoundOutline(class_332 context, float x, float y, float width, float height, float round, float thickness, int color) {
        Draw.border(context, x, y, width, height, all(round), thickness, color);
    }

    /**
     * hardness is not used; clip defaults to 1.
     */
    public static void drawBlurRoundRect(class_332 context, float x, float y, float width, float height, float round, float hardness, float blur, int color) {
        Draw.blur(context, x, y, width, height, bend(round), blur, color, 1f);
    }

    public static void drawBlurRoundRect(class_332 context, float x, float y, float width, float height, float round, float hardness, float blur, int color, float clip) {
        Draw.blur(context, x, y, width, height, bend(round), blur, color, clip);
    }

    public static void drawGlassRoundRect(class_332 context, float x, float y, float width, float height, float round, float spread, float warp, int tint, float amount) {
        Draw.glass(context, x, y, width, height, bend(round), warp, spread, tint, amount);
    }

    public static void drawBubble(class_332 context, float x, float y, float width, float height, float round, float sheen, float blur, float lens, int color, float opacity) {
        Draw.bubble(context, x, y, width, height, bend(round), blur, sheen, lens, color, opacity, false);
    }

    /**
     * Same as drawBubble except for the final flag, which is true here.
     */
    public static void drawGuiBubble(class_332 context, float x, float y, float width, float height, float round, float sheen, float blur, float lens, int color, float opacity) {
        Draw.bubble(context, x, y, width, height, bend(round), blur, sheen, lens, color, opacity, true);
    }

    /**
     * The width grows by the raw round even when bend() squares the corners. For example, width 50
     * with round 6 draws 56 wide.
     */
    public static void drawStairGlass(class_332 context, float x, float y, float width, float height, float lift, float drop, float round, float clip, int color, float warp) {
        Draw.stairGlass(context, x, y, width + round, height, lift, drop, bend(round), clip, color, warp);
    }

    public static void drawStair(class_332 context, float x, float y, float width, float height, float lift, float drop, float round, float clip, int color, float warp) {
        Draw.stairFill(context, x, y, width + round, height, lift, drop, bend(round), clip, color, warp);
    }

    public static void drawStairOutline(class_332 context, float x, float y, float width, float height, float lift, float drop, float round, float thickness, int color) {
        Draw.stairBorder(context, x, y, width + round, height, lift, drop, bend(round), thickness, color);
    }

    private Render2D() {
    }

    /**
     * Two 8x8 regions of the skin texture are drawn over each other: the face at (8, 8), then the
     * hat layer at (40, 8).
     */
    public static void drawHead(class_332 context, float x, float y, float scale, float radius, class_2960 skinTextureID, int alpha) {
        Draw.head(context, x, y, scale, scale, 8f, 8f, 8f, 8f, bend(radius), skinTextureID, alpha);
        Draw.head(context, x, y, scale, scale, 40f, 8f, 8f, 8f, bend(radius), skinTextureID, alpha);
    }

    public static void drawLine(class_332 context, float[] points, float[] width, int color) {
        Draw.line(context, points, width, color);
    }

    /**
     * This is only a circle while modern is on, because then each corner radius is half the side.
     * Otherwise it is a square of side 2 * radius.
     */
    public static void drawCircle(class_332 context, float x, float y, float radius, int color) {
        Draw.rect(context, x - radius, y - radius, radius * 2, radius * 2, all(radius), color);
    }

    public static void drawRoundImage(class_332 context, float x, float y, float width, float height, float radius, class_2960 sprite) {
        Draw.image(context, x, y, width, height, all(radius), sprite, -1);
    }

    public static void drawRoundImage(class_332 context, float x, float y, float width, float height, float radius, class_2960 sprite, int color) {
        Draw.image(context, x, y, width, height, all(radius), sprite, color);
    }
}
