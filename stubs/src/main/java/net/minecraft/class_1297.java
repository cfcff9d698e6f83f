// Stand-in for the game: Entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final class_1299<?> type;
    protected class_1937 world;
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353, velocity = class_243.field_1353;
    private float yaw, pitch;
    /**
     * Sneaking, invisible, touchingWater and vehicle have no setter, so they stay false or null.
     */
    private boolean onGround, removed, invulnerable, sprinting, sneaking, noGravity, invisible, touchingWater;
    private class_1297 vehicle;
    public double field_6014, field_6036, field_5969;
    public float field_5982, field_6004;
    public boolean field_5960, field_5976;
    public int field_6012;
    public double field_6017;

    public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    /**
     * The game gives the translated type name or a custom name; here it is the literal type id.
     */
    public class_2561 method_5477() { return class_2561.method_43470(type.toString()); }
    /**
     * The game's tick does much more, such as fire and water handling; here only age and last
     * rotation move.
     */
    public void method_5773() { field_6012++; field_5982 = yaw; field_6004 = pitch; }

    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public class_243 method_73189() { return pos; }
    public class_243 method_30950(float delta) { return new class_243(class_3532.method_16436(delta, field_6014, pos.field_1352), class_3532.method_16436(delta, field_6036, pos.field_1351), class_3532.method_16436(delta, field_5969, pos.field_1350)); }
    public class_2338 method_24515() { return class_2338.method_49638(pos); }
    public class_1923 method_31476() { return new class_1923(method_24515()); }
    public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); }
    public void method_22862() { field_6014 = pos.field_1352; field_6036 = pos.field_1351; field_5969 = pos.field_1350; }
    public void method_5719(class_1297 other) {
        method_5814(other.method_23317(), other.method_23318(), other.method_23321());
        method_22862();
        yaw = field_5982 = other.yaw;
        pitch = field_6004 = other.pitch;
    }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public float method_5791() { return yaw; }
    public void method_5872(double dx, double dy) {
        pitch = class_3532.method_15363(pitch + (float) dy * 0.15F, -90.0F, 90.0F);
        yaw += (float) dx * 0.15F;
        field_6004 = class_3532.method_15363(field_6004 + (float) dy * 0.15F, -90.0F, 90.0F);
        field_5982 += (float) dx * 0.15F;
    }
    /**
     * Delta is ignored; the game interpolates pitch and yaw by it.
     */
    public class_243 method_5828(float delta) {
        float p = pitch * 0.017453292F, y = -yaw * 0.017453292F;
        float h = class_3532.method_15362(y), i = class_3532.method_15374(y), j = class_3532.method_15362(p), k = class_3532.method_15374(p);
        return new class_243(i * j, -k, h * j);
    }

    public float method_17681() { return type.width; }
    public float method_17682() { return type.height; }
    public float method_5751() { return type.eyeHeight; }
    public class_243 method_33571() { return pos.method_1031(0, method_5751(), 0); }
    public class_238 method_5829() { float w = method_17681() / 2; return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + method_17682(), pos.field_1350 + w); }
    public double method_5858(class_1297 e) { return pos.method_1025(e.pos); }
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); }

    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_31481() { return removed; }
    public void method_31472() { removed = true; }
    public boolean method_5805() { return !removed; }
    /**
     * Any entity that is not removed can be hit here; the game's base entity cannot.
     */
    public boolean method_5863() { return !removed; }
    public void method_5684(boolean v) { invulnerable = v; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean v) { sprinting = v; }
    public boolean method_5715() { return sneaking; }
    public void method_5875(boolean v) { noGravity = v; }
    public boolean method_5767() { return invisible; }
    public boolean method_5799() { return touchingWater; }
    public boolean method_5765() { return vehicle != null; }
}
