// Stand-in for the game (Minecraft): player skin data.
package net.minecraft;

public interface class_12079 {
    interface class_12081 {
        class_2960 comp_3627();
    }

    record class_12080(class_2960 comp_3627, String url) implements class_12081 {
    }
}
