/*
 * Lays every category out as a column of cards and routes mouse, scroll, key and text input first
 * to the shared Picker, then to the cards, and last to the base screen. spots() rebuilds the
 * layout on every draw and input event from the window width, the fixed sizes and the scroll
 * offset, so a card that changes height never leaves a stale layout behind. Mouse positions are
 * divided by scale() before use so they line up with the scaled drawing. Closing turns the
 * ClickGUI module off and returns to the screen that was open before.
 */
package norvirex.uk.daduncs.argonsui;

import norvirex.uk.daduncs.gui.Card;
import norvirex.uk.daduncs.gui.Picker;
import norvirex.uk.daduncs.gui.Row;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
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
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.lwjgl.glfw.GLFW;

/**
 * The Argon layout: every category as a column of module cards, four columns to a row, scaled
 * down to fit narrow windows. Cards toggle on left click and open their settings on right click.
 */
public final class ClickGui extends class_437 {
    /**
     * Sizes in unscaled layout units: card width, gap between columns, gap between cards, category
     * header height, outer margin, and columns per row.
     */
    private static final int WIDTH = 240, GAP = 8, CARD_GAP = 4, HEADER = 24, MARGIN = 12, PER_ROW = 4;

    /**
     * The EnumMap keeps categories in enum order. The card lists are filled once, in the
     * constructor, so modules added later get no card.
     */
    private final Map<Category, List<Card>> cards = new EnumMap<>(Category.class);
    /**
     * Vertical offset in layout units, kept between 0 and the overflow worked out in the scroll
     * handler.
     */
    private float scroll;

    public ClickGui() {
        super(class_2561.method_43470("Argon"));
        for (Category category : Category.values()) {
            List<Card> list = new ArrayList<>();
            for (norvirex.uk.daduncs.module.Module module : norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModulesInCategory(category))
                list.add(new Card(module));
            cards.put(category, list);
        }
    }

    /** A category header (card null) or a card, at its layout position. */
    private record Spot(Category category, Card card, int x, int y) {
    }

    /**
     * Only ever shrinks, never enlarges. Four columns need 4 × 248 − 8 + 24 = 1008 units, so a 756
     * px wide window gives 0.75 and any window 1008 px or wider gives 1.
     */
    private float scale() {
        return Math.min(1f, field_22789 / (float) (PER_ROW * (WIDTH + GAP) - GAP + MARGIN * 2));
    }

    private List<Spot> spots() {
        List<Spot> out = new ArrayList<>();
        // Centres the 984-unit block of columns inside the window width measured in layout units;
        // at 756 px and scale 0.75 that is (1008 − 984) / 2 = 12.
        int left = Math.round((field_22789 / scale() - (PER_ROW * (WIDTH + GAP) - GAP)) / 2f);
        int top = MARGIN - Math.round(scroll);
        Category[] all = Category.values();
        // Each row of up to four categories starts below the tallest column of the row before it,
        // so one long column pushes the whole next row down.
        for (int row = 0; row < all.length; row += PER_ROW) {
            int tallest = 0;
            for (int i = row; i < Math.min(all.length, row + PER_ROW); i++) {
                int x = left + (i - row) * (WIDTH + GAP);
                int y = top + HEADER;
                out.add(new Spot(all[i], null, x, top));
                for (Card card : cards.get(all[i])) {
                    out.add(new Spot(all[i], card, x, y));
                    y += card.height() + CARD_GAP;
                }
                // A column's height is its header plus each card with its trailing CARD_GAP.
                tallest = Math.max(tallest, y - top);
            }
            top += tallest + GAP;
        }
        return out;
    }

    private List<Card> all() {
        List<Card> out = new ArrayList<>();
        for (List<Card> list : cards.values()) out.addAll(list);
        return out;
    }

