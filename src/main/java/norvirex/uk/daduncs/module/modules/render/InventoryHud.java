/*
 * Draws the player's inventory slots 9 to 35 as a 9 by 3 grid of rounded bubbles, each showing its
 * item and, if Counts is on, the count, or a faint image when the slot is empty. Position and
 * scale come from HudEditor, and the grid's size is reported as bounds before any cell is drawn.
 * Nothing is drawn while mc.field_1724 is null.
 */
package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.EncryptedString;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Inventory overlay - the main 27 slots as a grid of bubbles.
 */
public final class InventoryHud extends Module implements HudListener {
    public InventoryHud() {
        super(EncryptedString.of("Inventory Hud"),
                EncryptedString.of("Shows what you have in your inventory"), -1, Category.RENDER);
        // The settings are declared below, but field initializers run before this body, so they
        // are already set when added.
        addSettings(outline, counts, size);
        HudEditor.register(this);
    }

    private final bool outline = new bool(EncryptedString.of("Outline"), false);
    private final number size = new number(EncryptedString.of("Size"), 50, 200, 100, 5);
    private final bool counts = new bool(EncryptedString.of("Counts"), true);

    private static final class_2960 EMPTY = class_2960.method_60655("system", "textures/gui/x.png");
    /**
     * Each cell is BUBBLE plus GAP wide, and a 16-pixel item centres with a 2-pixel margin.
     */
    private static final int BUBBLE = 20;
    private static final int GAP = 2;
    private static final float ROUND = 6f;

    @Override public void onEnable() { eventManager.add(HudListener.class, this); super.onEnable(); }
    @Override public void onDisable() { eventManager.remove(HudListener.class, this); super.onDisable(); }

    @Override
    public void onRenderHud(HudEvent event) {
        if (mc.field_1724 == null) return;
        class_332 g = event.context;
        int x = HudEditor.x(this, 8);
        int y = HudEditor.y(this, 200);
        int cell = BUBBLE + GAP;
        HudEditor.push(g, size.getValueFloat() / 100f, x, y);
        // Nine cells minus the trailing gap give 196 wide, three give 64 high.
        HudEditor.bounds(this, x, y, 9 * cell - GAP, 3 * cell - GAP);
        for (int idx = 9; idx < 36; idx++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(idx);
            // Slot 9 maps to column 0, row 0; slot 35 gives 26, so column 8, row 2.
            int px = x + ((idx - 9) % 9) * cell;
            int py = y + ((idx - 9) / 9) * cell;
            bubble(g, px, py);
            if (!stack.method_7960()) {
                g.method_51427(stack, px + (BUBBLE - 16) / 2, py + (BUBBLE - 16) / 2);
                // The count is drawn at the item's offset, only when Counts is on.
                if (counts.getValue()) g.method_51431(mc.field_1772, stack, px + (BUBBLE - 16) / 2, py + (BUBBLE - 16) / 2);
            } else {
                // An 8-pixel image sits centred in the 20-pixel bubble (6 + 8 + 6) at 22% text
                // alpha.
                Render2D.drawRoundImage(g, px + 6, py + 6, 8, 8, 0f, EMPTY, Theme.fade(Theme.text, 0.22f));
            }
        }
        HudEditor.pop(g);
    }

    /**
     * One slot background at full alpha, glass or bubble style per ClickGUI, with an optional
     * accent outline.
     */
    private void bubble(class_332 g, int x, int y) {
        if (ClickGUI.hudGlass.getValue())
            Render2D.drawBubble(g, x, y, BUBBLE, BUBBLE, ROUND, Theme.SHEEN, 7f, 0.35f, 0x66101010, 1f);
        else Render2D.drawGlassRoundRect(g, x, y, BUBBLE, BUBBLE, ROUND, Theme.SHEEN, Theme.BLUR, Theme.surface, 1f);
        if (outline.getValue()) Render2D.drawRoundOutline(g, x, y, BUBBLE, BUBBLE, ROUND, 1f, Theme.accent);
    }
}
