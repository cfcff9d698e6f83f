/*
 * draws a draggable category pill with icon and title, and owns one ModuleNode per module passed
 * in. a right click toggles the modules open with staggered delays; layout arranges them in rows
 * of five alternating below and above the pill, and fit shifts the whole group back inside the
 * screen margins. input is routed to the pill first and then to modules from last to first, and a
 * clicked module is moved to the end of the list so it draws on top and is hit-tested first.
 */
package norvirex.uk.daduncs.gui.muon;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.Sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/** a draggable category pill; right click fans its modules out around it. */
public final class CategoryNode {

    public static final float HEIGHT = 22f;

    private static final float PADDING = 8.5f,  ICON = 12f,  ICON_GAP = 5f;
    private static final float RADIUS  = 7f;
    private static final float STAGGER  = 0.045f;
    /**
     * MODULE_GAP separates modules within a row; ROW_GAP separates rows that share a side of the
     * pill.
     */
    private static final float MODULE_GAP = 16f,  ROW_GAP = 34f;
    private static final int   PER_ROW = 5;
    private static final float MARGIN = 10f;

    private final MuonGui       gui;
    private final Category   category;
    private final class_2960 icon;
    /**
     * list order is draw order, and reverse list order is hit-test order.
     */
    private final List<ModuleNode> modules = new ArrayList<>();
    private final Spring hover = new Spring(380, 1f);
    private final Spring appear   = new Spring(260, 0.58f);
    /**
     * top-left corner of the pill; module positions are stored relative to it, so they move with
     * it.
     */
    private float x, y;
    private boolean open, shown;
    private boolean pressed;
    /**
     * cursor offset from the pill's corner at the moment of the press, kept while dragging.
     */
    private float   grabX, grabY;

    public CategoryNode(MuonGui gui, Category category, List<norvirex.uk.daduncs.module.Module> items) {
        this.gui = gui;
        this.category = category;
        this.icon = class_2960.method_60655("system", "textures/gui/" + icon(category) + ".png");
        // seeds are ordinal * 1000 + index, e.g. ordinal 2, index 3 gives 2003, which stays unique
        // while a category has fewer than 1000 modules.
        for (int i = 0; i < items.size(); i++)
            modules.add(new ModuleNode(gui, this, items.get(i), category.ordinal() * 1000L + i));
    }

    private static String icon(Category category) {
        // this switch expression has no default, so every Category constant needs a case or the
        // code does not compile.
        return switch (category) {
            case CLIENT -> "client";
            case CRYSTAL -> "crystal";
            case MACE -> "mace";
            case MISC -> "optimizer";
            case CART -> "cart";
            case RENDER -> "render";
            case SPEAR -> "spear";
            case SWORD -> "sword";
        };
    }

    public void toggle() {
        open = !open;
        for (int i = 0; i < modules.size(); i++) {
            // opening delays modules first-to-last, closing last-to-first: with four modules
            // opening gives 0, 0.045, 0.09, 0.135, and closing gives module 0 the 0.135 delay.
            int order = open ? i : modules.size() - 1 - i;
            modules.get(i).open(open, order * STAGGER);
        }
        Sounds.play(open ? Sounds.CLICK : Sounds.COLLAPSE);
    }

    public void layout() {
        for (int row = 0; row < modules.size(); row += PER_ROW) {
            int end = Math.min(modules.size(), row + PER_ROW);
            int count = end - row;
            // row width is the gaps between modules plus each module's width; the row is then
            // centered on the pill's middle.
            float contentWidth = MODULE_GAP * (count - 1);
            for (int i = row; i < end; i++) contentWidth += modules.get(i).width();

            int rowIndex = row / PER_ROW;
            // rows pair up by tier: row 0 sits at +52, row 1 at -49, row 2 at +86, row 3 at -83
            // relative to the pill's top.
            int tier = rowIndex / 2;

            // even rows go below the pill, odd rows above
            float base  = rowIndex % 2 == 0
                    ? 52f + tier * ROW_GAP
                    : -49f - tier * ROW_GAP;
            float cursor = width() / 2f - (contentWidth / 2f);
            for (int i = row; i < end; i++) {
                ModuleNode module = modules.get(i);
                // u runs 0..1 across the row; arc raises the row's ends by up to 6 (|0 - 0.5| *
                // 12), and odd global indices drop 10 more, giving a curved, zigzag row.
                float u = count == 1 ? 0.5f : (i - row) / (float) (count - 1);
                float arc = Math.abs(u - 0.5f) * 12f;
                float stagger = (i % 2) * 10f;
                module.offset(cursor, base + stagger - arc);
                cursor += module.width() + MODULE_GAP;
            }
        }
    }

