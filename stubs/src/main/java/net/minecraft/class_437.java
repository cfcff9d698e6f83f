// Stand-in for the game: Screen (its size, child widgets and input dispatch to them).
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

public class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) { field_22785 = title; }

    public List<? extends class_364> method_25396() { return children; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}
    protected void method_41843() { children.clear(); drawables.clear(); focused = null; method_25426(); }
    public void method_49589() {}
    public void method_29638(List<Path> paths) {}
    public void method_25432() {}
    public boolean method_25421() { return true; }
    public boolean method_25422() { return true; }
    public void method_25419() { field_22787.method_1507(null); }

    protected <T extends class_364 & class_4068> T method_37063(T child) { children.add(child); drawables.add(child); return child; }

    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    /**
     * Unlike the game, no deferred tooltip is drawn after the screen.
     */
    public void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        method_25394(context, mouseX, mouseY, delta);
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        method_57734(context);
        method_57735(context);
    }
    public void method_52752(class_332 context) { context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010); }
    protected void method_57734(class_332 context) {}
    protected void method_57735(class_332 context) { if (field_22787.field_1687 != null) method_52752(context); }

    @Override public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : children) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                if (click.method_74245() == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override public boolean method_25406(class_11909 click) {
        dragging = false;
        for (class_364 child : children)
            if (child.method_25405(click.comp_4798(), click.comp_4799()) && child.method_25406(click)) return true;
        return false;
    }

    @Override public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return focused != null && dragging && click.method_74245() == 0 && focused.method_25403(click, deltaX, deltaY);
    }

    @Override public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : children)
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        return false;
    }

    /**
     * Unlike the game, Tab and the arrow keys do not move focus between widgets here, so only
     * Escape and the focused widget see keys.
     */
    @Override public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(input);
    }

    @Override public boolean method_25400(class_11905 input) { return focused != null && focused.method_25400(input); }
}
