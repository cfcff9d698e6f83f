/*
 * Draws and drives a menu that is scaled about the screen centre, with a column of category rows
 * and a scrollable list of module cards, plus a search bar, a hover tip and open and close
 * animations. The constructor builds one Card per module in each category, and one sprite and one
 * hover animation per category. Each draw pass advances every animation from the frame time, then
 * renders the rail, the list, the search bar and the tip, in that order. The input handlers map
 * the mouse back through the same scale and reuse spots(), so hit tests land where things were
 * drawn. The static form field keeps the rail layout across instances, and closing plays out an
 * animation before finish() swaps the screen.
 */
package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.gui.announcements.AnnouncementCard;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.render.Draw;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

public final class ClickGui extends class_437 {
    private final AnnouncementCard announcementCard = new AnnouncementCard();

    /**
     * Everything is drawn at 78% about the screen centre, and mapX/mapY undo this for input. On a
     * 1000 px wide screen, a raw x of 110 maps to (110 - 500) / 0.78 + 500 = 0.
     */
    private static final float SCALE = 0.78f;

    /**
     * RAIL_W is the collapsed rail width and RAIL_WIDE the expanded one; spread() measures how far
     * a width lies between them. RAIL_H also fixes where the login hit area sits.
     */
    private static final int RAIL_W = 46, RAIL_WIDE = 132, RAIL_H = 403;
    /**
     * PANEL_H also sets the vertical centring in top() and the visible height used to clamp
     * scrolling.
     */
    private static final int PANEL_W = 368, PANEL_H = 404;
    private static final int GAP = 6;
    private static final int CARD_W = 344;
    /**
     * In two-column mode each card is (600 - 24 - 4) / 2 = 286 px wide.
     */
    private static final int DUO_W = 600;
    private static final int CARD_GAP = 4;
    private static final int PAD = 12;
    private static final int GLYPH = 26;
    /**
     * Vertical pitch between category rows, which start 50 px below the panel top. The pill marker
     * moves in units of this pitch.
     */
    private static final int SLOT = 39;
    private static final float PILL_ROUND = 10f;

    private static final class_2960 LOGO = class_2960.method_60655("system", "textures/gui/client_icon.png");

    private static final class_2960 SEARCH = class_2960.method_60655("system", "textures/gui/search.png");

    /**
     * Static, so the layout survives new instances: 0 folds the rail into the panel as an inset, 1
     * is the narrow rail and 2 the wide rail. It is set by dragging after a long press on the
     * logo.
     */
    private static int form = 0;

    private final Map<Category, Sprite> icons = new EnumMap<>(Category.class);
    private final Map<Category, List<Card>> cards = new EnumMap<>(Category.class);
    private final Map<Category, Anim> railHover = new EnumMap<>(Category.class);
    private final Anim fade = new Anim(0f, 9f);
    private final Anim searchOpen = new Anim(0f, 7f);
    /**
     * Fractional category index where the selection pill sits, snapped in the constructor and
     * eased toward glide or the selected ordinal each frame.
     */
    private final Anim marker = new Anim(0f, 8f);
    private final Anim tip = new Anim(0f, 9f);
    private final Anim dwellName = new Anim(0f, 10f);
    private final Anim rail = new Anim(form == 0 ? 0f : (form == 2 ? RAIL_WIDE : RAIL_W), 9f);
    private final Anim inset = new Anim(form == 0 ? RAIL_WIDE : 0, 9f);
    /**
     * Pill width in px; 38 equals RAIL_W - 8, the width it gets when no labels show.
     */
    private final Anim pill = new Anim(38f, 9f);

    private final Anim swell = new Anim(0f, 11f, 6f);

    /**
     * Visibility of the "Search..." placeholder, at 1 while the query is empty.
     */
    private final Anim hint = new Anim(1f, 12f);
    /**
     * Horizontal caret offset in px, following the width of the typed query.
     */
    private final Anim caret = new Anim(0f, 18f);

    /**
     * ghostFade and ghost show the characters just deleted from the query, fading out at their old
     * position.
     */
    private final Anim ghostFade = new Anim(0f, 11f);
    /**
     * Visibility of the ctrl + f hint under the panel.
     */
    private final Anim helper = new Anim(0f, 6f);
    /**
     * One animation per query character, kept at the same length as query by syncLetters.
     */
    private final List<Anim> letters = new ArrayList<>();
    /**
     * Last non-null tip text, kept so the tip can fade out after the hover that produced it ends.
     */
    private CharSequence tipText;

    /**
     * Set once the logo has been held for 1.5 s; while set, horizontal drags choose form instead
     * of doing anything else.
     */
    private boolean editing;

    private boolean holding;

    /**
     * pressing means a left press began on a category row, so drags slide the pill. layered is
     * cleared every frame so the bubble's layer setup in renderRail runs at most once per frame.
     */
    private boolean pressing, layered;

    /**
     * glide is -1 when no row drag is active, otherwise a fractional row index. wobble and
     * wobbleSpeed are the spring state, and lastMarker is the previous marker value used to
     * measure its speed.
     */
    private float glide = -1, wobble, wobbleSpeed, lastMarker;
    private long heldSince;

    /**
     * Mouse x at the logo press; drags compare against it to choose form.
     */
    private int grabbedAt;
    /**
     * dwell is the category under the mouse and dwellStart the time it became so; its name pops
     * out after one second.
     */
    private Category dwell;
    private long dwellStart;
    private Category selected = Category.CLIENT;

