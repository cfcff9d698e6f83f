/*
 * Draws a panel listing every non-client module whose key is not -1, each with a category icon,
 * its name and a key-name badge, under a title and a keyboard image. Each HUD frame rebuilds the
 * list, moves the show animation toward 1 or 0, and stops early while the panel is nearly hidden.
 * Width is measured before anything is drawn: the title sets a floor, then any row's name plus
 * badge can widen it. Position and scale come from HudEditor, and the drawn box is reported back
 * to it.
 */
package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.gui.Anim;
import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Hotkeys overlay - every bound module, a category icon, the name, and the key
 * name as a badge - under a title bar with a keyboard glyph.
 * Animates in and out.
 */
public final class HotkeysHud extends Module implements HudListener {
    /**
     * Minimum panel width; the title or the longest row can only widen it.
     */
    private static final int WIDTH = 136;
    /**
     * Vertical step between rows, used both in the height formula and when advancing ty.
     */
    private static final int ROW = 17;
    private static final class_2960 KEYBOARD =
            class_2960.method_60655("system", "textures/gui/hotkeyshud.png");
    private final bool outline = new bool(EncryptedString.of("Outline"), false);
    private final number size = new number(EncryptedString.of("Size"), 50, 200, 100, 5);
    /**
     * Visibility animation starting at 0; onRenderHud sets its target and advances it each frame.
     */
    private final Anim show = new Anim(0f, 7f);

    public HotkeysHud() {
        super(EncryptedString.of("Hotkeys Hud"), EncryptedString.of("Shows your binds"), -1, Category.RENDER);
        addSettings(outline, size);
        HudEditor.register(this);
    }

    /**
     * Adding the listener is what makes onRenderHud run; disabling removes it and snaps the
     * animation to 0, so the next enable fades in from hidden.
     */
    @Override public void onEnable() { eventManager.add(HudListener.class, this); super.onEnable(); }
    @Override public void onDisable() { eventManager.remove(HudListener.class, this); show.snap(0f); super.onDisable(); }

    /**
     * Builds a texture path under textures/gui from the category, with MISC using the optimizer
     * image; the switch expression has an arm for each listed category.
     */
    private static class_2960 icon(Category c) {
        return class_2960.method_60655("system", "textures/gui/" + (switch (c) {
            case RENDER -> "render"; case CRYSTAL -> "crystal"; case MACE -> "mace";
            case SWORD -> "sword"; case SPEAR -> "spear"; case MISC -> "optimizer";
            case CART -> "cart"; case CLIENT -> "client";
        }) + ".png");
    }

    /**
     * Returns the first bind setting flagged as the module key, or null when there is none;
     * callers then show an empty badge.
     */
    private static bind keyOf(Module m) {
        for (Setting<?> s : m.getSettings())
            if (s instanceof bind b && b.isModuleKey()) return b;
        return null;
    }

    @Override public void onRenderHud(HudEvent event) {
        List<Module> bound = new ArrayList<>();
        for (Module m : norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModules()) {
            // Client-category modules and modules with key -1 are skipped.
            if (m.getCategory() == Category.CLIENT || m.getKey() == -1) continue;
            bound.add(m);
        }
        class_332 g = event.context;
        // The frame value divided by 20 is the step passed to the animation.
        float dt = mc.method_61966().method_60636() / 20f;
        // The target is 0 only when nothing is bound and the HUD editor is not open, so an empty
        // panel stays visible while editing.
        show.to(bound.isEmpty() && !HudEditor.editing() ? 0f : 1f);
        show.update(dt);
        // At or below 0.06 the panel counts as hidden: nothing is drawn and no bounds are
        // reported, and this happens before the push, so no pop is needed.
        if (show.get() <= 0.06f) return;
        float vis = show.get();

        int x = HudEditor.x(this, 8);
        int y = HudEditor.y(this, 120);
        float scale = size.getValueFloat() / 100f;
        HudEditor.push(g, scale, x, y); // scale about the top-left corner
        // A 25-pixel header plus one ROW per entry, scaled by 0.9 + 0.1 × overshoot; for example
        // three rows give 76, which rounds to 68 at overshoot 0.
        int height = Math.round((25 + bound.size() * ROW) * (0.9f + 0.1f * show.overshoot()));
        // Title floor: 9 left padding, title text, a 12 gap, the 13-pixel keyboard image and 9
        // right padding.
        int width = Math.max(WIDTH, 9 + TextRenderer.smallBoldWidth(EncryptedString.of("Hotkeys")) + 12 + 13 + 9);
        for (Module m : bound) {
            bind k = keyOf(m);
            String hint = k == null ? "" : k.getKeyName();
            // Row width: 25 for the icon column, the name, a 10 gap, the badge text plus 9 badge
            // padding, and a 9 right margin.
            width = Math.max(width, 25 + TextRenderer.smallWidth(m.getName()) + 10 + TextRenderer.smallWidth(hint) + 9 + 9);
        }
        // ClickGUI's hudGlass setting picks the bubble or glass background; both fade with vis.
        if (ClickGUI.hudGlass.getValue())
            Render2D.drawBubble(g, x, y, width, height, 12f, Theme.SHEEN, 7f, 0.35f, 0x66101010, vis);
        else
            Render2D.drawGlassRoundRect(g, x, y, width, height, 12f, Theme.SHEEN, Theme.BLUR, Theme.surface, vis);
        if (outline.getValue()) Render2D.drawRoundOutline(g, x, y, width, height, 12f, 1f, Theme.fade(Theme.accent, vis));
        HudEditor.bounds(this, x, y, width, height);

        TextRenderer.drawSmallBold(EncryptedString.of("Hotkeys"), g, x + 9, y + 10, Theme.fade(Theme.text, vis));
        // At width - 22 the 13-pixel image leaves 9 pixels on the right, matching the 13 reserved
        // in the title floor.
        Render2D.drawRoundImage(g, x + width - 22, y + 6, 13, 13, 0f, KEYBOARD, Theme.fade(Theme.accent, vis));
        Render2D.drawRoundRect(g, x + 9, y + 20, width - 18, 1f, 0.5f, Theme.fade(Theme.divider, vis));

        // Rows start just below the divider drawn at y + 20.
        int ty = y + 23;
        for (Module m : bound) {
            bind k = keyOf(m);
            String hint = k == null ? "" : k.getKeyName();
            // Enabled modules use the accent colour, others plain text; the same colour tints the
            // icon, name and badge.
            int colour = Theme.fade(m.isEnabled() ? Theme.accent : Theme.text, vis);
            Render2D.drawRoundImage(g, x + 9, ty + 3, 12, 12, 0f, icon(m.getCategory()), colour);
            TextRenderer.drawSmall(m.getName(), g, x + 25, ty + 8, colour);
            // The badge is right-aligned 9 pixels from the edge and filled with the row colour at
            // 16% of vis; its text starts 4 pixels inside it.
            int kw = TextRenderer.smallWidth(hint) + 9;
            Render2D.drawRoundRect(g, x + width - 9 - kw, ty + 3, kw, 13, 4f, Theme.fade(colour, 0.16f * vis));
            TextRenderer.drawSmall(hint, g, x + width - 5 - kw, ty + 9, colour);
            ty += ROW;
        }
        // Balances the push made before drawing.
        HudEditor.pop(g);
    }
}
