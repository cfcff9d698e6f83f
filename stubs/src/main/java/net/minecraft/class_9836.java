// Stand-in for the game: ClientTickEndC2SPacket.
package net.minecraft;

public final class class_9836 implements class_2596<Object> {
    public static final class_9836 field_52270 = new class_9836();

    private class_9836() {}

    @Override public String toString() { return "ClientTickEnd"; }
}
