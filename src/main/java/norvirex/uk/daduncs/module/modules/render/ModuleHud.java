/*
 * Draws the enabled modules ordered by tinyWidth, widest first, each row sliding in from the left
 * and growing to full height as its animation rises, then shrinking away after the module is
 * disabled. Each frame sync() adds newly enabled modules to showing with their own animation,
 * retargets every animation, drops fully hidden ones and re-sorts. Layout then gives each row an
 * offset, y, width, progress and height; consecutive rows matching the run's first row in left
 * edge and width merge into runs drawn as stair shapes. When the block's centre lies right of the
 * screen centre, the shapes are flipped about the block centre and the names are placed at
 * mirrored positions.
 */
package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.gui.Anim;
import norvirex.uk.daduncs.gui.Frame;
import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/**
 * Lists your enabled modules. Each entry slides in from its edge and grows its
 * row height; contiguous rows with the same left edge and width fuse into one
 * stair shape; the whole block mirrors when the HUD sits right of the screen
 * centre.
 */
public final class ModuleHud extends Module implements HudListener {
    private static final float ROUND = 3f;
    private final bool gradient = new bool(EncryptedString.of("Gradient"), true);
    private final bool outline = new bool(EncryptedString.of("Outline"), false);
    private final number padding = new number(EncryptedString.of("Padding"), 0, 10, 4, 1);
    private final number speed = new number(EncryptedString.of("Speed"), 1, 20, 9, 1);
    private final number size = new number(EncryptedString.of("Size"), 50, 200, 100, 5);

    /**
     * Each module in showing has exactly one entry here; both collections gain and lose entries
     * together.
     */
    private final Map<Module, Anim> slide = new HashMap<>();
    private final List<Module> showing = new ArrayList<>();
    /**
     * Gradient phase kept in [0, 1).
     */
    private float drift;

    public ModuleHud() {
        super(EncryptedString.of("Module Hud"), EncryptedString.of("Lists what you have on"), -1, Category.RENDER);
        addSettings(gradient, outline, padding, speed, size);
        HudEditor.register(this);
    }

    @Override public void onEnable() { eventManager.add(HudListener.class, this); super.onEnable(); }
    /**
     * Clearing both means re-enabling starts every row from 0.
     */
    @Override public void onDisable() { eventManager.remove(HudListener.class, this); slide.clear(); showing.clear(); super.onDisable(); }

