// Stand-in for the game: ShulkerBoxBlockEntity.
package net.minecraft;

public class class_2627 extends class_2586 {
    private final class_1767 color;

    public class_2627(class_1767 color, class_2338 pos, class_2680 state) { super(pos, state); this.color = color; }

    public class_1767 method_11320() { return color; }
}
