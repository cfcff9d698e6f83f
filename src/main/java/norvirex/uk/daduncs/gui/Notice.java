package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.render.Draw;
import norvirex.uk.daduncs.utils.TextRenderer;

import net.minecraft.class_332;

/**
 * A transient line of text floated just above the panel. It fades in, stays
 * for a few seconds and fades out.
 */
public final class Notice {

    /**
     * Total lifetime. The fade-out takes the last 700 ms of it.
     */
    private static final long SHOW_MS = 4000;
    private static final long FADE_IN_MS = 180;
    private static final long FADE_OUT_MS = 700;

    private static String text;
    private static long shownAt;

    public static void show(String message) {
        text = message;
        shownAt = System.currentTimeMillis();
    }

    public static void render(class_332 context) {
        if (text == null) return;

        long age = System.currentTimeMillis() - shownAt;
        // Clearing the text stops all drawing until the next show.
        if (age > SHOW_MS) { text = null; return; }
        // Rises from 0 over the first 180 ms; at 90 ms the fade is 0.5.
        float fade = Math.min(1f, age / (float) FADE_IN_MS);
        // Overrides the fade-in for the last 700 ms. At 3650 ms the fade is 350 / 700 = 0.5.
        if (age > SHOW_MS - FADE_OUT_MS) fade = (SHOW_MS - age) / (float) FADE_OUT_MS;

        Draw.warmup(context);
        int screenHeight = context.method_51443();
        // Sit just above the top of the panel, rising into place as it fades in.
        float y = ClickGui.panelTop(screenHeight) - 12;
        // Centred horizontally on the screen.
        int x = context.method_51421() / 2 - TextRenderer.smallWidth(text) / 2;
        // Starts 4 px low and rises into place as the fade reaches 1.
        TextRenderer.drawSmall(text, context, x, (int) (y + 4 * (1f - fade)),
                Theme.fade(Theme.text, fade));
    }
}
