// Stand-in for the game: ItemTags.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_42611 = new class_6862<>("swords", "_sword");
    public static final class_6862<class_1792> field_42612 = new class_6862<>("axes", "_axe");
    public static final class_6862<class_1792> field_42613 = new class_6862<>("hoes", "_hoe");
    public static final class_6862<class_1792> field_42614 = new class_6862<>("pickaxes", "_pickaxe");
    public static final class_6862<class_1792> field_42615 = new class_6862<>("shovels", "_shovel");
}