    private String query = "";
    /**
     * The query as of the last syncLetters pass, used to tell typing from deletion.
     */
    private String typedLast = "";
    /**
     * Time in ms of the first category switch or scroll, or 0 when none has happened yet; the ctrl
     * + f hint appears once 3 s have passed since then.
     */
    private long scrolled;

    private String ghost = "";
    private int ghostAt;
    private boolean searching;
    /**
     * List scroll offset in px, kept between 0 and the overflow by the scroll handler.
     */
    private float scroll;
    /**
     * progress runs 0 to 1 while opening and closing runs 0 to 1 while shutting; haze scales the
     * glass blur with them.
     */
    private float progress, closing, haze;
    private boolean shutting;
    /**
     * Cached two-column flag, refreshed in method_49589; every layout helper reads it through
     * duo().
     */
    private boolean wide;

    public ClickGui() {
        super(class_2561.method_43473());
        for (Category cat : Category.values()) {
            icons.put(cat, new Sprite(iconName(cat)));
            railHover.put(cat, new Anim(0f, 16f));
            List<Card> list = new ArrayList<>();
            for (norvirex.uk.daduncs.module.Module mod : norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModulesInCategory(cat)) {
                list.add(new Card(mod));
            }
            cards.put(cat, list);
        }
        // Snapping the marker, and matching lastMarker to it, makes the pill start on the selected
        // row with zero speed instead of sliding in from row 0 with a wobble.
        marker.snap(selected.ordinal());
        lastMarker = selected.ordinal();
    }

