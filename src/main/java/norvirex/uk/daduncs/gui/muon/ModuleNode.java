/*
 * draws one module's pill at an offset from its parent category, so it follows the category's
 * moves. it owns a settings pane and, when the module has a bind setting flagged as the module
 * key, a key pane. the parent calls update, then renderWire, then render each frame. clicks go to
 * the key pane, then settings, then the pill: a left press that is released without moving more
 * than DRAG toggles the module, a larger move drags it instead, right click toggles settings, and
 * middle click toggles the key pane.
 */
package norvirex.uk.daduncs.gui.muon;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.utils.Sounds;

import net.minecraft.class_332;

/** a pill under a category, with its own settings pane and optional key chip hanging off it. */
public final class ModuleNode {

    public static final float HEIGHT = 19f;

    private static final float PADDING = 8.5f,  RADIUS = 6f;
    /**
     * cursor distance a left press must exceed before it counts as a drag instead of a click.
     */
    private static final float DRAG = 2f;

    private final MuonGui          gui;
    private final CategoryNode      parent;
    private final norvirex.uk.daduncs.module.Module     module;
    private final SettingsPanel settings;
    private final BindPanel     bind;
    private final Wire             wire;
    private final Spring progress = new Spring(260, 0.58f);
    private final Spring  hover = new Spring(380, 1f);
    private final Spring enabled  = new Spring(300, 1f);
    /**
     * position relative to the parent's top-left, set by layout or by dragging.
     */
    private float offsetX, offsetY;
    private boolean open, shown;
    /**
     * time left before a pending open or close takes effect, reduced by delta each update.
     */
    private float delay;
    private boolean pressed, dragging;
    private double  pressX, pressY;
    private float   grabX, grabY;

    public ModuleNode(MuonGui gui, CategoryNode parent, norvirex.uk.daduncs.module.Module module, long seed) {
        this.gui = gui;
        this.parent = parent;
        this.module = module;
        // seed 2003 gives 6010 for settings, 6011 for the key pane and 2003 for the wire.
        this.settings = new SettingsPanel(gui, module, seed * 3 + 1);
        this.bind  = key(module) == null ? null : new BindPanel(gui, key(module), seed * 3 + 2);
        this.wire = new Wire(seed);
        // snapping avoids a color fade on first display for modules that are already enabled.
        this.enabled.snap(module.isEnabled() ? 1f : 0f);
    }

    private static bind key(norvirex.uk.daduncs.module.Module module) {
        // the first bind setting marked as the module key is used; without one the key pane is
        // null.
        for (Setting<?> s : module.getSettings())
            if (s instanceof bind k && k.isModuleKey()) return k;
        return null;
    }

    public void open(boolean value, float afterDelay) { this.open = value; this.delay = afterDelay; }

    public void update(float delta) {
        if (delay > 0) delay -= delta;
        // with delay 0.09 and delta 0.05 the change is applied on the second update, when delay
        // reaches -0.01.
        if (delay <= 0) {
            boolean want = open && gui.shown(MuonGui.MODULES);
            if (want != shown) Skin.open(progress, shown = want);
        }
        progress.update(delta);
        hover.to(gui.hovered() == this ? 1f : 0f);
        hover.update(delta);
        enabled.to(module.isEnabled() ? 1f : 0f);
        enabled.update(delta);
    }

    public void renderWire(class_332 g, Rect parentRect) {
        if (visible()) wire.render(g, parentRect, animated(parentRect), alpha());
    }

