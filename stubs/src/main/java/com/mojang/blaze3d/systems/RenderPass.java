// Stand-in for the game's renderer (blaze3d): draws nothing but records each draw's pipeline and uniform buffers.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_12137;

public class RenderPass implements AutoCloseable {
    public record Drawn(String pipeline, Map<String, GpuBuffer> uniforms) {
    }

    /** Every pass drawn, in order, for tests to read. */
    public static final List<Drawn> drawn = new ArrayList<>();
    private RenderPipeline pipeline;
    private final Map<String, GpuBuffer> uniforms = new HashMap<>();

    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void bindTexture(String name, GpuTextureView texture, class_12137 sampler) {
    }

    public void setUniform(String name, GpuBuffer buffer) {
        uniforms.put(name, buffer);
    }

    public void draw(int first, int count) {
        // Records the pass instead of drawing it. Entries pile up in the static drawn list across
        // all passes until a test clears it, and a pass with no pipeline set throws
        // NullPointerException here.
        drawn.add(new Drawn(String.valueOf(pipeline.getLocation()), Map.copyOf(uniforms)));
    }

    @Override
    public void close() {
    }
}
