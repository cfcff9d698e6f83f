// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
