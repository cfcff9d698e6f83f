package norvirex.uk.daduncs.render.renderers.pipeline;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

import net.minecraft.class_10799;
import net.minecraft.class_2960;

/**
 * Central registry of all custom {@link com.mojang.blaze3d.pipeline.RenderPipeline}
 * instances.
 */
public final class PipelineRegistry {

    /**
     * All fields are null until PipelineRegistry.init has run.
     */
    public static RenderPipeline RECTANGLE_PIPELINE;
    public static RenderPipeline BORDER_PIPELINE;
    public static RenderPipeline TEXTURE_PIPELINE;
    public static RenderPipeline HEAD_TEXTURE_PIPELINE;
    public static RenderPipeline BLUR_PIPELINE;
    public static RenderPipeline GLASS_PIPELINE;
    public static RenderPipeline BUBBLE_PIPELINE;

    public static RenderPipeline TEXT_GLOW_PIPELINE;
    public static RenderPipeline ROUND_IMAGE_PIPELINE;

    public static RenderPipeline STAIR_PIPELINE;
    public static RenderPipeline STAIR_BLUR_PIPELINE;
    public static RenderPipeline STAIR_GLASS_PIPELINE;
    public static RenderPipeline STAIR_BORDER_PIPELINE;
    public static RenderPipeline HEAD_PIPELINE;
    public static RenderPipeline LYRICS_PIPELINE;
    public static RenderPipeline SKY_PIPELINE;
    public static RenderPipeline PICKER_PIPELINE;
    public static RenderPipeline LINE_PIPELINE;

    public static RenderPipeline SHAPE_PIPELINE;
    public static RenderPipeline FROST_PIPELINE;

    /**
     * Builds a new format on each call. Shaders must declare inputs with these names in this
     * order: Position, Color, UV0, UV1, UV2, Normal.
     */
    private static VertexFormat format() {
        return VertexFormat.builder().add("Position", VertexFormatElement.POSITION).add("Color", VertexFormatElement.COLOR).add("UV0", VertexFormatElement.UV0).add("UV1", VertexFormatElement.UV1).add("UV2", VertexFormatElement.UV2).add("Normal", VertexFormatElement.NORMAL).build();
    }

    /**
     * Overlay pipelines have no depth test, no depth write and no culling, so they draw over
     * everything with translucent blending. Sampler0 is declared only when sampler is true.
     */
    private static RenderPipeline build(String name, String shader, boolean sampler) {
        // Vertex and fragment shaders share one path: build("head_texture", "texture", true) gives
        // location system:pipeline/head_texture and both shaders at system:core/texture.
        RenderPipeline.Builder b = RenderPipeline.builder(class_10799.field_60125).withLocation(class_2960.method_60655("system", "pipeline/" + name)).withVertexShader(class_2960.method_60655("system", "core/" + shader)).withFragmentShader(class_2960.method_60655("system", "core/" + shader)).withVertexFormat(format(), VertexFormat.class_5596.field_27382).withBlend(BlendFunction.TRANSLUCENT).withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST).withDepthWrite(false).withCull(false);
        if (sampler) {
            b.withSampler("Sampler0");
        }
        return class_10799.method_67887(b.build());
    }

    /**
     * Unlike build, uses a less-or-equal depth test so world geometry can hide it, and always
     * declares Sampler0.
     */
    private static RenderPipeline world(String name, String shader) {
        return class_10799.method_67887(RenderPipeline.builder(class_10799.field_60125).withLocation(class_2960.method_60655("system", "pipeline/" + name)).withVertexShader(class_2960.method_60655("system", "core/" + shader)).withFragmentShader(class_2960.method_60655("system", "core/" + shader)).withVertexFormat(format(), VertexFormat.class_5596.field_27382).withBlend(BlendFunction.TRANSLUCENT).withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST).withDepthWrite(false).withCull(false).withSampler("Sampler0").build());
    }

    /**
     * Each pipeline name must be unique; several names may share one shader, as head_texture
     * reuses texture.
     */
    public static void init() {
        RECTANGLE_PIPELINE = build("rectangle", "rectangle", false);
        BORDER_PIPELINE = build("border", "border", false);
        TEXTURE_PIPELINE = build("texture", "texture", true);
        HEAD_TEXTURE_PIPELINE = build("head_texture", "texture", true);
        ROUND_IMAGE_PIPELINE = build("round_image", "round_image", true);
        BLUR_PIPELINE = build("blur", "blur", true);
        GLASS_PIPELINE = build("glass", "glass", true);
        BUBBLE_PIPELINE = build("bubble", "bubble", true);
        TEXT_GLOW_PIPELINE = build("text_glow", "text_glow", true);
        STAIR_PIPELINE = build("stair", "stair", false);
        STAIR_BLUR_PIPELINE = build("stair_blur", "stair_blur", true);
        STAIR_GLASS_PIPELINE = build("stair_glass", "stair_glass", true);
        STAIR_BORDER_PIPELINE = build("stair_border", "stair_border", false);
        HEAD_PIPELINE = build("head", "head", true);
        LYRICS_PIPELINE = world("lyrics", "lyrics");
        SKY_PIPELINE = build("sky", "sky", false);
        PICKER_PIPELINE = build("picker", "picker", false);
        LINE_PIPELINE = build("line", "line", false);
        SHAPE_PIPELINE = build("shape", "shape", false);
        FROST_PIPELINE = build("frost", "frost", true);
    }

    private PipelineRegistry() {
    }
}
