// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public class class_1044 implements AutoCloseable {
    protected GpuTexture field_56974;
    protected GpuTextureView field_60597;

    public class_1044() {
        this("missing", 16, 16);
    }

    protected class_1044(String label, int width, int height) {
        field_56974 = new GpuTexture(label, width, height);
        field_60597 = new GpuTextureView(field_56974);
    }

    public GpuTextureView method_71659() {
        return field_60597;
    }

    @Override
    public void close() {
    }
}
