// Stand-in for the game: KeepAliveC2SPacket.
package net.minecraft;

public record class_2827(long id) implements class_2596<Object> {}