    @Override
    public void onRenderHud(HudEvent event) {
        class_332 g = event.context;
        float dt = mc.method_61966().method_60636() / 20f;
        sync();
        // Row height is 10 plus padding, so the default 4 gives 14.
        int row = 10 + padding.getValueInt();
        // The % 1 keeps the phase below 1; with a delta of 1 and speed 9 it advances 0.18 per
        // frame.
        drift = (drift + Frame.delta() * (float) speed.getValue() * 0.02f) % 1f;
        int ox = HudEditor.x(this, 2);
        int oy = HudEditor.y(this, 2);
        HudEditor.push(g, size.getValueFloat() / 100f, ox, oy);

        // pass 1 - lay out the visible rows: slide-in offset plus grown height
        List<Module> items = new ArrayList<>();
        List<float[]> rows = new ArrayList<>(); // ox, layout y, width, progress, height
        float y = oy;
        for (Module m : showing) {
            Anim a = slide.get(m);
            // Updated once per frame here, after sync has set its target.
            a.update(dt);
            float p = a.get();
            // Rows at or below 0.01 take no space and are not drawn.
            if (p <= 0.01f) continue;
            int rw = TextRenderer.smallWidth(m.getName()) + 9;
            float h = row * p;
            items.add(m);
            // At p = 0 a row sits its width plus 3 left of ox; for example rw 50 at p = 0.5 is at
            // ox - 26.5 with half a row's height.
            rows.add(new float[]{ox - (rw + 3) * (1f - p), y, rw, p, h});
            y += h;
        }
        // With nothing visible, a 40 by row box is still reported, and the pop balances the
        // earlier push.
        if (items.isEmpty()) {
            HudEditor.bounds(this, ox, oy, 40, row);
            HudEditor.pop(g);
            return;
        }
        int width = 0;
        for (float[] r : rows) width = Math.max(width, (int) r[2]);
        // Mirrors when the block centre lies right of half the screen width; this test uses
        // integer division, cx does not.
        boolean mirror = ox + width / 2 > mc.method_22683().method_4486() / 2;
        float cx = ox + width / 2f;

        // one stair shape per run of contiguous rows with matching left edge and width
        List<float[]> runs = new ArrayList<>(); // ox, y, width, height, alpha
        // i jumps to j + 1, so each row lands in exactly one run; a run spans from its first row's
        // top to its last row's bottom, with the first row's progress as alpha.
        for (int i = 0; i < items.size(); ) {
            int j = i;
            while (j + 1 < items.size() && aligned(rows.get(i), rows.get(j + 1))) j++;
            float[] f = rows.get(i);
            runs.add(new float[]{f[0], f[1], f[2], rows.get(j)[1] + rows.get(j)[4] - f[1], f[3]});
            i = j + 1;
        }

        Matrix3x2fStack ms = g.method_51448();
        // Translate, flip and translate back reflect x about cx, keeping the block's centre in
        // place.
        if (mirror) { ms.pushMatrix(); ms.translate(cx, 0); ms.scale(-1f, 1f); ms.translate(-cx, 0); }
        for (int i = 0; i < runs.size(); i++) {
            float[] f = runs.get(i);
            // Neighbour widths, 0 at either end, are passed so each run's shape relates to the
            // runs above and below.
            float wAbove = i > 0 ? runs.get(i - 1)[2] : 0f;
            float wBelow = i < runs.size() - 1 ? runs.get(i + 1)[2] : 0f;
            if (ClickGUI.hudGlass.getValue())
                Render2D.drawStairGlass(g, f[0], f[1], f[2], f[3], wAbove, wBelow, ROUND, 26f, 0x59101010, f[4]);
            else
                Render2D.drawStair(g, f[0], f[1], f[2], f[3], wAbove, wBelow, ROUND, Theme.BLUR, Theme.surface, f[4]);
        }
        if (outline.getValue()) {
            for (int i = 0; i < runs.size(); i++) {
                float[] f = runs.get(i);
                float wAbove = i > 0 ? runs.get(i - 1)[2] : 0f;
                float wBelow = i < runs.size() - 1 ? runs.get(i + 1)[2] : 0f;
                Render2D.drawStairOutline(g, f[0], f[1], f[2], f[3], wAbove, wBelow, ROUND, 1f, Theme.fade(Theme.accent, f[4]));
            }
        }
        // Popped only when mirroring pushed; the names are drawn outside the flip so they are not
        // reversed.
        if (mirror) ms.popMatrix();

        // pass 2 - the module names
        ms.pushMatrix();
        ms.translate(0f, -0.5f); // nudge the text up half a pixel
        for (int i = 0; i < items.size(); i++) {
            float[] f = rows.get(i);
            if (f[3] < 0.6f) continue; // text only once the row is mostly grown
            // t spreads rows over 0 to 1 down the list; a single row uses 0.
            float t = items.size() > 1 ? (float) i / (items.size() - 1) : 0f;
            // w forms a triangle wave: 0 or 1 gives accent and 0.5 gives text; for example t = 1
            // with drift 0.5 gives w 0.2 and a blend of 0.4.
            float w = (t * 0.7f + drift) % 1f;
            int col = gradient.getValue()
                    ? Theme.lerp(Theme.accent, Theme.text, w < 0.5f ? w * 2f : (1f - w) * 2f)
                    : Theme.text;
            float tx = f[0];
            // Reflects the slot's left edge about cx as 2cx - tx - width, so the text sits inside
            // the mirrored shape.
            if (mirror) tx = 2f * cx - tx - f[2]; // mirror the text slot to match
            // Alpha rises from 0 at progress 0.6 to 1 at full.
            TextRenderer.drawSmall(items.get(i).getName(), g, (int) tx + 3, (int) (f[1] + row) - 7,
                    Theme.fade(col, (f[3] - 0.6f) / 0.4f));
        }
        ms.popMatrix();
        // Height is the sum of grown row heights, never less than one row.
        HudEditor.bounds(this, ox, oy, width, Math.max(row, (int) (y - oy)));
        HudEditor.pop(g);
    }

    // true when two rows share an edge on both left and right - safe to fuse.
    private static boolean aligned(float[] a, float[] b) {
        // Both the left x and the width must agree within half a pixel.
        return Math.abs(a[0] - b[0]) < 0.5f && Math.abs(a[2] - b[2]) < 0.5f;
    }

    /**
     * Must run before the layout loop, so every module in showing has an Anim for slide.get.
     */
    private void sync() {
        List<Module> on = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getEnabledModules();
        for (Module m : on)
            if (!slide.containsKey(m)) {
                // The Speed value is read only when an animation is created, so later changes
                // apply to new entries only.
                slide.put(m, new Anim(0f, (float) speed.getValue()));
                showing.add(m);
            }
        // A module re-enabled while still fading out keeps its Anim and is just retargeted to 1.
        for (Module m : showing) slide.get(m).to(on.contains(m) ? 1f : 0f);
        showing.removeIf(m -> {
            Anim a = slide.get(m);
            // Removal needs the module disabled and its value at or below 0.01, as read before
            // this frame's update.
            boolean gone = !on.contains(m) && a.get() <= 0.01f;
            if (gone) slide.remove(m);
            return gone;
        });
        // Sorted by tinyWidth, widest first; List.sort is stable, so equal widths keep their
        // order.
        showing.sort(Comparator.comparingInt((Module m) -> TextRenderer.tinyWidth(m.getName())).reversed());
    }

}
