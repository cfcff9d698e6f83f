package norvirex.uk.daduncs.render.esp;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.OptionalInt;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_6367;

// Blurs the main frame at half resolution as the source for the outline fill.
final class FrameBlur {

    private static final int PASSES = 2;

    private static class_6367 primary;
    private static class_6367 secondary;

    /**
     * Returns null when the main target has no colour view, and the caller then falls back.
     */
    static GpuTextureView blur() {
        class_276 main = class_310.method_1551().method_1522();
        if (main.method_71639() == null) {
            return null;
        }

        // Half resolution, at least 1 pixel. For example, 1920x1080 becomes 960x540, and a width
        // of 1 stays 1.
        int width = Math.max(1, main.field_1482 / 2);
        int height = Math.max(1, main.field_1481 / 2);
        if (primary == null) {
            primary = new class_6367("System esp blur", width, height, false);
            secondary = new class_6367("System esp blur swap", width, height, false);
        } else if (primary.field_1482 != width || primary.field_1481 != height) {
            primary.method_1234(width, height);
            secondary.method_1234(width, height);
        }

        pass(EspPipelines.BLUR_DOWNSAMPLE, main, primary);

        // Each round blurs horizontally into secondary and vertically back into primary, so the
        // result always ends in primary. PASSES = 2 gives four blur passes.
        for (int i = 0; i < PASSES; i++) {
            pass(EspPipelines.BLUR_HORIZONTAL, primary, secondary);
            pass(EspPipelines.BLUR_VERTICAL, secondary, primary);
        }

        return primary.method_71639();
    }

    private static void pass(RenderPipeline pipeline, class_276 input, class_276 output) {
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                () -> "System esp blur pass", output.method_71639(), OptionalInt.empty())) {
            pass.setPipeline(pipeline);
            pass.bindTexture("InSampler", input.method_71639(),
                    RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
            pass.draw(0, 3);
        }
    }

    private FrameBlur() {
    }
}
