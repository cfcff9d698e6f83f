// Stand-in for the game's renderer (blaze3d): accepts calls and draws nothing.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_10789;
import net.minecraft.class_2960;

public class RenderPipeline {
    private final class_2960 location;
    private final List<String> samplers;

    private RenderPipeline(class_2960 location, List<String> samplers) {
        this.location = location;
        this.samplers = samplers;
    }

    public class_2960 getLocation() {
        return location;
    }

    public List<String> getSamplers() {
        return samplers;
    }

    /**
     * The snippets are ignored here, unlike the game, where they seed the builder's settings.
     */
    public static Builder builder(Snippet... snippets) {
        return new Builder();
    }

    public record Snippet(String name) {
    }

    public static class Builder {
        private class_2960 location;
        private final List<String> samplers = new ArrayList<>();

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        /**
         * Every setter except withLocation and withSampler discards its argument, so a built
         * pipeline holds only its location and samplers.
         */
        public Builder withVertexShader(class_2960 shader) {
            return this;
        }

        public Builder withFragmentShader(class_2960 shader) {
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction depthTest) {
            return this;
        }

        public Builder withDepthWrite(boolean depthWrite) {
            return this;
        }

        public Builder withCull(boolean cull) {
            return this;
        }

        public Builder withSampler(String sampler) {
            samplers.add(sampler);
            return this;
        }

        public Builder withShaderDefine(String name) {
            return this;
        }

        public Builder withShaderDefine(String name, int value) {
            return this;
        }

        public Builder withUniform(String name, class_10789 type) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, List.copyOf(samplers));
        }
    }
}
