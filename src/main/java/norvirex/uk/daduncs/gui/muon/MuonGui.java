/*
 * A screen of draggable category cards, one CategoryNode per Category, first spread on a 4-by-2
 * grid of screen fractions. Each frame it advances a shared transition clock that drives staggered
 * opening and closing through shown(level). It records the element under the cursor and draws the
 * cards in list order. Input goes first to Picker, then to the listening Catcher, then to the
 * cards from topmost down, and a clicked card moves to the end of the list so it is drawn last and
 * hit first. Closing disables the ClickGUI module, waits until every card is hidden and then
 * switches to the previous screen.
 */
package norvirex.uk.daduncs.gui.muon;

import norvirex.uk.daduncs.gui.Picker;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.utils.Sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

/**
 * Click GUI made of draggable category cards. Hover is tracked here
 * ({@link #hovered()}) and key or mouse capture goes to the current
 * {@link Catcher}.
 */
public final class MuonGui extends class_437 {

    /** Stagger levels for the open and close transition. */
    public static final int CATEGORIES = 0;
    /**
     * Higher levels appear later on open and vanish sooner on close.
     */
    public static final int MODULES = 1;
    public static final int PANELS = 2;

    /**
     * Seconds between stagger levels.
     */
    private static final float LEVEL_DELAY = 0.09f;
    /**
     * Card centres as fractions of screen width, and card tops as fractions of height; index i
     * uses column i % 4 and row (i / 4) % 2, so a ninth category would reuse the first row.
     */
    private static final float[] COLUMNS = {0.14f, 0.38f, 0.62f, 0.86f};
    private static final float[] ROWS = {0.26f, 0.70f};

    private final List<CategoryNode> categories = new ArrayList<>();
    /**
     * Catcher that receives the next key, mouse button or typed text; null when nothing is
     * capturing.
     */
    private Catcher listening;
    private Object hovered;
    /**
     * The grid placement runs only once, so positions the user dragged to survive
     * re-initialisation.
     */
    private boolean placed;
    private boolean closing;
    private float transition;
    private long lastFrame;

    public MuonGui() {
        super(class_2561.method_43470("Muon"));
        for (Category category : Category.values())
            categories.add(new CategoryNode(this, category,
                norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModulesInCategory(category)));
    }

    /**
     * Resets the transition and the frame clock, so the first frame after opening does not see a
     * huge delta.
     */
    @Override
    public void method_49589() {
        closing = false;
        transition = 0f;
        lastFrame = System.nanoTime();
    }

    @Override
    protected void method_25426() {
        if (!placed) {
            placed = true;
            for (int i = 0; i < categories.size(); i++) {
                CategoryNode category = categories.get(i);
                float column = COLUMNS[i % COLUMNS.length];
                float row = ROWS[(i / COLUMNS.length) % ROWS.length];
                // Example: at width 400 the first card is centred at 56, i.e. x = 56 − width/2,
                // with its top at 26% of the height.
                category.place(field_22789 * column - category.width() / 2f, field_22790 * row);
                category.layout();
                category.fit();
            }
        }
        // Re-apply every card's position after a resize.
        for (CategoryNode category : categories) category.place(category.x(), category.y());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        long now = System.nanoTime();
        // Frame time in seconds, capped at 0.1 so a stall does not jump animations forward.
        float delta = Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;
        transition += delta;

        // Hover is cleared while closing so cards stop reacting.
        hovered = closing ? null : find(mouseX, mouseY);
        for (CategoryNode category : categories) category.render(context, mouseX, mouseY, delta);
        Picker.render(context, delta, 1f);

        // 0.18 s is 2 × LEVEL_DELAY, the moment level 0 stops being shown during close; finish
        // also waits for every card to report hidden.
        if (closing && transition > 0.18f && categories.stream().allMatch(CategoryNode::hidden)) finish();
    }