    /**
     * Turns a window coordinate into layout units, truncating toward zero: 300 at scale 0.75 gives
     * 400.
     */
    private int map(double value) {
        return (int) (value / scale());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Everything is drawn inside one scaled transform, the picker included, so the picker also
        // works in layout coordinates.
        context.method_51448().pushMatrix();
        context.method_51448().scale(scale(), scale());
        for (Spot spot : spots()) {
            if (spot.card() == null) TextRenderer.drawMenu(spot.category().name, context, spot.x() + 6, spot.y() + 12, Theme.text);
            else spot.card().render(context, spot.x(), spot.y(), WIDTH, map(mouseX), map(mouseY), delta, 1f);
        }
        Picker.render(context, delta, 1f);
        context.method_51448().popMatrix();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mouseX = map(click.comp_4798()), mouseY = map(click.comp_4799()), button = click.method_74245();
        // The picker is asked first, so a click on its popup never reaches a card underneath it.
        if (Picker.click(mouseX, mouseY, button)) return true;
        // A card that is waiting for a bind takes the mouse button before any ordinary card click
        // is tried.
        for (Card card : all()) if (card.binding() && card.mousePressed(button)) return true;
        for (Spot spot : spots())
            if (spot.card() != null && spot.card().click(spot.x(), spot.y(), WIDTH, mouseX, mouseY, button)) return true;
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        int mouseX = map(click.comp_4798()), mouseY = map(click.comp_4799());
        Picker.drag(mouseX, mouseY);
        // Every card receives the drag, not only the card under the pointer.
        for (Spot spot : spots()) if (spot.card() != null) spot.card().drag(spot.x(), WIDTH, mouseX, mouseY);
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        Picker.release();
        // Every card is released, wherever the button came up.
        for (Card card : all()) card.release();
        return super.method_25406(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int bottom = 0;
        // Finds the lowest bottom edge among headers and cards in the current, already scrolled,
        // layout.
        for (Spot spot : spots()) bottom = Math.max(bottom, spot.y() + (spot.card() == null ? HEADER : spot.card().height()));
        // Scrolls 20 px per notch until the lowest card's bottom meets the window's bottom.
        float overflow = Math.max(0f, bottom + scroll + MARGIN - field_22790 / scale());
        scroll = Math.max(0f, Math.min(overflow, scroll - (float) verticalAmount * 20f));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795(), modifiers = input.comp_4797();
        // The picker is asked first, then a card that is binding, then ordinary card shortcuts,
        // then a focused row's backspace.
        if (Picker.pressed(key, modifiers)) return true;
        // While any card is binding, that card alone decides the result and no other handler sees
        // the key, even when the card returns false.
        for (Card card : all()) if (card.binding()) return card.pressed(key);
        for (Card card : all()) if (card.pressed(key, modifiers)) return true;
        // Backspace reaches only the first focused row found, and only after the picker and every
        // card have passed on the key.
        if (key == GLFW.GLFW_KEY_BACKSPACE)
            for (Card card : all())
                for (Row row : card.rows()) if (row.focused()) return row.backspace();
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Input that is not text is refused at once and never reaches the base screen.
        if (!input.method_74227()) return false;
        String value = input.method_74226();
        if (Picker.type(value)) return true;
        // Cards are checked in order. The first focused row found ends the search with that row's
        // answer, even if the row rejects the text.
        for (Card card : all()) {
            if (card.type(value)) return true;
            for (Row row : card.rows()) if (row.focused()) return row.type(value);
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Turns the ClickGUI module off so its state matches the closed screen, then leaves
        // through onGuiClose.
        norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(ClickGUI.class).setEnabledStatus(false);
        onGuiClose();
    }

    /** Leaves for the screen open before this one (none for the title screen). */
    public void onGuiClose() {
        Picker.close();
        ClickGUI.uiSound(Sounds.CLOSE_QUICK);
        // When the previous screen was the title screen, null is passed instead of reopening it.
        norvirex.uk.daduncs.System.mc.method_1507(
                norvirex.uk.daduncs.System.INSTANCE.previousScreen instanceof class_442 ? null
                        : norvirex.uk.daduncs.System.INSTANCE.previousScreen);
        // Cleared so that a later close without a new previous screen cannot return to a stale
        // one.
        norvirex.uk.daduncs.System.INSTANCE.previousScreen = null;
    }
}
