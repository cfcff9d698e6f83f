/*
 * Keeps one colour value under edit in static state and draws a popup for it: a
 * saturation/brightness field, a hue rail and a hex entry box. open resets the state and places
 * the panel on screen, and render scales about the panel's top-left before painting. click maps
 * the cursor into panel space and then does one of four things: close, focus the entry box, start
 * a field or rail drag, or start moving the panel. drag follows that choice until release. close
 * only marks the panel as leaving, and paint clears the value once the fade-out ends, so render
 * must keep running after close.
 */
package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * The colour editor: a popup colour picker.
 *
 * Drag the saturation/brightness field, drag the hue rail, or type a hex code.
 * Edits are written to the value straight away, so the preview is real, not a
 * mockup of what will apply.
 */
public final class Picker {

    private static final class_2960 CLOSE =
            class_2960.method_60655("system", "textures/gui/x.png");

    private static final int PAD = 10;
    private static final int HEAD = 22;
    private static final int FIELD = 80;
    private static final int RAIL = 10;
    private static final int GAP = 8;
    /** Entry box width. */
    private static final int ENTRY = 98;
    private static final int BAR = 14;
    private static final int SHUT = 11;
    /** Panel size. */
    private static final int WIDTH = PAD + FIELD + GAP + RAIL + PAD; // 118
    private static final int HEIGHT = PAD + HEAD + FIELD + PAD + BAR; // 136

    /** Open/close animation, with a bounce. */
    private static final Anim show = new Anim(0f, 9f);

    /**
     * Null means no picker; it stays set while the close animation plays.
     */
    private static colour editing;
    private static int left;
    private static int top;

    /** Which drag is live: 0 field, 1 rail, -1 none. */
    private static int grabbed = -1;
    private static int grabX;
    private static int grabY;
    /**
     * True while the panel itself is being dragged; grabX and grabY are then offsets in raw screen
     * pixels.
     */
    private static boolean moving;
    private static boolean leaving;

    private static boolean typing;
    /**
     * Holds up to six hex digits without the leading '#'.
     */
    private static String entry = "";

    /** Uniform scale for click + render. */
    private static float size = 1f;

    /** Open the picker for {@code value}, centred on the given point. */
    public static void open(colour value, int mouseX, int mouseY) {
        open(value, mouseX, mouseY, 1f);
    }

    /** Open the picker at {@code scale}, centred on the given point and kept on screen. */
    public static void open(colour value, int mouseX, int mouseY, float scale) {
        size = scale;
        editing = value;
        grabbed = -1;
        moving = false;
        leaving = false;
        typing = false;
        // Centres on the cursor and keeps a 4-pixel margin; at size 1 a click at x 200 gives 200 -
        // 59 = 141 before clamping.
        left = clamp(Math.round(mouseX - WIDTH * size / 2f), 4,
                norvirex.uk.daduncs.System.mc.method_22683().method_4486() - Math.round(WIDTH * size) - 4);
        top = clamp(Math.round(mouseY - HEIGHT * size / 2f), 4,
                norvirex.uk.daduncs.System.mc.method_22683().method_4502() - Math.round(HEIGHT * size) - 4);
        // Restarts the open animation from zero even if a picker was already showing.
        show.snap(0f);
    }

    public static void close() {
        if (editing == null) return;
        // editing stays set so paint can animate out before clearing it.
        leaving = true;
        typing = false;
        moving = false;
        grabbed = -1;
    }

    public static boolean showing() {
        return editing != null && !leaving;
    }

    /** Whether the type-in box has focus, for the host screen to handle keys. */
    public static boolean typing() {
        return showing() && typing;
    }

    public static void render(class_332 context, float delta, float alpha) {
        if (editing == null) return;

        Matrix3x2fStack matrices = context.method_51448();
        // Scaling about (left, top) keeps the top-left corner fixed; localX and localY invert
        // exactly this transform.
        matrices.pushMatrix();
        matrices.translate(left, top);
        matrices.scale(size, size);
        matrices.translate(-left, -top);
        paint(context, delta, alpha);
        matrices.popMatrix();
    }

