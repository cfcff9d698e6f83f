// Stand-in for the game's renderer (blaze3d): accepts calls and draws nothing.
package com.mojang.blaze3d.buffers;

public class Std140SizeCalculator {
    private int size;

    public Std140SizeCalculator putVec4() {
        size = (size + 15) & ~15;
        size += 16;
        return this;
    }

    public int get() {
        return size;
    }
}
