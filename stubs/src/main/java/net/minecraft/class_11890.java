// Stand-in for the game (Minecraft): the entity type shared by players and player-like entities, as the player renderer sees it.
package net.minecraft;

public abstract class class_11890 extends class_1309 {
    protected class_11890(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
