// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_12247 {
    public final RenderPipeline pipeline;
    public final Map<String, class_2960> textures;
    public final int bufferSize;

    private class_12247(RenderPipeline pipeline, Map<String, class_2960> textures, int bufferSize) {
        this.pipeline = pipeline;
        this.textures = textures;
        this.bufferSize = bufferSize;
    }

    public static Builder method_75927(RenderPipeline pipeline) {
        return new Builder(pipeline);
    }

    public static class Builder {
        private final RenderPipeline pipeline;
        private final Map<String, class_2960> textures = new LinkedHashMap<>();
        private int bufferSize = 1536;

        private Builder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public Builder method_75934(String sampler, class_2960 texture) {
            textures.put(sampler, texture);
            return this;
        }

        public Builder method_75937() {
            return this;
        }

        public Builder method_75929(int size) {
            bufferSize = size;
            return this;
        }

        public class_12247 method_75938() {
            return new class_12247(pipeline, textures, bufferSize);
        }
    }
}
