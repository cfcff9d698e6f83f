// Stand-in for the game: InventoryScreen.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) { super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting")); }

    /**
     * Unlike the game, no entity is drawn.
     */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float scale, float mouseX, float mouseY, class_1309 entity) {}
}
