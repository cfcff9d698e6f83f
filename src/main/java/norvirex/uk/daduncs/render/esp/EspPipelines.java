package norvirex.uk.daduncs.render.esp;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10789;
import net.minecraft.class_10799;
import net.minecraft.class_2960;

public final class EspPipelines {

    private static final int BLUR_RADIUS = 20;

    // Jump flood strides, widest first.
    public static final int[] JUMP_STEPS = {32, 16, 8, 4, 2, 1, 1};

    /**
     * Keyed by stride, so the repeated 1 shares one pipeline through computeIfAbsent.
     */
    private static final Map<Integer, RenderPipeline> JUMP = new HashMap<>();

    public static RenderPipeline SEED;
    public static RenderPipeline COMPOSITE;
    public static RenderPipeline TRACER;
    public static RenderPipeline HAND_MASK;

    // Gaussian blur for the outline fill, run over the main frame.
    public static RenderPipeline BLUR_DOWNSAMPLE;
    public static RenderPipeline BLUR_HORIZONTAL;
    public static RenderPipeline BLUR_VERTICAL;

    private static boolean initialized;

    /**
     * Only the first call builds anything. The flag is set before building, so if a build throws
     * partway, the fields after it stay null and are not retried.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        SEED = class_10799.method_67887(screenPass("esp_seed",
                class_2960.method_60655("system", "post/esp_seed"))
                        .withSampler("SilhouetteSampler")
                        .build());

        for (int step : JUMP_STEPS) {
            JUMP.computeIfAbsent(step, value -> class_10799.method_67887(
                    screenPass("esp_jump_" + value, class_2960.method_60655("system", "post/esp_jump"))
                            .withShaderDefine("STEP", value)
                            .withSampler("SeedSampler")
                            .build()));
        }

        COMPOSITE = class_10799.method_67887(
                screenPass("esp_composite", class_2960.method_60655("system", "post/esp_composite"))
                        .withSampler("SilhouetteSampler")
                        .withSampler("SeedSampler")
                        .withSampler("BlurSampler")
                        .withUniform("EspStyle", class_10789.field_60031)
                        .withBlend(BlendFunction.TRANSLUCENT)
                        .build());

        HAND_MASK = class_10799.method_67887(
                screenPass("hand_mask", class_2960.method_60655("system", "post/hand_mask"))
                        .withSampler("DepthSampler")
                        .withUniform("MaskColor", class_10789.field_60031)
                        .build());

        // No depth test and no depth write, so tracers draw over all geometry and leave depth
        // untouched.
        TRACER = class_10799.method_67887(RenderPipeline.builder(class_10799.field_56859)
                .withLocation(class_2960.method_60655("system", "pipeline/esp_tracer"))
                .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                .withDepthWrite(false)
                .build());

        // A plain blit; the halving comes from FrameBlur's half-size target.
        BLUR_DOWNSAMPLE = class_10799.method_67887(
                screenPass("esp_blur_downsample", class_2960.method_60656("core/blit_screen"))
                        .withSampler("InSampler")
                        .build());

        BLUR_HORIZONTAL = class_10799.method_67887(
                screenPass("esp_blur_horizontal", class_2960.method_60655("system", "post/esp_gaussian"))
                        .withShaderDefine("HORIZONTAL")
                        .withShaderDefine("RADIUS", BLUR_RADIUS)
                        .withSampler("InSampler")
                        .build());

        // Differs from BLUR_HORIZONTAL only by lacking the HORIZONTAL define.
        BLUR_VERTICAL = class_10799.method_67887(
                screenPass("esp_blur_vertical", class_2960.method_60655("system", "post/esp_gaussian"))
                        .withShaderDefine("RADIUS", BLUR_RADIUS)
                        .withSampler("InSampler")
                        .build());
    }

    /**
     * Returns null for a stride not in JUMP_STEPS or before init().
     */
    public static RenderPipeline jump(int step) {
        return JUMP.get(step);
    }

    /**
     * Every screen pass shares the screenquad vertex shader; callers draw it with draw(0, 3).
     */
    private static RenderPipeline.Builder screenPass(String name, class_2960 fragment) {
        return RenderPipeline.builder(class_10799.field_56838)
                .withLocation(class_2960.method_60655("system", "pipeline/" + name))
                .withVertexShader(class_2960.method_60656("core/screenquad"))
                .withFragmentShader(fragment);
    }

    private EspPipelines() {
    }
}
