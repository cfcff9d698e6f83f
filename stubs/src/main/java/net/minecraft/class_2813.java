// Stand-in for the game: ClickSlotC2SPacket.
package net.minecraft;

public record class_2813(int syncId, int revision, int slot, int button, class_1713 actionType) implements class_2596<Object> {}
