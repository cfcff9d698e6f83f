// Stand-in for the game: DataComponentTypes.
package net.minecraft;

public final class class_9334 {
    /**
     * Names only; the game's component types also carry codecs.
     */
    public static final class_9331<Object> field_53964 = new class_9331<>("consumable");
    public static final class_9331<Object> field_54196 = new class_9331<>("equippable");
    public static final class_9331<Object> field_56396 = new class_9331<>("blocks_attacks");
    public static final class_9331<Object> field_63632 = new class_9331<>("kinetic_weapon");
    public static final class_9331<class_9304> field_49633 = new class_9331<>("enchantments");
    public static final class_9331<Object> field_49298 = new class_9331<>("charged_projectiles");
}