    private static String iconName(Category cat) {
        // The switch expression must cover every Category constant, so a new constant fails to
        // compile until it is given an icon name here; MISC uses "optimizer".
        return switch (cat) {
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

    private static String label(Category cat) {
        // Capitalises the enum name, for example CRYSTAL becomes "Crystal".
        String raw = cat.name();
        return raw.charAt(0) + raw.substring(1).toLowerCase();
    }

    private class_2960 icon(Category cat) {
        return icons.get(cat).get();
    }

    private static class_2960 mark() {
        return LOGO;
    }

    @Override
    public void method_49589() {
        // Reads whether the two-column UI mode is set; layout changes take effect from this point.
        wide = ClickGUI.ui.isMode(ClickGUI.Ui.SystemDuo);
    }

    private boolean duo() {
        return wide;
    }

    private int listW() {
        return duo() ? DUO_W : PANEL_W;
    }

    private int cardW() {
        return duo() ? (DUO_W - PAD * 2 - CARD_GAP) / 2 : CARD_W;
    }

    /**
     * Lays cards out like a masonry grid: in two-column mode they alternate columns by index and
     * each column stacks its own heights. With heights 50, 80 and 30, card 0 sits at (0, start),
     * card 1 at (290, start) and card 2 at (0, start + 54). Rows hold x offsets from the list
     * padding and absolute y values.
     */
    private int[][] spots(List<Card> shown, int startY) {
        int[][] out = new int[shown.size()][2];
        int[] col = {startY, startY};
        for (int i = 0; i < shown.size(); i++) {
            int c = duo() ? (i % 2) : 0;
            out[i][0] = c * (cardW() + CARD_GAP);
            out[i][1] = col[c];
            col[c] += shown.get(i).height() + CARD_GAP;
        }
        return out;
    }

    /**
     * Uses the same column rule as spots() but only sums heights, with the trailing gaps included,
     * and returns the taller column for the scroll range.
     */
    private int stacked(List<Card> shown) {
        int[] col = {0, 0};
        for (int i = 0; i < shown.size(); i++)
            col[duo() ? (i % 2) : 0] += shown.get(i).height() + CARD_GAP;
        return Math.max(col[0], col[1]);
    }

    private int anchor() {
        // Centres the narrow rail, the gap and the list as one group and returns the list's left
        // edge. For a 1000 px screen in single-column mode this is (1000 - 420) / 2 + 52 = 342.
        // The rail and the inset both grow leftward from here.
        return (field_22789 - (RAIL_W + GAP + listW())) / 2 + RAIL_W + GAP;
    }

    private int railWidth() {
        return Math.round(rail.get());
    }

    private int insetWidth() {
        return Math.round(inset.get());
    }

    private int panelWidth() {
        return listW() + insetWidth();
    }

    private int panelX() {
        // The panel grows leftward by the inset, so listX() always equals anchor() and the list
        // never shifts when the rail folds in.
        return anchor() - insetWidth();
    }

    private int listX() {
        return panelX() + insetWidth();
    }

    private int railX() {
        // The detached rail sits GAP px left of the list and widens toward the left.
        return anchor() - GAP - railWidth();
    }

    private int top() {
        return (field_22790 - PANEL_H) / 2;
    }

    public static float panelTop(int screenH) {
        return screenH / 2f - 157.56f;
    }

    /**
     * With no query this returns a copy of the selected category's cards. Otherwise it matches the
     * module name as a case-insensitive substring across all categories, in EnumMap ordinal order,
     * so "cry" finds a module containing "Crystal" whatever tab is selected.
     */
    private List<Card> visible() {
        List<Card> out = new ArrayList<>();
        if (query.isEmpty()) {
            out.addAll(cards.get(selected));
            return out;
        }
        String term = query.toLowerCase();
        for (List<Card> list : cards.values())
            for (Card card : list)
                if (card.module().getName().toString().toLowerCase().contains(term))
                    out.add(card);
        return out;
    }

    @Override
    protected void method_25426() {
        // Resets the opening and closing state so every opening replays the intro.
        progress = 0f;
        shutting = false;
        closing = 0f;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Intentionally empty: no screen background is drawn.
    }

    @Override
    public void method_52752(class_332 context) {
        // Intentionally empty: no darkening is drawn.
    }

    protected void method_57734(class_332 context) {
    }

    protected void method_57735(class_332 context) {
    }

    /**
     * Clamps x to 0..1 and overshoots before settling: 0 maps to 0 and 1 to 1, but 0.7 gives about
     * 1.08, which makes things pop slightly past their rest size.
     */
    private static float easeOutBack(float x) {
        final float c1 = 1.70158f, c3 = c1 + 1f;
        float t = Math.max(0f, Math.min(1f, x)) - 1f;
        return 1f + c3 * t * t * t + c1 * t * t;
    }

    /**
     * Time step read from Frame; the draw code uses it rather than the delta argument for its
     * timed progress.
     */
    private static float frame() {
        return Frame.delta();
    }

    /**
     * Cubic ease-out on a clamped input; 0.5 maps to 1 - 0.5³ = 0.875.
     */
    private static float easeOut(float x) {
        float t = 1f - Math.max(0f, Math.min(1f, x));
        return 1f - t * t * t;
    }

    private float mapX(double x) {
        return (float) ((x - field_22789 / 2f) / SCALE + field_22789 / 2f);
    }

    private float mapY(double y) {
        return (float) ((y - field_22790 / 2f) / SCALE + field_22790 / 2f);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        Matrix3x2fStack matrices = context.method_51448();
        // The scale is applied about the screen centre and popped afterwards, so only this menu is
        // scaled; the mouse is mapped into the scaled space first.
        matrices.pushMatrix();
        matrices.translate(field_22789 / 2f, field_22790 / 2f);
        matrices.scale(SCALE, SCALE);
        matrices.translate(-field_22789 / 2f, -field_22790 / 2f);
        draw(context, (int) mapX(mouseX), (int) mapY(mouseY), delta);
        matrices.popMatrix();
    }

    private void draw(class_332 context, int mouseX, int mouseY, float delta) {
        // Closing advances at 4.2 per second, about 0.24 s in total. When it completes, finish()
        // swaps the screen and the frame is not drawn. Opening advances at 1.5 per second, about
        // 0.67 s.
        if (shutting) {
            closing = Math.min(1f, closing + frame() * 4.2f);
            if (closing >= 1f) {
                shutting = false;
                closing = 0;
                finish();
                return;
            }
        } else progress = Math.min(1f, progress + frame() * 1.5f);
        fade.to(1f);
        fade.update(delta);
        searchOpen.to(searching ? 1f : 0f);
        searchOpen.update(delta);
        layered = false;
        // While a row drag is active the marker follows the pointer's fractional row; otherwise it
        // returns to the selected row.
        marker.to(glide >= 0 ? glide : selected.ordinal());
        marker.update(delta);
        // The pill swells while pressed or while the marker is still more than 0.12 of a row from
        // its target.
        boolean moving = pressing || Math.abs(marker.target() - marker.get()) > 0.12f;
        swell.to(moving ? 1f : 0f);
        swell.update(delta);
        float dt = frame();
        // Marker speed in rows per second, clamped so 14 rows per second gives full drive; 7 rows
        // per second gives a drive of 0.5.
        float speed = dt > 0 ? (marker.get() - lastMarker) / dt : 0f;
        float drive = Math.max(-1f, Math.min(1f, speed / 14f));
        lastMarker = marker.get();
        // Spring simulation for the pill wobble, stepped in small fixed increments
        for (float left = dt; left > 0; left -= 0.008f) {
            float step = Math.min(left, 0.008f);
            // Stiffness 150 and damping 10. The 8 ms substeps keep the spring stable on long
            // frames: a 20 ms frame runs as steps of 8, 8 and 4 ms.
            wobbleSpeed += ((drive - wobble) * 150f - wobbleSpeed * 10f) * step;
            wobble += wobbleSpeed * step;
        }
        // A 1.5 s hold on the logo enters layout editing; the sound plays once because editing
        // then stays true.
        if (holding && !editing && System.currentTimeMillis() - heldSince > 1500L) {
            editing = true;
            Sounds.play(Sounds.COLLAPSE);
        }
        rail.to(form == 2 ? RAIL_WIDE : RAIL_W);
        rail.update(delta);
        inset.to(form == 0 ? RAIL_WIDE : 0);
        inset.update(delta);
        // merge is 0 for a detached rail and 1 when fully folded into the panel. The sidebar glass
        // and sidebar rail fade by 1 - merge while the inset rail fades in by merge.
        float merge = Math.min(1f, inset.get() / RAIL_WIDE);
        float words = Math.max(spread(railWidth()), merge);
        // Collapsed, the pill is RAIL_W - 8 = 38 px; as labels spread in it widens by the selected
        // label's width plus 10.
        pill.to(RAIL_W - 8 + words * (TextRenderer.labelWidth(label(selected)) + 10));
        pill.update(delta);

        int x = panelX(), y = top();
        float shut = 1f - closing;
        float alpha = fade.get() * shut;
        // While opening, the content starts at progress 0.15 and is fully shown at 0.70. While
        // closing, it is gone once closing reaches 1 / 1.6 = 0.625.
        float reveal = shutting ? 1f - easeOut(closing * 1.6f) : easeOut((progress - 0.15f) / 0.55f);
        haze = shutting ? 1f - closing * closing : easeOut(progress);
        float settle = easeOutBack(progress);
        // At progress 0, easeOutBack gives 0, so the rail starts just below the screen bottom and
        // the panel's bottom edge sits at the screen top; both slide in and overshoot slightly
        // before settling.
        float railDrop = (1f - settle) * (field_22790 - y), panelDrop = -(1f - settle) * (y + PANEL_H);
        if (shutting) {
            // Closing reverses the motion: the rail leaves upward and the panel downward, speeding
            // up with closing squared.
            float slip = closing * closing;
            railDrop = -slip * (y + RAIL_H);
            panelDrop = slip * (field_22790 - y);
        }
        int railOuter = railWidth(), railLen = RAIL_H;
        int panelOuter = panelWidth(), panelLen = PANEL_H;
        int rx = railX(), ix = x;
        {
            int railY = Math.round(y + railDrop), panelY = Math.round(y + panelDrop);
            float asSidebar = alpha * (1f - merge);
            float asPanel = alpha * merge;
            if (asSidebar > 0.01f)
                Render2D.drawGlassRoundRect(context, rx, railY, railOuter, railLen, Theme.PANEL_ROUND, Theme.SHEEN, Theme.BLUR * haze, Theme.surface, asSidebar);
            Render2D.drawGlassRoundRect(context, ix, panelY, panelOuter, panelLen, Theme.PANEL_ROUND, Theme.SHEEN, Theme.BLUR * haze, Theme.surface, alpha);
            int rx2 = ix, ry2 = panelY, inner = insetWidth();
            float laid = alpha * reveal;
            // Mid transition both rails are drawn with complementary alphas so one cross-fades
            // into the other.
            if (asPanel > 0.01f) renderRail(context, rx2, ry2, RAIL_WIDE, spread(RAIL_WIDE), mouseX, mouseY, delta, asPanel * reveal);
            if (asSidebar > 0.01f) renderRail(context, rx, railY, railOuter, spread(railOuter), mouseX, mouseY, delta, asSidebar * reveal);
            renderList(context, rx2 + inner, ry2, listW(), panelLen, mouseX, mouseY, delta, reveal, alpha);
            renderSearch(context, ix, ry2, panelOuter, delta, laid);
            renderTip(context, ix, ry2, panelOuter, delta, laid);
            // Searching resets the first-interaction time, which hides the ctrl + f hint until the
            // next switch or scroll.
            if (searching) scrolled = 0;
            helper.to(scrolled == 0 || System.currentTimeMillis() - scrolled <= 3000 ? 0f : 1f);
            helper.update(delta);
            if (helper.get() > 0.01f) {
                CharSequence hint = EncryptedString.of("ctrl + f for searchbar");
                TextRenderer.drawSmall(hint, context, ix + panelOuter / 2 - TextRenderer.smallWidth(hint) / 2, ry2 + panelLen + 20, Theme.fade(-1, laid * helper.get() * 0.5f));
            }
            {
                CharSequence wm = EncryptedString.of("");
                TextRenderer.drawSmall(wm, context, (int) mapX(6), (int) mapY(field_22790 - 8), Theme.fade(-1, alpha * 0.5f));
            }
        }

        // Drawn last, over the panel, and faded only by alpha, not by the content reveal.
        Picker.render(context, delta, alpha);
    }

    private static float spread(int w) {
        // Labels stay hidden for the first 45% of the widening and then fade in fully. A width of
        // 46 gives 0, 89 gives about 0.09 and 132 gives 1.
        float f = (w - RAIL_W) / (float) (RAIL_WIDE - RAIL_W);
        return Math.max(0f, Math.min(1f, (f - 0.45f) / 0.55f));
    }

    /**
     * Row hit boxes here, from slotY - 5 to slotY + 30 with rows starting at y + 50, must match
     * the ones in the click handler or clicks will select the wrong category.
     */
    private void renderRail(class_332 context, int x, int y, int width, float spreadAmount, int mouseX, int mouseY, float delta, float alpha) {
        Render2D.drawRoundImage(context, x + 8, y + 5, 30f, 30f, 0f, mark(), Theme.fade(Theme.accent, alpha));
        if (spreadAmount > 0.01f)
            TextRenderer.drawClickGuiWatermark(context, x + 44, y + 13, alpha * spreadAmount);
        Render2D.drawRoundRect(context, x + 5, y + 38, width - 11, 1f, 0.5f, Theme.fade(Theme.divider, alpha));

        // With the sidebarGlass setting on, a bubble replaces the flat pill as swell rises: the
        // flat pill fades by 1 - u and is skipped from u = 0.99.
        boolean live = ClickGUI.sidebarGlass.getValue();
        float u = live ? swell.overshoot() : 0f;
        float softU = Math.min(1f, u);
        // Wobble narrows the pill by 3 px per unit and makes it 8 px taller per unit, and also
        // shifts it up or down, only while it is swelling.
        float squash = Math.abs(wobble) * softU;
        float pillWidth = pill.get() + 4f * u - 3f * squash;
        float pillHeight = SLOT - 8f + 5f * u + 8f * squash;
        float pillLeft = x + 4 + pill.get() / 2f - pillWidth / 2f;
        // 62.5 is the centre of the first slot's hover box (y + 45 to 80); marker counts slots of
        // SLOT px.
        float pillTop = y + 62.5f + marker.get() * SLOT - pillHeight / 2f - wobble * 2f * softU;
        if (!live || u < 0.99f) {
            Render2D.drawBlurRoundRect(context, pillLeft, pillTop, pillWidth, pillHeight, PILL_ROUND,
                    1f, Theme.BLUR * haze, Theme.slot, live ? alpha * (1f - u) : alpha);
        }

        int slotY = y + 50;
        Category hovered = null;
        int hoveredY = 0;
        for (Category cat : Category.values()) {
            Anim hoverAnim = railHover.get(cat);
            // The boxes are 35 px tall on a 39 px pitch, so at most one row is hovered at a time.
            boolean over = mouseX >= x + 4 && mouseX <= x + width - 4
                    && mouseY >= slotY - 5 && mouseY <= slotY + GLYPH + 4;
            if (over) {
                hovered = cat;
                hoveredY = slotY;
            }
            // The selected row keeps the accent colour; others blend from muted to accent while
            // hovered.
            hoverAnim.to(over || cat == selected ? 1f : 0f);
            hoverAnim.update(delta);
            int col = Theme.lerp(Theme.muted, Theme.accent, hoverAnim.get());
            Render2D.drawRoundImage(context, x + 10, slotY, GLYPH, GLYPH, 0f, icon(cat), Theme.fade(col, alpha));
            if (spreadAmount > 0.01f)
                TextRenderer.drawLabel(label(cat), context, x + 42, slotY + 12, Theme.fade(col, alpha * spreadAmount));
            slotY += SLOT;
        }

        if (live && softU > 0.01f) {
            // renderRail can run twice in one frame during a transition, and this flag keeps the
            // layer calls from repeating; an IllegalStateException from them is ignored and the
            // bubble is still drawn.
            if (!layered) {
                layered = true;
                context.method_71048();
                try {
                    context.method_71278();
                    Draw.askBehind();
                } catch (IllegalStateException ignored) {
                }
            }
            Render2D.drawGuiBubble(context, pillLeft, pillTop, pillWidth, pillHeight, PILL_ROUND,
                    Theme.SHEEN, 1.5f, softU, 0x2E0A0A0A, alpha * Math.min(1f, softU * 1.6f));
        }
        // The dwell timer restarts on every change of hovered row, including moving off the rail.
        if (hovered != dwell) {
            dwell = hovered;
            dwellStart = System.currentTimeMillis();
        }
        // Names pop out to the left of the rail only when labels are hidden and the same row has
        // been hovered for over one second.
        boolean showName = spreadAmount < 0.01f && dwell != null && System.currentTimeMillis() - dwellStart > 1000L;
        dwellName.to(showName ? 1f : 0f);
        dwellName.update(delta);
        if (dwellName.get() > 0.01f && dwell != null) {
            String name = dwell.name().charAt(0) + dwell.name().substring(1).toLowerCase();
            int wPx = TextRenderer.labelSmallWidth(name);
            int slide = Math.round(6f * (1f - dwellName.overshoot()));
            TextRenderer.drawLabelSmall(name, context, x - wPx - 8 + slide, hoveredY + 17, Theme.fade(Theme.accent, alpha * dwellName.get()));
        }
        // The divider at y + 355 and the avatar below it fill the area that the click handler
        // treats as the login button. Without an avatar, the logo is drawn in the accent colour.
        Render2D.drawRoundRect(context, x + 5, y + 355, width - 11, 1f, 0.5f, Theme.fade(Theme.divider, alpha));
        class_2960 face = norvirex.uk.daduncs.System.INSTANCE.getAccentManager().getAvatar();
        if (face != null)
            Render2D.drawRoundImage(context, x + 5, y + 360, 36f, 36f, 18f, face, Theme.fade(0xFFFFFFFF, alpha));
        else
            Render2D.drawRoundImage(context, x + 5, y + 360, 36f, 36f, 18f, LOGO, Theme.fade(Theme.accent, alpha));
        if (spreadAmount > 0.01f) {
            String user = norvirex.uk.daduncs.System.INSTANCE.getAccentManager().getName();
            // An empty account name shows "@Login" in the muted colour instead of a handle.
            if (!user.isEmpty())
                TextRenderer.drawMenu("@" + user, context, x + 48, y + 377, Theme.fade(Theme.text, alpha * spreadAmount));
            else
                TextRenderer.drawMenu("@Login", context, x + 48, y + 377, Theme.fade(Theme.muted, alpha * spreadAmount));
        }
    }

    private void renderList(class_332 context, int x, int y, int width, int height, int mouseX, int mouseY, float delta, float reveal, float alpha) {
        int contentY = y + PAD, bottom = y + height - PAD;
        if (bottom <= contentY || width <= 0) return;
        // The clip region set here is undone by method_44380 on both return paths.
        context.method_44379(x + 2, y + 2, x + width - 2, y + height - 2);
        List<Card> shown = visible();
        if (shown.isEmpty()) {
            String msg = "no modules yet :((((";
            TextRenderer.drawSmall(msg, context, x + width / 2 - TextRenderer.smallWidth(msg) / 2, y + height / 2, Theme.fade(Theme.muted, alpha * reveal));
            context.method_44380();
            return;
        }
        // Content starts PAD px below the panel top and moves up by the scroll offset.
        int offset = (int) (contentY - scroll);
        // The announcement appears only on the CLIENT tab with no query. It always takes up space,
        // even when culled, so the cards below keep their positions.
        if (selected == Category.CLIENT && query.isEmpty() && announcementCard.height() > 0) {
            int aH = announcementCard.height();
            if (offset + aH >= contentY - 60 && offset <= bottom + 60) {
                announcementCard.render(context, x + PAD, offset, width - PAD * 2, mouseX, mouseY, delta, alpha * reveal);
            }
            offset += aH + CARD_GAP;
        }
        int[][] spots = spots(shown, offset);
        for (int i = 0; i < shown.size(); i++) {
            Card card = shown.get(i);
            int cardY = spots[i][1];
            // Each card's entry starts 0.06 later per index, capped at index 8. At reveal 0.5,
            // card 0 is at 0.74, card 3 at 0.56, and cards 8 and up at 0.26.
            float own = Math.max(0f, Math.min(1f, reveal * 1.48f - Math.min(i, 8) * 0.06f));
            int rise = Math.round((1f - easeOut(own)) * 14);
            // Cards still hidden or more than 60 px outside the list are skipped.
            if (own <= 0.01f || cardY + card.height() < contentY - 60 || cardY > bottom + 60) continue;
            card.render(context, x + PAD + spots[i][0], cardY + rise, cardW(), mouseX, mouseY, delta, alpha * own);
        }
        context.method_44380();
    }

    private void renderTip(class_332 context, int x, int y, int width, float delta, float alpha) {
        CharSequence text = null;
        // The first card in list order wins: a hovered setting description first, otherwise the
        // module description when its info area is hovered.
        for (Card card : visible()) {
            if (card.hoveredSettingDescription() != null) {
                text = card.hoveredSettingDescription();
                break;
            }
            if (card.overInfo()) {
                text = card.module().getDescription();
                break;
            }
        }
        if (text != null) tipText = text;

        tip.to(text != null ? 1f : 0f);
        tip.update(delta);
        if (tip.get() <= 0.01f || tipText == null) return;

        float pop = easeOutBack(tip.get());
        int tipWidth = TextRenderer.tipWidth(tipText);
        // The tip sits 22 px above the panel and drops from 20 px higher as it pops in; x is
        // clamped to at least 10.
        int tipY = (int) (y - 22 - 20f * (1f - pop));
        int tipX = Math.max(10, x + width / 2 - tipWidth / 2);
        TextRenderer.drawTip(tipText, context, tipX, tipY, Theme.fade(Theme.text, alpha * tip.get()));
    }

    private void renderSearch(class_332 context, int x, int y, int width, float delta, float alpha) {
        // Runs before the early return so the letter, caret and ghost animations keep updating
        // while the bar is hidden.
        syncLetters(delta);
        float open = searchOpen.get();
        if (open <= 0.01f) return;
        // Opening grows the width with overshoot and rises 26 px into place. Closing keeps the
        // full width and drops the bar down toward the bottom of the screen as open falls.
        boolean closing = searchOpen.target() < 0.5f;
        float eased = closing ? open : easeOutBack(open);
        int w = (int) (213f * (closing ? 1f : eased));
        int sx = x + width / 2 - w / 2;
        int sy = closing
                ? (int) (y + PANEL_H + 6 + (1f - eased) * (field_22790 / 2f + field_22790 / 1.56f - y - PANEL_H))
                : (int) (y + PANEL_H + 6 + 26 * (1f - eased));
        Render2D.drawGlassRoundRect(context, sx, sy, w, 32f, Theme.SEARCH_ROUND, Theme.SHEEN, Theme.BLUR * haze, Theme.surface, alpha * open);
        // The icon, text and caret appear only once the bar is past 60% open.
        if (open < 0.6f) return;
        Render2D.drawRoundImage(context, sx + 6, sy + 4, 24f, 24f, 0f, SEARCH, Theme.fade(Theme.muted, alpha));
        if (hint.get() > 0.01f) {
            int ease = Math.round((1f - hint.get()) * 6f);
            TextRenderer.drawLight("Search...", context, sx + 34 + ease, sy + 13, Theme.fade(Theme.muted, alpha * hint.get()));
        }
        // Each character is placed at the width of the text before it and rises 5 px into place as
        // its own animation grows.
        for (int i = 0; i < query.length(); i++) {
            float a = letters.get(i).get();
            int rise = Math.round((1f - a) * 5f);
            TextRenderer.drawLight(String.valueOf(query.charAt(i)), context, sx + 34 + TextRenderer.lightWidth(query.substring(0, i)), sy + 13 + rise, Theme.fade(Theme.text, alpha * a));
        }
        if (ghostFade.get() > 0.01f) {
            int ghostRise = Math.round((1f - ghostFade.get()) * 5f);
            TextRenderer.drawLight(ghost, context, sx + 34 + ghostAt, sy + 13 - ghostRise, Theme.fade(Theme.text, alpha * ghostFade.get()));
        }
        if (Row.blink())
            Render2D.drawRoundRect(context, sx + 36 + caret.get(), sy + 10, 1f, 13f, 0.5f, Theme.fade(Theme.accent, alpha));
    }

    private void syncLetters(float delta) {
        // Deleting from the end turns the removed suffix into the ghost, so going from "crys" to
        // "cr" fades out "ys". Appending keeps the existing letter animations and adds new ones.
        // Any other change clears them so every letter animates again.
        if (!query.equals(typedLast)) {
            if (typedLast.startsWith(query)) {
                ghost = typedLast.substring(query.length());
                ghostAt = TextRenderer.lightWidth(query);
                ghostFade.snap(1f);
            } else if (!query.startsWith(typedLast)) {
                letters.clear();
            }
            while (letters.size() > query.length()) letters.remove(letters.size() - 1);
            while (letters.size() < query.length()) {
                Anim a = new Anim(0f, 14f);
                a.to(1f);
                letters.add(a);
            }
            typedLast = query;
        }
        for (Anim letter : letters) letter.update(delta);
        hint.to(query.isEmpty() ? 1f : 0f);
        hint.update(delta);
        caret.to(query.isEmpty() ? 0f : TextRenderer.lightWidth(query));
        caret.update(delta);
        ghostFade.to(0f);
        ghostFade.update(delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mouseX = (int) mapX(click.comp_4798());
        int mouseY = (int) mapY(click.comp_4799());
        int button = click.method_74245();
        // The handlers below run in order and the first one that takes the click ends it: picker,
        // a card in binding state, logo hold, login area, category rows, announcement, then cards.
        if (Picker.click(mouseX, mouseY, button)) return true;

        for (Card card : visible()) {
            if (card.binding() && card.mousePressed(button)) return true;
        }

        int x = railX(), y = top();
        // The logo counts in either position, on the detached rail or at the panel's left when the
        // inset is wider than 1 px. The press only starts the hold timer; editing begins in the
        // draw pass after 1.5 s.
        if (button == 0 && (onLogo(mouseX, mouseY, x, y) || (insetWidth() > 1 && onLogo(mouseX, mouseY, panelX(), y)))) {
            holding = true;
            heldSince = System.currentTimeMillis();
            grabbedAt = mouseX;
            return true;
        }
        // Targets whichever rail currently holds the category rows and the account area.
        int menuX = insetWidth() > 1 ? panelX() : x;
        int menuWidth = insetWidth() > 1 ? insetWidth() : railWidth();
        // Spans y + 355 to y + 400, the area below the divider with the avatar and name, at most
        // 120 px wide and never past the rail's edge.
        if (button == 0 && mouseX >= menuX + 5 && mouseX <= menuX + Math.min(120, menuWidth - 5)
                && mouseY >= y + RAIL_H - 48 && mouseY <= y + RAIL_H - 3 && norvirex.uk.daduncs.System.mc != null) {
            norvirex.uk.daduncs.System.mc.method_1507(new VexlLoginScreen(this));
            return true;
        }
        int rowY = y + 50;
        for (Category cat : Category.values()) {
            if (mouseX >= menuX + 4 && mouseX <= menuX + menuWidth - 4 && mouseY >= rowY - 5 && mouseY <= rowY + GLYPH + 4) {
                // Sound and icon animation play only on a real change. The first interaction
                // starts the hint timer, only a left press arms pill dragging, and the scroll
                // resets for the new list.
                if (selected != cat) {
                    Sounds.play(Sounds.CLICK);
                    icons.get(cat).play();
                }
                if (scrolled == 0) scrolled = System.currentTimeMillis();
                pressing = button == 0;
                selected = cat;
                scroll = 0;
                return true;
            }
            rowY += SLOT;
        }
        int px = listX();
        // Mirrors renderList's offset and the announcement gap so card hit tests match the drawn
        // cards once the opening drop has settled.
        int offset = (int) (y + PAD - scroll);
        if (selected == Category.CLIENT && query.isEmpty() && announcementCard.height() > 0) {
            if (announcementCard.click(px + PAD, offset, listW() - PAD * 2, mouseX, mouseY, button)) return true;
            offset += announcementCard.height() + CARD_GAP;
        }
        List<Card> shown = visible();
        int[][] spots = spots(shown, offset);
        for (int i = 0; i < shown.size(); i++)
            if (shown.get(i).click(px + PAD + spots[i][0], spots[i][1], cardW(), mouseX, mouseY, button)) return true;
        return super.method_25402(click, doubled);
    }

    private boolean onLogo(int mouseX, int mouseY, int x, int y) {
        return mouseX >= x + 5 && mouseX <= x + 41 && mouseY >= y && mouseY <= y + 36;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        int mouseX = (int) mapX(click.comp_4798());
        int mouseY = (int) mapY(click.comp_4799());
        if (pressing) {
            // The row is measured from the raw pointer y, with 63 px close to the first row's
            // centre. For example, 63 + 39 × 2.4 px below the top gives glide 2.4, which selects
            // row 2 as the pointer passes.
            glide = Math.max(0f, Math.min(Category.values().length - 1,
                    (mapY(click.comp_4799()) - top() - 63f) / SLOT));
            Category target = Category.values()[Math.round(glide)];
            if (target != selected) {
                Sounds.play(Sounds.CLICK);
                icons.get(target).play();
                selected = target;
                scroll = 0f;
            }
            return true;
        }
        if (editing) {
            // moved is positive when the pointer goes left. More than 26 px left chooses the wide
            // rail, more than 26 px right folds it into the panel, and anything between gives the
            // narrow rail.
            int moved = grabbedAt - mouseX;
            if (moved > 26) form = 2;
            else if (moved < -26) form = 0;
            else form = 1;
            return true;
        }
        Picker.drag(mouseX, mouseY);
        List<Card> shown = visible();
        // Starting at 0 only matters for y; drags use just the x offsets and card width.
        int[][] spots = spots(shown, 0);
        for (int i = 0; i < shown.size(); i++)
            shown.get(i).drag(listX() + PAD + spots[i][0], cardW(), mouseX, mouseY);
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        pressing = false;
        // Clearing glide sends the marker back to the selected row's ordinal.
        glide = -1f;
        Picker.release();
        // A release that ends editing is consumed, so cards get no release for it.
        if (editing) {
            editing = false;
            holding = false;
            Sounds.play(Sounds.CLICK);
            return true;
        }
        holding = false;
        for (Card card : visible()) card.release();
        return super.method_25406(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int content = 0;
        // Content height is the announcement block, when shown, plus the taller card column. The
        // visible height is PANEL_H - 24 = 380, so 500 px of content allows up to 120 px of
        // scroll. Each notch moves 20 px, and scrolling up lowers the offset.
        if (selected == Category.CLIENT && query.isEmpty() && announcementCard.height() > 0)
            content += announcementCard.height() + CARD_GAP;
        content += stacked(visible());
        float overflow = Math.max(0, content - (PANEL_H - PAD * 2));
        float before = scroll;
        scroll = Math.max(0f, Math.min(overflow, scroll - (float) verticalAmount * 20f));
        if (scroll != before) {
            Sounds.play(Sounds.SCROLL, 0.4f);
            if (scrolled == 0) scrolled = System.currentTimeMillis();
        }
        return true;
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        int key = keyInput.comp_4795(), modifiers = keyInput.comp_4797();
        if (Picker.pressed(key, modifiers)) return true;

        for (Card card : visible()) {
            // A card in binding state takes the key and returns its own result, even false, so
            // nothing below sees it.
            if (card.binding()) return card.pressed(key);
        }

        for (Card card : visible()) if (card.pressed(key, modifiers)) return true;

        if (key == GLFW.GLFW_KEY_S && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
            // Ctrl+S stops at the first card whose save() returns true and is consumed whether or
            // not any card saved.
            for (List<Card> list : cards.values())
                for (Card card : list) if (card.save()) return true;
            return true;
        }
        if (key == GLFW.GLFW_KEY_F && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
            // Ctrl+F toggles the bar, and closing it clears the query.
            searching = !searching;
            if (!searching) query = "";
            Sounds.play(Sounds.COLLAPSE);
            return true;
        }
        // Escape while searching only closes the bar and is consumed, so it does not reach the
        // default key handling.
        if (searching && key == GLFW.GLFW_KEY_ESCAPE) {
            searching = false;
            query = "";
            return true;
        }
        if (key == GLFW.GLFW_KEY_BACKSPACE) {
            // While searching, backspace edits the query; otherwise it goes to the first focused
            // row in a visible card.
            if (searching) {
                if (!query.isEmpty()) query = query.substring(0, query.length() - 1);
                return true;
            }
            for (Card card : visible()) {
                for (Row row : card.rows()) {
                    if (row.focused()) return row.backspace();
                }
            }
        }
        return super.method_25404(keyInput);
    }

    @Override
    public boolean method_25400(class_11905 charInput) {
        if (!charInput.method_74227()) return false;
        String value = charInput.method_74226();
        if (Picker.type(value)) return true;

        for (Card card : visible()) if (card.type(value)) return true;

        if (searching) {
            // Typing while searching appends to the query and scrolls back to the top of the new
            // results.
            query += value;
            scroll = 0;
            Sounds.play(Sounds.KEYPRESS, 0.6f);
            return true;
        }
        for (Card card : visible()) {
            for (Row row : card.rows()) if (row.focused()) return row.type(value);
        }
        return super.method_25400(charInput);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Turns off the ClickGUI module, then starts the closing animation; the screen changes
        // only when that animation finishes.
        norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(ClickGUI.class).setEnabledStatus(false);
        onGuiClose();
    }

    public void onGuiClose() {
        // Repeated calls during shutting neither restart the animation nor replay the sound.
        if (!shutting) {
            shutting = true;
            closing = 0f;
            ClickGUI.uiSound(Sounds.CLOSE_QUICK);
        }
    }

    private void finish() {
        // When the previous screen is a class_442, the screen is cleared to null rather than
        // returned to; otherwise the previous screen is restored.
        if (norvirex.uk.daduncs.System.INSTANCE.previousScreen instanceof class_442) {
            norvirex.uk.daduncs.System.mc.method_1507(null);
        } else {
            norvirex.uk.daduncs.System.mc.method_1507(norvirex.uk.daduncs.System.INSTANCE.previousScreen);
        }
        norvirex.uk.daduncs.System.INSTANCE.previousScreen = null;
        // Resets the transient state so the next opening starts fresh; selected and form are kept.
        fade.snap(0f);
        progress = 0;
        pressing = false;
        glide = -1;
        searching = false;
        query = "";
        scroll = 0;
    }
}
