// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class class_276 {
    public int field_1482;
    public int field_1481;
    private final String name;
    private final boolean useDepth;
    private GpuTexture color;
    private GpuTextureView colorView;
    private GpuTextureView depthView;

    protected class_276(String name, boolean useDepth) {
        this.name = name;
        this.useDepth = useDepth;
    }

    public void method_1234(int width, int height) {
        field_1482 = width;
        field_1481 = height;
        color = new GpuTexture(name + " / Color", width, height);
        colorView = new GpuTextureView(color);
        depthView = useDepth ? new GpuTextureView(new GpuTexture(name + " / Depth", width, height)) : null;
    }

    public GpuTexture method_30277() {
        return color;
    }

    public GpuTextureView method_71639() {
        return colorView;
    }

    public GpuTextureView method_71640() {
        return depthView;
    }

    public void method_68445(GpuTextureView target) {
    }
}
