// Stand-in for the game's renderer (Minecraft): DrawContext records what is drawn in a list instead of drawing.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public record Drawn(String kind, String text, int x, int y, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    public final GuiRenderState field_59826 = new GuiRenderState();
    public final ScissorStack field_44659 = new ScissorStack();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final int width;
    private final int height;
    private boolean blurred;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        field_44659.push(new class_8030(x1, y1, x2 - x1, y2 - y1).method_71523(matrices));
    }

    public void method_44380() {
        field_44659.pop();
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        // Draws nothing; only the top-left corner and start colour are recorded, and the end
        // colour is ignored.
        record("gradient", "", x1, y1, colorStart);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        method_51433(renderer, text, x, y, color, true);
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if (text != null) record("text", text, x, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) record("item", String.valueOf(stack.method_7909()), x, y, 0);
    }

    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) {
        // Only the count is drawn; the game also draws the durability bar and cooldown overlay.
        if (stack.method_7960() || stack.method_7947() == 1) return;
        String count = String.valueOf(stack.method_7947());
        method_51433(renderer, count, x + 19 - 2 - renderer.method_1727(count), y + 6 + 3, -1, true);
    }

    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height, int color) {
        record("texture", String.valueOf(sprite), x, y, color);
    }

    public void method_71048() {
    }

    public void method_71278() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
    }

    private void record(String kind, String text, int x, int y, int color) {
        Vector2f at = matrices.transformPosition(x, y, new Vector2f());
        drawn.add(new Drawn(kind, text, Math.round(at.x), Math.round(at.y), color));
    }

    public class GuiRenderState {
        public void method_70919(class_11244 element) {
            class_287 vertices = new class_287();
            element.method_70917(vertices);
            class_8030 bounds = element.comp_4274();
            drawn.add(new Drawn("element", String.valueOf(element.comp_4055().getLocation()),
                    bounds == null ? 0 : bounds.x(), bounds == null ? 0 : bounds.y(), vertices.colors.isEmpty() ? 0 : vertices.colors.getInt(0)));
        }
    }

    public static class ScissorStack {
        private final Deque<class_8030> stack = new ArrayDeque<>();

        void push(class_8030 rect) {
            class_8030 last = stack.peekLast();
            class_8030 clipped = last == null ? rect : last.method_49701(rect);
            stack.addLast(clipped == null ? new class_8030(0, 0, 0, 0) : clipped);
        }

        void pop() {
            if (stack.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
            stack.removeLast();
        }

        public class_8030 method_70863() {
            return stack.peekLast();
        }
    }
}
