// Stand-in for the game: MathHelper.
package net.minecraft;

public final class class_3532 {
    /**
     * Exact Math.sin and Math.cos; the game reads a precomputed sine table.
     */
    public static float method_15374(float v) { return (float) Math.sin(v); }
    public static float method_15362(float v) { return (float) Math.cos(v); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float method_15393(float d) { float f = d % 360.0F; if (f >= 180.0F) f -= 360.0F; if (f < -180.0F) f += 360.0F; return f; }
    public static double method_15338(double d) { double f = d % 360.0; if (f >= 180.0) f -= 360.0; if (f < -180.0) f += 360.0; return f; }
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
}
