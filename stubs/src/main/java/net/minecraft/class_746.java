// Stand-in for the game: ClientPlayerEntity (ticks its input and movement, then sends the movement packets the game sends).
package net.minecraft;

public class class_746 extends class_742 {
    protected final class_310 field_3937;
    public final class_634 field_3944;
    public class_744 field_3913 = new class_744();
    public float field_3932, field_3931, field_3916, field_3914;
    private double lastX, lastBaseY, lastZ;
    private float lastYaw, lastPitch;
    private boolean lastOnGround, lastHorizontalCollision;
    private int ticksSinceLastPositionPacketSent;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.method_2879());
        field_3937 = client;
        field_3944 = networkHandler;
    }

    @Override public void method_5773() {
        super.method_5773();
        method_3136();
    }

    @Override public void method_6007() {
        field_3913.method_3129();
        super.method_6007();
        field_3931 = field_3932;
        field_3914 = field_3916;
        field_3916 += (method_36455() - field_3916) * 0.5F;
        field_3932 += (method_36454() - field_3932) * 0.5F;
    }

    @Override public void method_6104(class_1268 hand) {
        super.method_6104(hand);
        field_3944.method_52787(new class_2879(hand));
    }

    /**
     * Unlike the game, no sprinting packet is sent first, and there is no check that the player is
     * the camera entity.
     */
    private void method_3136() {
        double dx = method_23317() - lastX, dy = method_23318() - lastBaseY, dz = method_23321() - lastZ;
        ticksSinceLastPositionPacketSent++;
        boolean pos = dx * dx + dy * dy + dz * dz > 4.0E-8 || ticksSinceLastPositionPacketSent >= 20;
        boolean rot = method_36454() != lastYaw || method_36455() != lastPitch;
        if (pos && rot) field_3944.method_52787(new class_2828.class_2830(method_23317(), method_23318(), method_23321(), method_36454(), method_36455(), method_24828(), field_5976));
        else if (pos) field_3944.method_52787(new class_2828.class_2829(method_23317(), method_23318(), method_23321(), method_24828(), field_5976));
        else if (rot) field_3944.method_52787(new class_2828.class_2831(method_36454(), method_36455(), method_24828(), field_5976));
        else if (lastOnGround != method_24828() || lastHorizontalCollision != field_5976) field_3944.method_52787(new class_2828.class_5911(method_24828(), field_5976));
        if (pos) {
            lastX = method_23317(); lastBaseY = method_23318(); lastZ = method_23321();
            ticksSinceLastPositionPacketSent = 0;
        }
        if (rot) { lastYaw = method_36454(); lastPitch = method_36455(); }
        lastOnGround = method_24828();
        lastHorizontalCollision = field_5976;
    }
}
