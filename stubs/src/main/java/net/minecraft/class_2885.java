// Stand-in for the game: PlayerInteractBlockC2SPacket.
package net.minecraft;

public record class_2885(class_1268 hand, class_3965 blockHitResult, int sequence) implements class_2596<Object> {}
