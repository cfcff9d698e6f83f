// Stand-in for the game: DyeColor.
package net.minecraft;

public enum class_1767 {
    field_7952(0xF9FFFE), field_7946(0xF9801D), field_7958(0xC74EBD), field_7951(0x3AB3DA), field_7947(0xFED83D), field_7961(0x80C71F),
    field_7954(0xF38BAA), field_7944(0x474F52), field_7967(0x9D9D97), field_7955(0x169C9C), field_7945(0x8932B8), field_7966(0x3C44AA),
    field_7957(0x835432), field_7942(0x5E7C16), field_7964(0xB02E26), field_7963(0x1D1D21);

    private final int entityColor;

    class_1767(int rgb) { entityColor = 0xFF000000 | rgb; }

    public int method_7787() { return entityColor; }
}
