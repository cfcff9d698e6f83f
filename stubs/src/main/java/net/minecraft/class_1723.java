// Stand-in for the game: PlayerScreenHandler (slots 0-4 crafting, 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand).
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(0);
        class_1263 crafting = new class_1263() {
            private final class_1799[] stacks = {class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037};
            @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
            @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
        };
        // Slot 0 is a plain slot, not a result slot that crafts from slots 1-4 as in the game.
        for (int i = 0; i < 5; i++) method_7621(new class_1735(crafting, i));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i));
        for (int i = 9; i < 36; i++) method_7621(new class_1735(inventory, i));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i));
        method_7621(new class_1735(inventory, 40));
    }
}
