// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

public record class_8030(int x, int y, int comp_1196, int comp_1197) {
    public class_8030 method_71523(Matrix3x2f matrix) {
        Vector2f a = matrix.transformPosition(x, y, new Vector2f());
        Vector2f b = matrix.transformPosition(x + comp_1196, y, new Vector2f());
        Vector2f c = matrix.transformPosition(x, y + comp_1197, new Vector2f());
        Vector2f d = matrix.transformPosition(x + comp_1196, y + comp_1197, new Vector2f());
        float minX = Math.min(Math.min(a.x, b.x), Math.min(c.x, d.x));
        float minY = Math.min(Math.min(a.y, b.y), Math.min(c.y, d.y));
        float maxX = Math.max(Math.max(a.x, b.x), Math.max(c.x, d.x));
        float maxY = Math.max(Math.max(a.y, b.y), Math.max(c.y, d.y));
        return new class_8030((int) Math.floor(minX), (int) Math.floor(minY),
                (int) Math.ceil(maxX - Math.floor(minX)), (int) Math.ceil(maxY - Math.floor(minY)));
    }

    public class_8030 method_49701(class_8030 other) {
        int left = Math.max(x, other.x);
        int top = Math.max(y, other.y);
        int right = Math.min(x + comp_1196, other.x + other.comp_1196);
        int bottom = Math.min(y + comp_1197, other.y + other.comp_1197);
        return left < right && top < bottom ? new class_8030(left, top, right - left, bottom - top) : null;
    }
}
