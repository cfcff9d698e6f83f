// Stand-in for the game's renderer (blaze3d): accepts calls and draws nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.class_12137;

public final class RenderSystem {
    public static GpuTextureView outputColorTextureOverride;
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();

    private RenderSystem() {
    }

    /**
     * One device exists from class load, unlike the game, whose getDevice throws until the device
     * is initialized.
     */
    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    public static final class SamplerCache {
        private final Map<FilterMode, class_12137> samplers = new EnumMap<>(FilterMode.class);

        public class_12137 method_75294(FilterMode filter) {
            return samplers.computeIfAbsent(filter, class_12137::new);
        }
    }
}
