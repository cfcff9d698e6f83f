package norvirex.uk.daduncs.gui.muon;

import norvirex.uk.daduncs.render.Draw;

import java.util.Random;

import net.minecraft.class_332;

/** The line joining a pill to the pill it opened, bent and swaying by its seed. */
final class Wire {

    private static final int POINTS = 16;

    private final float bend;
    private final float phase;

    Wire(long seed) {
        Random random = new Random(seed);
        bend = (random.nextFloat() - 0.5f) * 0.5f;
        phase = random.nextFloat() * 6.2832f;
    }

    void render(class_332 g, Rect from, Rect to, float alpha) {
        if (alpha <= 0.01f) return;
        float ax = from.centerX(), ay = from.centerY();
        float bx = to.centerX(), by = to.centerY();
        float dx = bx - ax, dy = by - ay;
        // The control point sits off the midpoint, across the line, by the bend plus a slow sway.
        float sway = bend + 0.04f * (float) Math.sin(System.nanoTime() / 1.0e9 * 1.3 + phase);
        float cx = (ax + bx) / 2f - dy * sway;
        float cy = (ay + by) / 2f + dx * sway;
        float[] points = new float[POINTS * 2];
        float[] width = new float[POINTS];
        for (int i = 0; i < POINTS; i++) {
            float t = i / (POINTS - 1f), u = 1f - t;
            points[i * 2] = u * u * ax + 2f * u * t * cx + t * t * bx;
            points[i * 2 + 1] = u * u * ay + 2f * u * t * cy + t * t * by;
            width[i] = 0.45f;
        }
        Draw.line(g, points, width, Skin.white(alpha * 0.28f));
    }
}
