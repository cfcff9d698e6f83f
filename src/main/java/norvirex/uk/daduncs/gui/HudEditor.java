package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * Position every on-screen HUD module freely.
 *
 * While the chat screen is open, drag the HUD elements to where you want them.
 * Their shape and colours stay as they are; only their position changes, and
 * it is saved as soon as a drag ends.
 */
public final class HudEditor {

    /** Icon drawn in the corner of the "add HUD" panel. */
    private static final class_2960 SHRINK =
            class_2960.method_60655("system", "textures/gui/hud.png");

    /** Width of the module-picker panel. */
    private static final int WIDTH = 168;

    /** Row height in the picker panel. */
    private static final int ROW = 20;

    /** HUD modules opted in via {@link #register}. */
    private static final List<Module> registered = new ArrayList<>();

    /**
     * Stored {x, y} per module. Entries are added by x, y and place, and a drag rewrites the array
     * in place.
     */
    private static final Map<Module, int[]> spots = new HashMap<>();

    /** Last drawn bounds, for hit-testing and the hover highlight. */
    private static final Map<Module, int[]> boxes = new HashMap<>();

    /** Per-module 0..1 knob animation for the picker panel. */
    private static final Map<Module, Anim> knobs = new HashMap<>();

    /** 0..1 reveal of the picker panel, animated from its right-click point. */
    private static final Anim panel = new Anim(0f, 11f, 28f);

    /**
     * Module being dragged, or null when no drag is live.
     */
    private static Module dragging;
    /**
     * Offset from the grab point to the module's stored spot, so the element keeps its place under
     * the cursor instead of jumping to it.
     */
    private static int grabX;
    private static int grabY;
    /** Scale applied to the currently-drawing HUD, so clicks can be hit-tested in scaled space. */
    private static float scale = 1f;
    private static boolean open;
    /** Top-left of the picker panel, set where the right-click landed. */
    private static int panelX;
    private static int panelY;
    /** Last cursor x seen by {@link #render}. */
    private static int lastX;

    public static int mouseX() {
        return lastX;
    }

    /** True while the chat screen is open, which is when the position editor is active. */
    public static boolean editing() {
        return class_310.method_1551().field_1755 instanceof class_408;
    }

    /**
     * Current x for a module. Modules that have never been placed fall back to
     * their render-time default, which is captured on the first frame.
     */
    public static int x(Module module, int fallback) {
        return at(module, 0, fallback);
    }

    public static int y(Module module, int fallback) {
        return at(module, 1, fallback);
    }

