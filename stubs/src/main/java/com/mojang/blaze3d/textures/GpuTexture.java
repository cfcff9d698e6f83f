// Stand-in for the game's renderer (blaze3d): accepts calls and draws nothing.
package com.mojang.blaze3d.textures;

public class GpuTexture implements AutoCloseable {
    private final String label;
    private final int width;
    private final int height;

    public GpuTexture(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The mip argument is ignored here, while the game halves the size for each mip level.
     */
    public int getWidth(int mip) {
        return width;
    }

    public int getHeight(int mip) {
        return height;
    }

    @Override
    public void close() {
    }
}
