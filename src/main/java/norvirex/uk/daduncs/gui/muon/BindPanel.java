/*
 * draws a Toggle/Hold selector pill beside a module rect, and under the selected half a chip
 * showing the bound key's name. clicking a half sets hold mode, reveals the chip and makes this
 * panel the gui's listener; clicking the chip also starts listening, and capture stores the next
 * key code and clears the listener. render recomputes pill and chipRect every frame from the
 * module rect, and click and contains rely on those rects, so render must run at least once before
 * input is routed here.
 */
package norvirex.uk.daduncs.gui.muon;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.utils.Sounds;

import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

/** keybind pane: a toggle/hold pill plus a chip that shows and captures the key. */
public final class BindPanel implements Catcher {

    private static final float HEIGHT  = 17f;
    private static final float PADDING = 7f;
    private static final float SEPARATOR = 11f;
    private static final float RADIUS  = 6f;
    private static final float GAP     = 12f;
    private static final int   HOVER = 0xFFC6C6CB;
    /**
     * these labels are both drawn and measured, so pill width and the split point follow their
     * text widths.
     */
    private static final String TOGGLE = "Toggle", HOLD = "Hold";

    private final MuonGui   gui;
    private final bind key;
    /**
     * pose is the pill's open progress: above 0.8 it takes input, at or below 0.01 it counts as
     * gone; chip plays the same role for the chip, and chipW animates the chip's width.
     */
    private final Spring pose   = new Spring(260, 0.58f);
    private final Spring chip = new Spring(260, 0.58f);
    private final Spring chipW = new Spring(420, 1.0f);
    private final Wire wire, chipWire;
    /**
     * open and chipVisible are what was requested; shown and chipShown are the states actually
     * applied once prerequisites hold.
     */
    private boolean open, shown, chipVisible, chipShown;
    /**
     * 1 puts the pill left of the module (x - GAP - width), -1 puts it right of it.
     */
    private int     side = 1;
    private Rect pill, chipRect;

    public BindPanel(MuonGui gui, bind key, long seed) {
        this.gui = gui;
        this.key = key;
        this.wire = new Wire(seed);
        // derives a second seed from the first, e.g. seed 2 gives 69 for the chip wire.
        this.chipWire = new Wire(seed * 31 + 7);
        // starts the chip width at the text width plus 14 of horizontal room.
        chipW.snap(14f + Skin.width(chipText()));
    }

    public void open(boolean value, int toSide) {
        open = value;
        if (value) {
            // side may change only while the pill is fully collapsed, so reopening mid-animation
            // never makes it jump sides.
            if (pose.get() <= 0.01f) side = toSide;
            // -1 means unbound, so on open the chip appears only if a key is already set.
            chipVisible = key.getKey() != -1;
        } else if (listening()) {
            gui.listen(null);
        }
    }

    public boolean isOpen()  { return open; }
    public boolean visible() { return shown || pose.get() > 0.01f; }

    public void render(class_332 g, Rect module, double mx, double my, float delta, boolean prereqMet, float alphaIn) {
        boolean want = open && prereqMet;
        // the assignment inside the call updates shown and starts the spring in one step.
        if (want != shown) Skin.open(pose, shown = want);
        boolean wantChip = chipVisible && shown;
        if (wantChip != chipShown) Skin.open(chip, chipShown = wantChip);
        pose.update(delta);
        chip.update(delta);
        // the target width is recomputed each frame because chipText switches between the prompt
        // and the key name.
        chipW.to(14f + Skin.width(chipText()));
        chipW.update(delta);
        pill = layoutPill(module);
        // the chip is placed from the pill, so the pill must be laid out first; both run before
        // the visibility check so hit tests always see current rects.
        chipRect = layoutChip();
        if (!visible()) return;
        float a  = Skin.alpha(pose.get()) * alphaIn;
        // the pill grows out of the module's near edge: its left edge when the pill sits on the
        // left.
        float ax = side > 0 ? module.x() : module.right();
        Rect  r  = pill.grow(ax, module.bottom(), pose.get());
        wire.render(g, module, r, a);
        boolean pushed = Skin.push(g, pill, r);
        // the chip is drawn before the pill surface, so the pill covers it where they overlap.
        renderChip(g, a);
        Skin.surface(g, pill, RADIUS, a, 0f);
        drawMode(g, false, mx, my, a);
        drawMode(g, true,  mx, my, a);
        float splitX = segment(true).x();
        // a thin divider 8.5 tall, centered on the split between the two halves.
        Skin.fill(g, splitX - 0.25f, pill.centerY() - 4.25f, 0.6f, 8.5f, 0f, Skin.white(a * 0.3f));
        if (pushed) g.method_51448().popMatrix();
    }

