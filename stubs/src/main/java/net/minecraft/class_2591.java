// Stand-in for the game: BlockEntityType.
package net.minecraft;

public class class_2591<T extends class_2586> {
    /**
     * Always true; the game checks the type's blocks.
     */
    public boolean method_20526(class_2680 state) { return true; }
}
