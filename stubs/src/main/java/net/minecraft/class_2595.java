// Stand-in for the game: ChestBlockEntity.
package net.minecraft;

public class class_2595 extends class_2586 {
    public class_2595(class_2338 pos, class_2680 state) { super(pos, state); }
}