    private void renderChip(class_332 g, float alphaIn) {
        if (!chipShown && chip.get() <= 0.01f) return;
        Rect anchor = segment(key.isHold());
        // the chip grows from the active half's center on the pill's bottom edge.
        Rect rr = chipRect.grow(anchor.centerX(), pill.bottom(), chip.get());
        float a = alphaIn * Skin.alpha(chip.get());
        chipWire.render(g, anchor, rr, a);
        boolean pushed = Skin.push(g, chipRect, rr);
        Skin.surface(g, chipRect, RADIUS, a, 0f);
        // while listening, text alpha is scaled by 0.65 plus 0.35 times a value computed from the
        // clock divided by 170, wrapped every 600000 ms; otherwise it stays at 1.
        float pulse = listening()
                ? 0.65f + 0.35f * class_3532.method_15374(System.currentTimeMillis() % 600000L / 170f)
                : 1f;
        String t = chipText();
        Skin.text(g, t, chipRect.centerX() - Skin.width(t) / 2f,
                chipRect.centerY(), Theme.fade(Theme.text, a * pulse));
        if (pushed) g.method_51448().popMatrix();
    }

    private void drawMode(class_332 g, boolean isHold, double mx, double my, float alphaIn) {
        Rect seg = segment(isHold);
        boolean hovered = interactive() && seg.contains(mx, my);
        // the active mode uses the text color; an inactive half shows HOVER while hovered, muted
        // otherwise.
        int color = key.isHold() == isHold ? Theme.text : hovered ? HOVER : Theme.muted;
        // the Hold label starts at split plus SEPARATOR/2, which equals pill.x + PADDING + Toggle
        // width + SEPARATOR, matching the width summed in layoutPill.
        float x = isHold ? seg.x() + (SEPARATOR / 2f) : pill.x() + PADDING;
        Skin.text(g, isHold ? HOLD : TOGGLE, x, pill.centerY(), Theme.fade(color, alphaIn));
    }

    public boolean contains(double mx, double my) {
        if (!interactive()) return false;
        return pill.contains(mx, my) || (chipInteractive() && chipRect.contains(mx, my));
    }

    public boolean click(double mx, double my, int button) {
        if (!interactive()) return false;
        // any click on the pill is consumed, but only the left button changes the mode.
        if (pill.contains(mx, my)) {
            if (button == 0) choose(segment(true).contains(mx, my));
            return true;
        }
        if (chipInteractive() && chipRect.contains(mx, my)) {
            // a left click on the chip starts listening once; other buttons are consumed with no
            // effect.
            if (button == 0 && !listening()) {
                gui.listen(this);
                Sounds.play(Sounds.TYPE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void capture(int code) {
        // a code of -1 is ignored and listening continues.
        if (code == -1) return;
        // the listener is cleared first, so the chip shows the new key name on the next frame.
        gui.listen(null);
        // escape, delete and backspace unbind
        if (code == GLFW.GLFW_KEY_ESCAPE || code == GLFW.GLFW_KEY_DELETE || code == GLFW.GLFW_KEY_BACKSPACE) {
            key.setKey(-1);
            Sounds.play(Sounds.COLLAPSE);
        } else {
            key.setKey(code);
            Sounds.play(Sounds.KEYPRESS);
        }
    }

    private void choose(boolean isHold) {
        key.setHold(isHold);
        chipVisible = true;
        // picking a mode immediately prompts for a key; the click pitch is 0.95 for hold and 1.05
        // for toggle.
        gui.listen(this);
        Sounds.play(Sounds.CLICK, 1f, isHold ? 0.95f : 1.05f);
    }

    private boolean listening()        { return gui.listening() == this; }
    /**
     * pill is null until the first render, so this also guards input before layout.
     */
    private boolean interactive()      { return shown && pose.get() > 0.8f && pill != null; }
    private boolean chipInteractive()  { return chipShown && chip.get() > 0.8f; }

    private String chipText() {
        return listening()
                ? "press a key"
                : key.getKey() == -1 ? "Unbound" : key.getKeyName().toLowerCase();
    }

    private Rect layoutPill(Rect module) {
        // for example Toggle 30 wide and Hold 20 wide give 7 + 30 + 11 + 20 + 7 = 75.
        float w = PADDING + Skin.width(TOGGLE) + SEPARATOR + Skin.width(HOLD) + PADDING;
        float x = side > 0 ? module.x() - GAP - w : module.right() + GAP;
        return new Rect(x, module.bottom() + PADDING, w, HEIGHT);
    }

    private Rect layoutChip() {
        float w = chipW.get();
        Rect anchor = segment(key.isHold());
        // the chip is centered under the active half, GAP below the pill.
        return new Rect(anchor.centerX() - w / 2f, pill.bottom() + GAP, w, HEIGHT);
    }

    private Rect segment(boolean isHold) {
        // the split sits mid-separator: pill.x 100 with Toggle 30 wide gives 100 + 7 + 30 + 5.5 =
        // 142.5; Toggle spans from pill.x to there, Hold from there to the right edge.
        float splitX = pill.x() + PADDING + Skin.width(TOGGLE) + (SEPARATOR / 2f);
        if (!isHold) return new Rect(pill.x(), pill.y(), splitX - pill.x(), HEIGHT);
        return new Rect(splitX, pill.y(), pill.right() - splitX, HEIGHT);
    }
}
