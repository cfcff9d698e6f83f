// Stand-in for the game: FishingBobberEntity.
package net.minecraft;

public class class_1536 extends class_1297 {
    private class_1297 hooked;

    /**
     * Has the item entity type, not the fishing bobber type, and no setter for hooked.
     */
    public class_1536(class_1937 world) { super(class_1299.field_6052, world); }

    public class_1297 method_26957() { return hooked; }
}