    private static void paint(class_332 context, float delta, float alpha) {
        show.to(leaving ? 0f : 1f);
        show.update(delta);
        // This is the only place the picker is fully cleared.
        if (leaving && show.get() < 0.02f) {
            editing = null;
            leaving = false;
            return;
        }

        float intensity = show.get();
        float eased = show.overshoot();

        // Centred on the panel and sized by the eased value, so the backdrop grows from the middle
        // and may briefly overshoot full size.
        Render2D.drawBlurRoundRect(context,
                left + WIDTH / 2 - (int) (WIDTH * eased) / 2,
                top + HEIGHT / 2 - (int) (HEIGHT * eased) / 2,
                (int) (WIDTH * eased), (int) (HEIGHT * eased), 19f,
                1f, Theme.BLUR * alpha, 0xC0141414, intensity * alpha);

        // Contents appear only once the animation is 70% in.
        if (intensity < 0.7f) return;

        int center = left + WIDTH / 2;

        String title = "your color";
        TextRenderer.drawSmall(title, context,
                center - TextRenderer.smallWidth(title) / 2, top + PAD,
                Theme.fade(Theme.muted, alpha));

        // Close button, vertically centred in the header.
        Render2D.drawRoundImage(context, left + WIDTH - PAD - SHUT, top + HEAD / 2f - SHUT / 2f,
                SHUT, SHUT, 0f, CLOSE, Theme.fade(Theme.text, alpha * 0.8f));

        int fieldX = fieldX();
        int fieldY = top + HEAD;

        Render2D.drawPicker(context, fieldX, fieldY, FIELD, FIELD, 7f,
                editing.getHue(), 0);
        Render2D.drawPicker(context, railX(), fieldY, RAIL, FIELD, 5f,
                0f, 1);

        // One marker on the saturation/brightness field, one on the hue rail.
        ring(context, along(fieldX, editing.getSaturation(), 10f),
                along(fieldY, 1f - editing.getBrightness(), 10f), 10f, alpha);
        // The hue marker sits on the rail's centre line, and hue runs top to bottom.
        ring(context, railX() + RAIL / 2f, along(fieldY, editing.getHue(), 12f), 12f, alpha);

        code(context, center, entryY(), alpha);
    }

    private static void code(class_332 context, int center, int y, float alpha) {
        // Outside typing, only the low 24 bits are shown, so any alpha byte is dropped.
        String shown = typing ? "#" + entry
                : String.format("#%06X", editing.getValue() & 0xFFFFFF);
        int width = TextRenderer.smallWidth(shown);

        // Shows which box has focus, so typing is visibly going somewhere.
        int w = ENTRY;
        int h = BAR;
        Render2D.drawRoundRect(context, center - w / 2f, y, w, h, 7f,
                Theme.fade(typing ? Theme.field : Theme.off, alpha * (typing ? 1f : 0.5f)));
        TextRenderer.drawSmall(shown, context, center - width / 2, y + BAR / 2 - 1,
                Theme.fade(typing ? Theme.accent : Theme.text, alpha));

        // The caret blinks on the wall clock, 500 ms on and 500 ms off.
        if (typing && System.currentTimeMillis() % 1000 < 500) {
            Render2D.drawRoundRect(context, center + width / 2f + 2, y + 3, 1, BAR - 6, 0.5f,
                    Theme.fade(Theme.accent, alpha));
        }
    }

    private static void ring(class_332 context, float centerX, float centerY, float size, float alpha) {
        Render2D.drawRoundOutline(context, centerX - size / 2f, centerY - size / 2f,
                size, size, size / 2f, 1.5f, Theme.fade(-1, alpha));
    }

    public static boolean click(int rawX, int rawY, int button) {
        if (editing == null) return false;
        // Clicks arrive in screen space but widget bounds are panel
        // space, so unscale the cursor. A click off the panel still closes
        // it, so clamping would break.
        int mouseX = localX(rawX);
        // A click off the panel still closes it, so the cursor is unscaled here without clamping.
        int mouseY = localY(rawY);

        // A press outside the panel dismisses it, rather than leaving a stale
        // picker open while the GUI behind it moves on.
        if (mouseX < left || mouseX > left + WIDTH || mouseY < top || mouseY > top + HEIGHT) {
            close();
            return true;
        }
        // Other buttons inside the panel are consumed but do nothing.
        if (button != 0) return true;

        // The close hit area runs from 3 pixels left of the icon to the panel's right edge, and
        // from the top down to 18 pixels.
        if (mouseX >= left + WIDTH - PAD - SHUT - 3 && mouseY <= top + HEAD - 4) {
            Sounds.play(Sounds.CLICK);
            close();
            return true;
        }

        int entryY = entryY();
        // The entry box spans 49 pixels either side of the panel centre.
        if (mouseY >= entryY && mouseY <= entryY + BAR
                && mouseX >= left + WIDTH / 2 - ENTRY / 2 && mouseX <= left + WIDTH / 2 + ENTRY / 2) {
            typing = true;
            // The entry is seeded with the current colour, so Enter without edits reapplies it.
            entry = String.format("%06X", editing.getValue() & 0xFFFFFF);
            Sounds.play(Sounds.CLICK);
            return true;
        }
        // A click anywhere else drops focus without applying a partial entry.
        typing = false;

        int fieldX = fieldX();
        int fieldY = top + HEAD;
        // A press in the 8-pixel gap between field and rail grabs neither and falls through to
        // moving the panel.
        if (mouseY >= fieldY && mouseY <= fieldY + FIELD) {
            if (mouseX >= fieldX && mouseX <= fieldX + FIELD) {
                grabbed = 0;
            } else if (mouseX >= railX() && mouseX <= railX() + RAIL) {
                grabbed = 1;
            }
            if (grabbed != -1) {
                // Raw coordinates are passed on because drag unscales them itself.
                drag(rawX, rawY);
                return true;
            }
        }

        moving = true;
        grabX = rawX - left;
        grabY = rawY - top;
        return true;
    }

