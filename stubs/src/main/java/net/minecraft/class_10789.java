// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public enum class_10789 {
    field_60031
}
