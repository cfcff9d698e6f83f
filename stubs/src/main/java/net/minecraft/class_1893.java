// Stand-in for the game: Enchantments (registry keys).
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_50157 = key("density");
    public static final class_5321<class_1887> field_50158 = key("breach");
    public static final class_5321<class_1887> field_63420 = key("lunge");
    public static final class_5321<class_1887> field_9126 = key("flame");

    private static class_5321<class_1887> key(String id) { return new class_5321<>(class_2960.method_60656(id)); }
}
