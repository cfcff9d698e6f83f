// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_10799 {
    private static final Map<class_2960, RenderPipeline> PIPELINES = new LinkedHashMap<>();
    public static final RenderPipeline.Snippet field_60125 = new RenderPipeline.Snippet("transforms_projection");
    public static final RenderPipeline.Snippet field_56859 = new RenderPipeline.Snippet("lines");
    public static final RenderPipeline.Snippet field_56838 = new RenderPipeline.Snippet("post_effect");
    public static final RenderPipeline field_56883 = method_67887(RenderPipeline.builder(field_60125)
            .withLocation(class_2960.method_60656("pipeline/gui_textured")).withSampler("Sampler0").build());

    private class_10799() {
    }

    public static RenderPipeline method_67887(RenderPipeline pipeline) {
        PIPELINES.put(pipeline.getLocation(), pipeline);
        return pipeline;
    }
}
