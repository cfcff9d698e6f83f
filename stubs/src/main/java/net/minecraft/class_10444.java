// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_10444 {
    public enum class_10445 {
        field_55341
    }
}
