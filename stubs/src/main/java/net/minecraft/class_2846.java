// Stand-in for the game: PlayerActionC2SPacket.
package net.minecraft;

public record class_2846(class_2847 action, class_2338 pos, class_2350 direction, int sequence) implements class_2596<Object> {
    public class_2846(class_2847 action, class_2338 pos, class_2350 direction) { this(action, pos, direction, 0); }

    /**
     * Three actions only; the game has more.
     */
    public enum class_2847 { field_12973, field_12974, field_63165 }
}
