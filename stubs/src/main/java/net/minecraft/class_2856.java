// Stand-in for the game: ResourcePackStatusC2SPacket.
package net.minecraft;

import java.util.UUID;

public record class_2856(UUID id, class_2857 status) implements class_2596<Object> {
    /**
     * Three statuses only; the game has more.
     */
    public enum class_2857 { field_13017, field_13016, field_47704 }
}
