// Stand-in for the game: StatusEffects.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5919 = register("blindness");
    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5917 = register("haste");

    /**
     * Builds a reference that joins no registry, unlike the game, which registers each effect.
     */
    public static class_6880<class_1291> register(String id) {
        return new class_6880.class_6883<>(new class_5321<>(class_2960.method_60656(id)), new class_1291(id));
    }
}
