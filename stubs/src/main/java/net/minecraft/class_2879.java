// Stand-in for the game: HandSwingC2SPacket.
package net.minecraft;

public record class_2879(class_1268 hand) implements class_2596<Object> {}