    /** Staggered visibility: lower levels appear first on open and disappear last on close. */
    public boolean shown(int level) {
        // On close, level 2 hides at once ((2−2)×0.09 = 0), level 1 after 0.09 s and level 0 after
        // 0.18 s; on open, levels appear at 0, 0.09 and 0.18 s.
        if (closing) return transition < (2 - level) * LEVEL_DELAY;
        return transition >= level * LEVEL_DELAY;
    }

    @Override
    public void method_25419() {
        // Repeated close requests are ignored; closing only starts the transition, and the render
        // loop later calls finish.
        if (closing) return;
        norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(ClickGUI.class).setEnabledStatus(false);
        Picker.close();
        closing = true;
        transition = 0f;
        listening = null;
        ClickGUI.uiSound(Sounds.CLOSE);
    }

    private void finish() {
        // Goes back to the previous screen, or to null when that screen is a class_442, then
        // clears the stored reference.
        closing = false;
        norvirex.uk.daduncs.System.mc.method_1507(
            norvirex.uk.daduncs.System.INSTANCE.previousScreen instanceof class_442 ? null
                : norvirex.uk.daduncs.System.INSTANCE.previousScreen);
        norvirex.uk.daduncs.System.INSTANCE.previousScreen = null;
    }

    /**
     * These overrides draw nothing, so only the cards and Picker show.
     */
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float partialTick) {}
    @Override public void method_52752(class_332 context) {}
    @Override protected void method_57734(class_332 context) {}
    @Override protected void method_57735(class_332 context) {}

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Clicks are ignored during the close transition.
        if (closing) return false;
        if (Picker.click((int) click.comp_4798(), (int) click.comp_4799(), click.method_74245())) return true;
        if (listening != null) {
            // A non-left button is captured when the catcher accepts mouse input; any other click
            // cancels listening and then goes on to the cards.
            if (click.method_74245() != 0 && listening.mouse()) {
                listening.capture(click.method_74245());
                return true;
            }
            listening = null;
        }
        // Topmost card first; the card that takes the click moves to the end of the list, bringing
        // it to the front.
        for (int i = categories.size() - 1; i >= 0; i--) {
            CategoryNode category = categories.get(i);
            if (category.click(click.comp_4798(), click.comp_4799(), click.method_74245())) {
                categories.remove(i);
                categories.add(category);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        // Drag and release go to every card, not only the topmost, so a card keeps following a
        // drag that started on it.
        Picker.drag((int) click.comp_4798(), (int) click.comp_4799());
        for (CategoryNode category : categories) category.drag(click.comp_4798(), click.comp_4799());
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        Picker.release();
        for (CategoryNode category : categories)
            category.release(click.comp_4798(), click.comp_4799(), click.method_74245());
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Picker has first claim on keys; an active catcher then takes the key code, and default
        // handling runs only after both.
        if (Picker.pressed(input.comp_4795(), input.comp_4797())) return true;
        if (listening != null) {
            listening.capture(input.comp_4795());
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Returns false at once when method_74227 is false; otherwise typed text goes to Picker,
        // then the catcher.
        if (!input.method_74227()) return false;
        String typed = input.method_74226();
        if (Picker.type(typed)) return true;
        if (listening != null && listening.type(typed)) return true;
        return super.method_25400(input);
    }

    /**
     * Drops any pending capture.
     */
    @Override public void method_25432() { listening = null; }
    @Override public boolean method_25421() { return false; }

    /** Hovered element of the topmost category card under the cursor. */
    private Object find(double mouseX, double mouseY) {
        // Same order as click handling, so the hovered element matches what a click would hit.
        for (int i = categories.size() - 1; i >= 0; i--) {
            Object found = categories.get(i).hoveredAt(mouseX, mouseY);
            if (found != null) return found;
        }
        return null;
    }

    public Object hovered() { return hovered; }

    public Catcher listening() { return listening; }

    public void listen(Catcher catcher) { listening = catcher; }
}
