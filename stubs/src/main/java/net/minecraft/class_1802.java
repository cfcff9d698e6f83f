// Stand-in for the game: Items (those the mod names).
package net.minecraft;

/**
 * Items here are plain objects that join no registry and carry at most one default component each,
 * while the game registers every item with a full component set.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8288 = new class_1792("totem_of_undying");
    public static final class_1792 field_8301 = new class_1792("end_crystal");
    public static final class_1792 field_49814 = new class_1792("mace");
    public static final class_1792 field_8069 = new class_1792("tnt_minecart");
    public static final class_1792 field_8102 = new class_1792("bow");
    public static final class_1792 field_8399 = new class_1764("crossbow");
    public static final class_1792 field_8255 = new class_1819("shield");
    public static final class_1792 field_8287 = new class_1792("experience_bottle");
    public static final class_1792 field_8378 = new class_1792("fishing_rod");
    public static final class_1792 field_8463 = new class_1792("golden_apple", class_9334.field_53964);
    public static final class_1792 field_8547 = new class_1792("trident");
    public static final class_1792 field_8634 = new class_1792("ender_pearl");
    public static final class_1792 field_8639 = new class_1792("firework_rocket");
    public static final class_1792 field_8833 = new class_1792("elytra", class_9334.field_54196);
    public static final class_1792 field_8884 = new class_1792("flint_and_steel");
    public static final class_1792 field_8281 = new class_1747(class_2246.field_10540);
    public static final class_1792 field_23141 = new class_1747(class_2246.field_23152);
    public static final class_1792 field_8801 = new class_1747(class_2246.field_10171);
    public static final class_1792 field_8129 = new class_1747(class_2246.field_10167);
    public static final class_1792 field_8848 = new class_1747(class_2246.field_10425);
    public static final class_1792 field_8211 = new class_1747(class_2246.field_10025);
    public static final class_1792 field_8655 = new class_1747(class_2246.field_10546);
}