    /** Follow a held drag. */
    public static void drag(int mouseX, int mouseY) {
        if (editing == null) return;

        // Panel moves work in raw screen space and return before the unscale.
        if (moving) {
            left = clamp(mouseX - grabX, 4,
                    norvirex.uk.daduncs.System.mc.method_22683().method_4486() - Math.round(WIDTH * size) - 4);
            top = clamp(mouseY - grabY, 4,
                    norvirex.uk.daduncs.System.mc.method_22683().method_4502() - Math.round(HEIGHT * size) - 4);
            return;
        }
        mouseX = localX(mouseX);
        mouseY = localY(mouseY);
        if (grabbed == -1) return;

        int fieldY = top + HEAD;
        if (grabbed == 0) {
            // Positions are clamped to 0..1, so dragging past an edge pins there; a press 40
            // pixels in and 20 down gives saturation 0.5 and brightness 0.75.
            editing.setSaturation(reach((mouseX - fieldX()) / (float) FIELD));
            editing.setBrightness(1f - reach((mouseY - fieldY) / (float) FIELD));
        } else {
            editing.setHue(reach((mouseY - fieldY) / (float) FIELD));
        }
        // The theme is resynced on every drag step so the GUI shows the edit live.
        ClickGUI.syncTheme();
    }

    /** Convert a raw screen coordinate to panel space under the uniform scale. */
    private static int localX(int raw) {
        // At left 100 and size 2, a raw x of 150 maps to 100 + 50 / 2 = 125.
        return Math.round(left + (raw - left) / size);
    }

    private static int localY(int raw) {
        return Math.round(top + (raw - top) / size);
    }

    public static void release() {
        grabbed = -1;
        moving = false;
    }

    public static boolean type(String characters) {
        if (!typing()) return false;
        for (char c : characters.toCharArray()) {
            // Non-hex characters are skipped, letters are uppercased, and input past six digits is
            // ignored.
            if (entry.length() < 6 && Character.digit(c, 16) >= 0) entry += Character.toUpperCase(c);
        }
        return true;
    }

    public static boolean backspace() {
        if (!typing()) return false;
        if (!entry.isEmpty()) entry = entry.substring(0, entry.length() - 1);
        return true;
    }

    public static boolean pressed(int key, int modifiers) {
        if (!typing()) return false;

        if (key == GLFW.GLFW_KEY_V && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
            // A pasted '#' is removed, then the text goes through the same filter as typed input.
            return type(norvirex.uk.daduncs.System.mc.field_1774.method_1460().replace("#", "").trim());
        }
        if (key == GLFW.GLFW_KEY_BACKSPACE) return backspace();
        // Escape only drops focus; the value and the picker stay as they are.
        if (key == GLFW.GLFW_KEY_ESCAPE) { typing = false; return true; }
        // All other keys are swallowed while typing, so they do not reach the host screen.
        if (key != GLFW.GLFW_KEY_ENTER && key != GLFW.GLFW_KEY_KP_ENTER) return true;

        typing = false;
        // An entry shorter than six digits ends typing and leaves the colour unchanged.
        if (entry.length() != 6) return true;
        editing.setValue(Integer.parseInt(entry, 16));
        ClickGUI.syncTheme();
        Sounds.play(Sounds.CLICK);
        return true;
    }

    // Layout

    private static int entryY() {
        return top + HEAD + FIELD + PAD;
    }

    private static int fieldX() {
        return left + PAD;
    }

    private static int railX() {
        return left + PAD + FIELD + GAP;
    }

    /** A marker centre's position along a FIELD-long track, keeping the marker inside it. */
    private static float along(float start, float fraction, float size) {
        // With start 0, size 10 and fraction 1 the centre is 5 + 70 = 75, so the marker spans
        // 70..80 and stays inside the track.
        return start + size / 2f + (FIELD - size) * fraction;
    }

    private static float reach(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private static int clamp(int value, int low, int high) {
        // If the screen is smaller than the panel, high falls below low and the result stays at
        // low.
        return Math.max(low, Math.min(Math.max(low, high), value));
    }

    private Picker() {
    }
}
