// Stand-in for the game: DyeColor.
package net.minecraft;

/**
 * Only two of the game's sixteen dye colors exist here.
 */
public enum class_1767 {
    field_7952(0xF9FFFE), field_7964(0xB02E26);

    private final int entityColor;

    class_1767(int rgb) { entityColor = 0xFF000000 | rgb; }

    public int method_7787() { return entityColor; }
}