    public void render(class_332 g, Rect parentRect, double mx, double my, float delta) {
        if (!visible()) return;
        Rect r   = rect();
        float  a  = alpha();
        boolean pushed = Skin.push(g, r, animated(parentRect));

        // panels show only when this module is shown and the gui is in its PANELS state; this
        // arrives in each panel as its prerequisite.
        boolean showPanels = shown && gui.shown(MuonGui.PANELS);
        settings.render(g, r, delta, Theme.accent, showPanels, a);
        if (bind != null) bind.render(g, r, mx, my, delta, showPanels, a);

        Skin.surface(g, r, RADIUS, a, hover.get());
        int tint = Theme.lerp(Theme.text, Theme.accent, Math.clamp(enabled.get(), 0f, 1f));
        Skin.name(g, name(), r.x() + PADDING, r.centerY(), Theme.fade(tint, a));
        if (pushed) g.method_51448().popMatrix();
    }

    /** outermost thing under the cursor. */
    public Object hoveredAt(double mx, double my) {
        if (!interactive()) return null;
        if (bind != null && bind.contains(mx, my)) return bind;
        if (settings.contains(mx, my)) return settings;
        return rect().contains(mx, my) ? this : null;
    }

    public boolean click(double mx, double my, int button) {
        if (!interactive()) return false;
        if (bind     != null && bind.click(mx, my, button))     return true;
        if (settings.click(mx, my, button)) return true;
        if (!rect().contains(mx, my)) return false;

        switch (button) {
            case 0 -> { pressed = true; dragging = false; pressX = mx; pressY = my; grabX = (float)mx - rect().x(); grabY = (float)my - rect().y(); }
            // a settings pane with no entries never opens.
            case 1 -> { if (!settings.empty()) { settings.open(!settings.isOpen(), side()); Sounds.play(settings.isOpen() ? Sounds.CLICK : Sounds.COLLAPSE); } }
            // with no key pane the middle click is still consumed.
            case 2 -> { if (bind == null) return true; bind.open(!bind.isOpen(), side()); Sounds.play(bind.isOpen() ? Sounds.CLICK : Sounds.COLLAPSE, 1f, 1.1f); }
            default -> {}
        }
        return true;
    }

    public void drag(double mx, double my) {
        settings.drag(mx, my);
        if (!pressed) return;
        // once the press moves more than 2 away, dragging stays on until release.
        if (!dragging && Math.hypot(mx - pressX, my - pressY) > DRAG) dragging = true;
        if (dragging) {
            float nx = (float) mx - grabX;
            float ny = (float) my - grabY;
            moveTo(nx, ny);
        }
    }

    public void release(double mx, double my, int button) {
        settings.release(mx, my, button);
        if (button != 0 || !pressed) return;
        // a release after a drag leaves the module's enabled state unchanged.
        if (!dragging) {
            module.toggle();
            Sounds.play(Sounds.TOGGLE, 1f, module.isEnabled() ? 1.1f : 0.9f);
        }
        pressed = dragging = false;
    }

    private void moveTo(float nx, float ny) {
        // the target is clamped to the screen in absolute terms, then stored relative to the
        // parent.
        nx = Math.clamp(nx, 0, Math.max(0, gui.field_22789  - width()));
        ny = Math.clamp(ny, 0, Math.max(0, gui.field_22790 - HEIGHT));
        offsetX =  nx - parent.x();
        offsetY =  ny - parent.y();
    }

    public Rect rect() { return new Rect(parent.x() + offsetX, parent.y() + offsetY, width(), HEIGHT); }
    private Rect animated(Rect parentRect) { return rect().grow(parentRect.centerX(), parentRect.centerY(), progress.get()); }

    public void offset(float dx, float dy) { offsetX = dx; offsetY = dy; }

    public float width() { return PADDING * 2f + Skin.nameWidth(name()); }

    public boolean visible()     { return shown || progress.get() > 0.01f; }
    private boolean interactive(){ return shown  && progress.get() > 0.8f; }
    private float alpha()        { return Skin.alpha(progress.get());              }
    private String name()        { return module.getName().toString();          }
    /**
     * 1 when this module's center is at or right of the category's center, -1 otherwise; both
     * panes use it to pick their side.
     */
    private int side()           { return rect().centerX() >= parent.rect().centerX() ? 1 : -1; }
}
