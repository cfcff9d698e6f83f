// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public interface class_11785 extends class_11659 {
}