    // Each coordinate of a module with no stored spot takes its own fallback.
    private static int at(Module module, int i, int fallback) {
        int[] spot = spots.computeIfAbsent(module, m -> new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE});
        if (spot[i] == Integer.MIN_VALUE) spot[i] = fallback;
        return spot[i];
    }

    /** Whether a module already has a stored position. */
    public static boolean placed(Module module) {
        return spots.containsKey(module);
    }

    /** Set a module's stored position, e.g. when restoring a saved one. */
    public static void place(Module module, int x, int y) {
        spots.put(module, new int[]{x, y});
    }

    /**
     * Record a module's on-screen bounds so it can be hit-tested and outlined.
     * For a scaled HUD these are the SCALED-space size, which is what the user
     * sees and what the grab offset measures against.
     */
    public static void bounds(Module module, int x, int y, int width, int height) {
        // Width and height are multiplied by the scale set in push, so call this between push and
        // pop. For example, a 100-wide HUD at scale 1.5 records 150.
        boxes.put(module, new int[]{x, y, Math.round(width * scale), Math.round(height * scale)});
    }

    /**
     * Scale everything the module draws around {@code (ox, oy)} until
     * {@link #pop} is called. The module draws at its natural size and
     * describes its scaled bounds to {@link #bounds}.
     */
    public static void push(class_332 context, float size, int ox, int oy) {
        // Kept so bounds can scale the sizes it records; pop resets it.
        scale = size;
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // Translate, scale, translate back scales around (ox, oy), so that point stays fixed. A
        // point 10 px right of ox lands 20 px right at size 2.
        matrices.translate(ox, oy);
        matrices.scale(size, size);
        matrices.translate(-ox, -oy);
    }

    public static void pop(class_332 context) {
        context.method_51448().popMatrix();
        // Reset so a later unscaled HUD does not record scaled bounds.
        scale = 1f;
    }

    /** Opt a module into the editor and the "add HUD" picker. */
    public static void register(Module module) {
        // The list stays free of duplicates, so each module gets one picker row and one hit-test
        // entry.
        if (!registered.contains(module)) registered.add(module);
    }

    private static List<Module> huds() {
        return registered;
    }

    private static Module at(int mouseX, int mouseY) {
        // The first registered module whose box contains the point wins where boxes overlap. Box
        // edges count as inside.
        for (Module module : huds()) {
            int[] box = boxes.get(module);
                // Disabled modules are skipped even if an old box is still recorded.
                if (box != null && module.isEnabled()
                    && mouseX >= box[0] && mouseX <= box[0] + box[2]
                        && mouseY >= box[1] && mouseY <= box[1] + box[3]) return module;
        }
        return null;
    }

    public static void render(class_332 context, int mouseX, int mouseY, float delta) {
        // Updated before the edit-mode check, so mouseX() stays current when chat is closed.
        lastX = mouseX;
        // Closing chat drops any drag and closes the picker. The snap makes the panel grow from
        // zero next time rather than finishing an old animation.
        if (!editing()) { open = false; dragging = null; panel.snap(0f); return; }

        // Dragging follows the mouse and ends on mouse-up - opening the picker
        // must not block this.
        if (dragging != null) {
            // The drop is found by polling the left button each frame, not from a release event.
            if (!held()) {
                // Dropped - this is an edit, so persist it immediately.
                if (norvirex.uk.daduncs.System.INSTANCE.getConfigManager() != null) {
                    norvirex.uk.daduncs.System.INSTANCE.getConfigManager().save();
                }
                // The config is saved only when its manager exists; the profile is always saved.
                norvirex.uk.daduncs.System.INSTANCE.getProfileManager().saveProfile();
                dragging = null;
            } else {
                int[] spot = spots.get(dragging);
                // Writes into the stored array, so x and y return the new position on the next
                // call.
                spot[0] = mouseX - grabX;
                spot[1] = mouseY - grabY;
            }
        }

        // Boxes of disabled modules are removed so they cannot be hit or outlined, and a drag on
        // one ends.
        boxes.keySet().removeIf(m -> !m.isEnabled());
        if (dragging != null && !dragging.isEnabled()) dragging = null;

        // Hover highlight: an accent ring plus the module's name above it, so
        // it's obvious which element a click will grab. It follows the actively
        // dragged module, so it doesn't flicker between two overlapping HUDs.
        Module hovered = dragging != null ? dragging : at(mouseX, mouseY);
        if (hovered != null) {
            int[] box = boxes.get(hovered);
            int tagWidth = TextRenderer.smallWidth(hovered.getName()) + 5;
            // The ring sits 3 px outside the box. The name tag starts 15 px above the box top and
            // is 13 px tall.
            Render2D.drawRoundOutline(context, box[0] - 3, box[1] - 3, box[2] + 6, box[3] + 6, 2f, 1f, Theme.accent);
            Render2D.drawRoundRect(context, box[0] - 3, box[1] - 15, tagWidth, 13, 2f, Theme.accent);
            TextRenderer.drawSmall(hovered.getName(), context, box[0] - 1, box[1] - 8, 0xFF141414);
        }

        // The picker panel grows from its spawn point with the overshoot curve.
        panel.to(open ? 1f : 0f);
        panel.update(delta);
        // Drawn until the reveal falls to 0.01, so closing plays out before the panel disappears.
        if (panel.get() > 0.01f) renderPanel(context, mouseX, mouseY, delta);
    }

    private static void renderPanel(class_332 context, int mouseX, int mouseY, float delta) {
        List<Module> huds = huds();
        float shown = panel.overshoot();
        // Header plus one row per module. With three modules: 7 + 20 + 60 = 87.
        int full = 7 + 20 * 1 + huds.size() * ROW;
        int width = Math.round(WIDTH * shown);
        int height = Math.round(full * shown);

        Render2D.drawRoundRect(context, panelX, panelY, width, height, 10f, 0xF01C1C1C);
        // Only the background grows in the early reveal. Text appears from 0.55 and fades over the
        // remaining 0.45, so a reveal of 0.775 gives fade 0.5.
        if (panel.get() < 0.55f) return;
        float fade = Math.min(1f, (panel.get() - 0.55f) / 0.45f);

        TextRenderer.drawSmallBold("HUD modules", context, panelX + 11, panelY + 13, Theme.fade(Theme.accent, fade));
        // Corner icon, tinted to the accent.
        Render2D.drawRoundImage(context, panelX + WIDTH - 25, panelY + 6, 14, 14, 0f, SHRINK,
                Theme.fade(Theme.accent, fade));
        Render2D.drawRoundRect(context, panelX + 11, panelY + 22, 146, 1, 0.5f,
                Theme.fade(Theme.divider, fade));

        int row = panelY + 25;
        for (Module module : huds) {
            // Starts at the module's current state, so the knob does not animate the first time
            // the panel is shown.
            Anim knob = knobs.computeIfAbsent(module, m -> new Anim(m.isEnabled() ? 1f : 0f, 9f));
            knob.to(module.isEnabled() ? 1f : 0f);
            knob.update(delta);

            Render2D.drawRoundRect(context, panelX + 11, row + 4, 11, 11, 5.5f,
                    Theme.fade(Theme.off, fade));
            float dot = 8f * knob.overshoot();
            if (dot > 0.2f) {
                // Centred on the 11 px circle drawn at (11, 4): 11 + 5.5 = 16.5 and 4 + 5.5 = 9.5.
                Render2D.drawRoundRect(context, panelX + 16.5f - dot / 2f, row + 9.5f - dot / 2f, dot, dot,
                        dot / 2f, Theme.fade(Theme.accent, fade));
            }
            TextRenderer.drawSmall(module.getName(), context, panelX + 28, row + 9, Theme.fade(Theme.text, fade));
            row += ROW;
        }
    }

    /**
     * Returns true when the click was consumed. In edit mode a left click
     * grabs a module to drag; a right click anywhere opens (or closes) the
     * add-HUD picker; clicks on its rows while it's open toggle modules. When
     * nothing is grabbed or picked, the GUI still works normally.
     */
    public static boolean click(int mouseX, int mouseY, int button) {
        if (!editing()) return false;

        // Rows react only once the panel is more than half revealed. Row positions match
        // renderPanel, and each row spans the full panel width.
        if (open && panel.get() > 0.5f) {
            List<Module> huds = huds();
            int row = panelY + 25;
            for (Module module : huds) {
                if (mouseX >= panelX && mouseX <= panelX + WIDTH
                        && mouseY >= row && mouseY <= row + ROW) {
                    module.toggle();
                    Sounds.play(Sounds.TOGGLE);
                    return true;
                }
                row += ROW;
            }
        }

        if (button == 1) {
            // A right click toggles the panel and always moves it to the cursor.
            open = !open;
            panelX = mouseX;
            panelY = mouseY;
            Sounds.play(Sounds.COLLAPSE);
            return true;
        }

        // Any other click while the panel is open only closes it, so it cannot also grab a module.
        if (open) { open = false; Sounds.play(Sounds.COLLAPSE); return true; }

        if (button == 0) {
            Module target = at(mouseX, mouseY);
            if (target != null) {
                // The module may claim the click itself before it is dragged.
                if (target.claim(mouseX, mouseY)) return true;

                // Grab relative to the stored spot, or to the drawn bounds
                // when the module has no stored spot.
                int[] spot = spots.get(target);
                int[] box = boxes.get(target);
                dragging = target;
                // Offset kept for the whole drag. Without a stored spot, the drawn box corner is
                // used.
                grabX = mouseX - (spot != null ? spot[0] : box[0]);
                grabY = mouseY - (spot != null ? spot[1] : box[1]);
                Sounds.play(Sounds.CLICK);
                return true;
            }
        }
        return false;
    }

    /** Close the add-HUD picker on escape. Returns true when it was open. */
    public static boolean escape() {
        if (!open) return false;
        open = false;
        Sounds.play(Sounds.COLLAPSE);
        return true;
    }

    public static boolean held() {
        long window = class_310.method_1551().method_22683().method_4490();
        return GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
    }

    private HudEditor() {
    }
}
