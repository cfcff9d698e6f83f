// Stand-in for the game: Vec2f.
package net.minecraft;

public class class_241 {
    public static final class_241 field_1340 = new class_241(0, 0);
    public final float field_1343, field_1342;

    public class_241(float x, float y) { field_1343 = x; field_1342 = y; }

    public float method_35587() { return field_1343 * field_1343 + field_1342 * field_1342; }
    public class_241 method_35581() { float l = (float) Math.sqrt(method_35587()); return l < 1.0E-4F ? new class_241(0, 0) : new class_241(field_1343 / l, field_1342 / l); }
}
