// Stand-in for the game: PlayerInteractItemC2SPacket.
package net.minecraft;

public record class_2886(class_1268 hand, int sequence, float yaw, float pitch) implements class_2596<Object> {}
