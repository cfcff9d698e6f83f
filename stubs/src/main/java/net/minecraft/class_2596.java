// Stand-in for the game: Packet.
package net.minecraft;

public interface class_2596<T> {}
