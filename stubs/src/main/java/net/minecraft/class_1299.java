// Stand-in for the game: EntityType.
package net.minecraft;

/**
 * Only these five types exist here and none is registered, unlike the game, which registers every
 * entity type.
 */
public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player", 0.6F, 1.8F, 1.62F);
    public static final class_1299<class_1511> field_6110 = new class_1299<>("end_crystal", 2.0F, 2.0F, 1.7F);
    public static final class_1299<class_1297> field_6052 = new class_1299<>("item", 0.25F, 0.25F, 0.2125F);
    public static final class_1299<class_1701> field_6053 = new class_1299<>("tnt_minecart", 0.98F, 0.7F, 0.595F);
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>("text_display", 0.0F, 0.0F, 0.0F);
    final String name;
    final float width, height, eyeHeight;

    public class_1299(String name, float width, float height, float eyeHeight) { this.name = name; this.width = width; this.height = height; this.eyeHeight = eyeHeight; }

    @Override public String toString() { return name; }
}
