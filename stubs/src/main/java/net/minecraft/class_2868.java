// Stand-in for the game: UpdateSelectedSlotC2SPacket.
package net.minecraft;

public record class_2868(int selectedSlot) implements class_2596<Object> {
    public int method_12442() { return selectedSlot; }
}
