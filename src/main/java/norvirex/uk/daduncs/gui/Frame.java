/*
 * Measures seconds between tick calls, capped at 0.1 so a long pause gives no large step, syncs
 * the theme each frame, and delta returns it.
 */
package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.module.modules.client.ClickGUI;

public final class Frame {

    private static long stamp = System.nanoTime();
    private static float delta;

    public static void tick() {
        long now = System.nanoTime();
        delta = Math.min(0.1f, (now - stamp) / 1_000_000_000f);
        stamp = now;
        ClickGUI.syncTheme();
    }

    public static float delta() {
        return delta;
    }

    private Frame() {
    }
}
