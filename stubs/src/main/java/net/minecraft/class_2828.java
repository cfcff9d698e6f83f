// Stand-in for the game: PlayerMoveC2SPacket.
package net.minecraft;

public abstract class class_2828 implements class_2596<Object> {
    protected final double field_12889, field_12886, field_12884;
    protected final float field_12887, field_12885;
    protected final boolean field_29179, field_52335, field_12890, field_12888;

    protected class_2828(double x, double y, double z, float yaw, float pitch, boolean onGround, boolean horizontalCollision, boolean changePosition, boolean changeLook) {
        field_12889 = x; field_12886 = y; field_12884 = z; field_12887 = yaw; field_12885 = pitch;
        field_29179 = onGround; field_52335 = horizontalCollision; field_12890 = changePosition; field_12888 = changeLook;
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + (field_12890 ? "pos=" + field_12889 + "," + field_12886 + "," + field_12884 + " " : "")
                + (field_12888 ? "look=" + field_12887 + "," + field_12885 + " " : "") + "onGround=" + field_29179 + "]";
    }

    public static class class_2829 extends class_2828 {
        public class_2829(double x, double y, double z, boolean onGround, boolean horizontalCollision) { super(x, y, z, 0, 0, onGround, horizontalCollision, true, false); }
    }

    public static class class_2830 extends class_2828 {
        public class_2830(double x, double y, double z, float yaw, float pitch, boolean onGround, boolean horizontalCollision) { super(x, y, z, yaw, pitch, onGround, horizontalCollision, true, true); }
    }

    public static class class_2831 extends class_2828 {
        public class_2831(float yaw, float pitch, boolean onGround, boolean horizontalCollision) { super(0, 0, 0, yaw, pitch, onGround, horizontalCollision, false, true); }
    }

    public static class class_5911 extends class_2828 {
        public class_5911(boolean onGround, boolean horizontalCollision) { super(0, 0, 0, 0, 0, onGround, horizontalCollision, false, false); }
    }
}
