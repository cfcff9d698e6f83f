// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public record class_11231(GpuTextureView texture, class_12137 sampler) {
    private static final class_11231 EMPTY = new class_11231(null, null);

    public static class_11231 method_70899() {
        return EMPTY;
    }

    public static class_11231 method_70900(GpuTextureView texture, class_12137 sampler) {
        return new class_11231(texture, sampler);
    }
}
