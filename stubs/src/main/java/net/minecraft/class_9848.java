// Stand-in for the game: ColorHelper (ARGB ints).
package net.minecraft;

public final class class_9848 {
    public static float method_65101(int c) { return (c >> 16 & 255) / 255F; }
    public static float method_65102(int c) { return (c >> 8 & 255) / 255F; }
    public static float method_65103(int c) { return (c & 255) / 255F; }
    public static int method_61324(int a, int r, int g, int b) { return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255; }
    public static int method_61319(float d, int from, int to) {
        return method_61324(lerp(d, from >>> 24, to >>> 24), lerp(d, from >> 16 & 255, to >> 16 & 255), lerp(d, from >> 8 & 255, to >> 8 & 255), lerp(d, from & 255, to & 255));
    }
    /**
     * Each channel is rounded here, whereas the game floors it: at d 0.5 from 0 to 255 this gives
     * 0 + round(127.5) = 128, and the game gives 127.
     */
    private static int lerp(float d, int a, int b) { return a + Math.round(d * (b - a)); }
}
