/*
 * One module's settings panel: a stack of Part rows, built from the settings Part.of supports,
 * laid out below the module's card. Each render moves a spring toward open && allowed, redoes the
 * layout, draws the connecting wire and a surface grown from the card's bottom centre, then places
 * and draws each row. A left press on the background or on a part that does not grab waits on
 * release: if the cursor moved less than DRAG, the pressed part gets the click; otherwise the
 * panel moved. Dragging keeps an offset from the default layout position, so the panel stays where
 * it was put when the card moves.
 */
package norvirex.uk.daduncs.gui.muon;

import norvirex.uk.daduncs.gui.muon.parts.Part;
import norvirex.uk.daduncs.module.setting.Setting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

/**
 * A module's settings, shown as a draggable panel under its card and joined
 * to it by a wire.
 */
public final class SettingsPanel {

    private static final float PADDING = 7f;
    private static final float VERTICAL = 5f;
    private static final float RADIUS = 6f;
    private static final float GAP = 11f;
    private static final float INSET = 7f;
    private static final float MIN_WIDTH = 96f;

    /** Distance the cursor must move before a press becomes a drag. */
    private static final float DRAG = 2f;

    private final MuonGui gui;
    private final List<Part<?>> parts = new ArrayList<>();
    /**
     * Animation progress, about 0 when closed and 1 when open.
     */
    private final Spring progress = new Spring(260f, 0.58f);
    private final Wire wire;

    /**
     * open is the requested state; shown is the target last given to the spring (open and
     * allowed).
     */
    private boolean open;
    private boolean shown;
    /** Which side of the module the panel is aligned to. */
    private int side = 1;

    /**
     * Recomputed on every render and null before the first one.
     */
    private Rect rect;
    /** Offset of the dragged panel from its default position. */
    private float offsetX;
    private float offsetY;

    private boolean pressed;
    private boolean dragging;
    private double pressX;
    private double pressY;
    private float grabX;
    private float grabY;
    private Part<?> pressedPart;

    /**
     * Settings that Part.of maps to null get no row, so empty() is true when no setting is
     * supported; the seed goes to the wire.
     */
    public SettingsPanel(MuonGui gui, norvirex.uk.daduncs.module.Module module, long seed) {
        this.gui = gui;
        for (Setting<?> setting : module.getSettings()) {
            Part<?> part = Part.of(gui, setting);
            if (part != null) parts.add(part);
        }
        this.wire = new Wire(seed);
    }

    public boolean empty() {
        return parts.isEmpty();
    }

    public void open(boolean open, int side) {
        this.open = open;
        // Side is only changed while the panel is fully closed.
        if (open && progress.get() <= 0.01f) this.side = side;
    }

    public boolean isOpen() {
        return open;
    }

    /** Whether the panel is drawn this frame. */
    public boolean visible() {
        // A closing panel stays drawn until its progress drops to 0.01 or below.
        return shown || progress.get() > 0.01f;
    }

    public void render(class_332 context, Rect module, float delta, int accent, boolean allowed, float parentAlpha) {
        // Animate toward the allowed open state rather than the raw open flag.
        boolean target = open && allowed;
        // The spring is restarted only when the target changes, not every frame.
        if (target != shown) {
            shown = target;
            Skin.open(progress, target);
        }
        progress.update(delta);
        rect = layout(module);
        if (!visible()) return;

        float alpha = Skin.alpha(progress.get()) * parentAlpha;
        // The drawn shape grows out of the module's bottom centre as progress rises.
        Rect animated = rect.grow(module.centerX(), module.bottom(), progress.get());
        wire.render(context, module, animated, alpha);

        // Skin.push reports whether it pushed a matrix, and the matching pop at the end runs only
        // then.
        boolean pushed = Skin.push(context, rect, animated);
        Skin.surface(context, rect, RADIUS, alpha, 0f);

        for (int i = 0; i < parts.size(); i++) {
            Part<?> part = parts.get(i);
            // Rows are 14.5 units tall, starting VERTICAL below the top and inset PADDING on both
            // sides, e.g. row 2 starts at y + 5 + 29.
            part.place(new Rect(rect.x() + PADDING, rect.y() + VERTICAL + i * 14.5f,
                rect.width() - PADDING * 2f, 14.5f));
            part.render(context, delta, alpha, accent);
        }
        if (pushed) context.method_51448().popMatrix();
    }