    /**
     * takes the bounding box of the pill and all module rects, then shifts the pill so the box
     * stays MARGIN inside the screen; if the box is too wide or too tall, the left or top edge
     * wins.
     */
    public void fit() {
        float minX = x, maxX = x + width();
        float minY = y, maxY = y + HEIGHT;
        for (ModuleNode module : modules) {
            minX = Math.min(minX, module.rect().x());
            maxX = Math.max(maxX, module.rect().right());
            minY = Math.min(minY, module.rect().y());
            maxY = Math.max(maxY, module.rect().bottom());
        }
        float dx = 0, dy = 0;
        // e.g. minX 4 gives dx 6.
        if (minX < MARGIN) dx = MARGIN - minX;
        else if (maxX > gui.field_22789 - MARGIN) dx = gui.field_22789 - MARGIN - maxX;
        if (minY < MARGIN) dy = MARGIN - minY;
        else if (maxY > gui.field_22790 - MARGIN) dy = gui.field_22790 - MARGIN - maxY;
        place(x + dx, y + dy);
    }

    public void render(class_332 g, double mx, double my, float delta) {
        boolean want = gui.shown(MuonGui.CATEGORIES);
        if (want != shown) Skin.open(appear, shown = want);
        appear.update(delta);
        Rect r = rect();
        float a = Skin.alpha(appear.get());
        // returning here also skips module updates, so module springs stop advancing while the
        // category is invisible.
        if (a <= 0.01f) return;
        boolean pushed = Skin.push(g, r, r.grow(r.centerX(), r.centerY(), appear.get()));

        // three separate passes ensure every wire is drawn beneath every module body.
        for (ModuleNode module : modules) module.update(delta);
        for (ModuleNode module : modules) module.renderWire(g, r);
        for (ModuleNode module : modules) module.render(g, r, mx, my, delta);

        hover.to(gui.hovered() == this ? 1f : 0f);
        hover.update(delta);
        Skin.surface(g, r, RADIUS, a, hover.get());

        int tint = Theme.fade(Theme.accent, a);
        Render2D.drawRoundImage(g, x + PADDING, r.centerY() - ICON / 2f, ICON, ICON, 0f, icon, tint);
        Skin.title(g, name(), x + PADDING + ICON + ICON_GAP, r.centerY(), Theme.fade(Theme.text, a));
        if (pushed) g.method_51448().popMatrix();
    }

    public boolean hidden() { return !shown && appear.get() <= 0.01f; }

    private boolean interactive() { return shown && appear.get() > 0.8f; }

    /** topmost thing under the cursor: this pill first, then modules from the top down. */
    public Object hoveredAt(double mx, double my) {
        if (!interactive()) return null;
        if (rect().contains(mx, my)) return this;
        for (int i = modules.size() - 1; i >= 0; i--) {
            Object found = modules.get(i).hoveredAt(mx, my);
            if (found != null) return found;
        }
        return null;
    }

    public boolean click(double mx, double my, int button) {
        if (!interactive()) return false;
        if (rect().contains(mx, my)) {
            // left button starts a drag, right button toggles the modules, and any other button is
            // still consumed.
            if (button == 0) { pressed = true; grabX = (float)mx - x; grabY = (float)my - y; }
            else if (button == 1) toggle();
            return true;
        }
        // hit the topmost module first, bring it to the front
        for (int i = modules.size() - 1; i >= 0; i--) {
            ModuleNode module = modules.get(i);
            if (module.click(mx, my, button)) {
                // moving the hit module to the end makes it draw last and be found first next
                // time.
                modules.remove(i);
                modules.add(module);
                return true;
            }
        }
        return false;
    }

    public void drag(double mx, double my) {
        if (pressed) place((float)mx - grabX, (float)my - grabY);
        // drag and release go to every module; each one acts only if it was itself pressed.
        for (ModuleNode module : modules) module.drag(mx, my);
    }

    public void release(double mx, double my, int button) {
        if (button == 0) pressed = false;
        for (ModuleNode module : modules) module.release(mx, my, button);
    }

    public void place(float nx, float ny) {
        // the Math.max keeps the upper bound at least 0 when the screen is narrower than the pill.
        x = Math.clamp(nx, 0, Math.max(0, gui.field_22789 - width()));
        y = Math.clamp(ny, 0, Math.max(0, gui.field_22790 - HEIGHT));
    }

    public Rect rect() { return new Rect(x, y, width(), HEIGHT); }

    public float width() { return PADDING + ICON + ICON_GAP + Skin.titleWidth(name()) + PADDING; }

    private String name() { return category.name.toString(); }

    public float x() { return x; }
    public float y() { return y; }
}
