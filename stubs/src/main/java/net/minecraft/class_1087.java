// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public interface class_1087 {
}