    public boolean contains(double mouseX, double mouseY) {
        // Input is taken only when the panel is targeted open and more than 80% grown.
        if (!shown || progress.get() <= 0.8f || rect == null) return false;
        // Checking parts too catches a part that sticks out past the panel rectangle.
        return rect.contains(mouseX, mouseY) || partAt(mouseX, mouseY) != null;
    }

    public boolean click(double mouseX, double mouseY, int button) {
        if (!contains(mouseX, mouseY)) return false;
        Part<?> part = partAt(mouseX, mouseY);
        // A left press that a part does not grab only records the press; the part's click waits
        // until release shows it was not a drag.
        if (button == 0 && (part == null || !part.grabs(mouseX, mouseY))) {
            pressed = true;
            dragging = false;
            pressX = mouseX;
            pressY = mouseY;
            grabX = (float) mouseX - rect.x();
            grabY = (float) mouseY - rect.y();
            pressedPart = part;
            return true;
        }
        // Other buttons, and parts that grab, get the click at once.
        if (part != null) part.click(mouseX, mouseY, button);
        return true;
    }

    public void drag(double mouseX, double mouseY) {
        // Every part gets drag events whether or not the panel itself is pressed.
        for (Part<?> part : parts) part.drag(mouseX, mouseY);
        if (!pressed) return;
        // A press becomes a drag once the cursor is more than DRAG away from where it was pressed.
        if (!dragging && Math.hypot(mouseX - pressX, mouseY - pressY) > DRAG) dragging = true;
        if (dragging) {
            // The panel is kept inside the screen; the Math.max keeps the upper bound at least 0
            // when the panel is larger than the screen.
            float x = Math.clamp((float) mouseX - grabX, 0, Math.max(0, gui.field_22789 - rect.width()));
            float y = Math.clamp((float) mouseY - grabY, 0, Math.max(0, gui.field_22790 - rect.height()));
            // Offsets build up by how far the rectangle moved, so the next layout puts it back in
            // the same place.
            offsetX += x - rect.x();
            offsetY += y - rect.y();
            rect = new Rect(x, y, rect.width(), rect.height());
        }
    }

    public void release(double mouseX, double mouseY, int button) {
        for (Part<?> part : parts) part.release();
        if (button != 0 || !pressed) return;
        // A press that never became a drag counts as a click on the part under the press, if there
        // was one.
        if (!dragging && pressedPart != null) pressedPart.click(mouseX, mouseY, button);
        pressed = false;
        dragging = false;
        pressedPart = null;
    }

    private Part<?> partAt(double mouseX, double mouseY) {
        for (Part<?> part : parts) if (part.contains(mouseX, mouseY)) return part;
        return null;
    }

    private Rect layout(Rect module) {
        float width = MIN_WIDTH;
        // Width is the widest part plus padding on both sides, never below 96, e.g. a part 100
        // wide gives 114.
        for (Part<?> part : parts) width = Math.max(width, part.wide() + PADDING * 2f);
        // Example: 3 parts give 3 × 14.5 + 10 = 53.5.
        float height = parts.size() * 14.5f + VERTICAL * 2f;
        // A positive side lines up the panel's left edge just inside the module's left edge;
        // otherwise right edges line up.
        float x = side > 0 ? module.x() + PADDING : module.right() - PADDING - width;
        float y = module.bottom() + GAP + offsetY;
        // Keep the panel vertically within the screen.
        y = Math.max(0, Math.min(y, gui.field_22790 - height));
        // The horizontal offset is added after the vertical clamp, so only the vertical position
        // is kept on screen here.
        return new Rect(x + offsetX, y, width, height);
    }
}
