// Stand-in for the game: PlayerInventory (0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand).
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    private final class_1799[] stacks = new class_1799[41];
    private int selectedSlot;

    public class_1661(class_1657 player) { field_7546 = player; Arrays.fill(stacks, class_1799.field_8037); }

    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    public int method_67532() { return selectedSlot; }
    public void method_61496(int slot) { selectedSlot = slot; }
    /**
     * The game gives an empty stack when the selected slot is outside the hotbar; here any index
     * is read.
     */
    public class_1799 method_7391() { return stacks[selectedSlot]; }
}
