package norvirex.uk.daduncs.gui.muon;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.render.Draw;

import org.joml.Matrix3x2fStack;

import net.minecraft.class_332;

/** Drawing helpers shared by the Muon GUI's pills, panels and parts. Text y is the row centre. */
public final class Skin {

    private static final float TITLE = 8.5f;
    private static final float NAME = 7.5f;
    private static final float TEXT = 7f;
    private static final float TINY = 6f;

    private Skin() {
    }

    public static void open(Spring spring, boolean open) {
        spring.to(open ? 1f : 0f);
    }

    public static float alpha(float progress) {
        return Math.clamp(progress, 0f, 1f);
    }

    /** Maps target onto animated (translate and uniform scale); true if a matrix was pushed. */
    public static boolean push(class_332 g, Rect target, Rect animated) {
        if (target.same(animated)) return false;
        float scale = animated.width() / target.width();
        Matrix3x2fStack matrices = g.method_51448();
        matrices.pushMatrix();
        matrices.translate(animated.x(), animated.y());
        matrices.scale(scale, scale);
        matrices.translate(-target.x(), -target.y());
        return true;
    }

    public static void surface(class_332 g, Rect r, float radius, float alpha, float hover) {
        int tint = Theme.lerp(0xE0151517, 0xE0242428, hover);
        Draw.frost(g, r.x(), r.y(), r.width(), r.height(), radius, 40f, tint, alpha);
        ring(g, r.x(), r.y(), r.width(), r.height(), radius, 0.6f, white(alpha * (0.10f + 0.10f * hover)));
    }

    public static void title(class_332 g, String s, float x, float centerY, int color) {
        draw(MuonFont.MEDIUM, g, s, x, centerY, TITLE, color);
    }

    public static float titleWidth(String s) {
        return MuonFont.MEDIUM.width(s, TITLE);
    }

    public static void name(class_332 g, String s, float x, float centerY, int color) {
        draw(MuonFont.MEDIUM, g, s, x, centerY, NAME, color);
    }

    public static float nameWidth(String s) {
        return MuonFont.MEDIUM.width(s, NAME);
    }

    public static void text(class_332 g, String s, float x, float centerY, int color) {
        draw(MuonFont.REGULAR, g, s, x, centerY, TEXT, color);
    }

    public static float width(String s) {
        return MuonFont.REGULAR.width(s, TEXT);
    }

    public static void tiny(class_332 g, String s, float x, float centerY, int color) {
        draw(MuonFont.REGULAR, g, s, x, centerY, TINY, color);
    }

    public static float tinyWidth(String s) {
        return MuonFont.REGULAR.width(s, TINY);
    }

    private static void draw(MuonFont font, class_332 g, String s, float x, float centerY, float size, int color) {
        // MuonFont takes the cap top, so half a cap height above the centre.
        font.draw(g, s, x, centerY - font.cap(size) / 2f, size, color);
    }

    public static void fill(class_332 g, float x, float y, float w, float h, float radius, int color) {
        Draw.shape(g, x, y, w, h, radius, 0f, color);
    }

    public static void ring(class_332 g, float x, float y, float w, float h, float radius, float thickness, int color) {
        Draw.shape(g, x, y, w, h, radius, thickness, color);
    }

    public static void circle(class_332 g, float cx, float cy, float radius, int color) {
        Draw.shape(g, cx - radius, cy - radius, radius * 2f, radius * 2f, radius, 0f, color);
    }

    public static int white(float alpha) {
        return Theme.fade(0xFFFFFFFF, alpha);
    }

    public static int black(float alpha) {
        return Theme.fade(0xFF000000, alpha);
    }
}
