package norvirex.uk.daduncs.render.esp;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.buffers.Std140SizeCalculator;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.OptionalInt;

import net.minecraft.class_10017;
import net.minecraft.class_11285;
import net.minecraft.class_11658;
import net.minecraft.class_11684;
import net.minecraft.class_11954;
import net.minecraft.class_12137;
import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_6367;
import net.minecraft.class_824;
import net.minecraft.class_827;
import net.minecraft.class_9848;

// Draws every outlined shape into one shared silhouette target, then runs a jump
// flood over it and composites the outline onto the main frame in a single pass.
public final class OutlineRenderer {

    /**
     * In std140 layout, two vec4 take 32 bytes and one vec4 takes 16.
     */
    private static final int STYLE_SIZE = new Std140SizeCalculator().putVec4().putVec4().get();
    private static final int MASK_SIZE = new Std140SizeCalculator().putVec4().get();

    private final class_310 mc = class_310.method_1551();
    private final SilhouetteQueue queue = new SilhouetteQueue();
    private final SilhouetteBuffers.Outlines outlines = new SilhouetteBuffers.Outlines();
    private final SilhouetteBuffers.Discard discard = new SilhouetteBuffers.Discard();
    private final class_4587 matrices = new class_4587();

    private class_11684 dispatcher;
    private class_6367 silhouettes;
    private class_6367 seeds;
    private class_6367 seedsSwap;
    private class_11285 style;
    private class_11285 mask;
    private boolean drawn;

    /**
     * Must run at the start of each frame, before any add or draw call. It resets drawn and keeps
     * all three targets the size of the main framebuffer.
     */
    public void beginFrame() {
        EspPipelines.init();
        drawn = false;

        class_276 main = mc.method_1522();
        if (silhouettes == null) {
            silhouettes = new class_6367("System outline shapes", main.field_1482, main.field_1481, false);
            seeds = new class_6367("System outline seeds", main.field_1482, main.field_1481, false);
            seedsSwap = new class_6367("System outline seeds swap", main.field_1482, main.field_1481, false);
            style = new class_11285(() -> "System outline style", 130, STYLE_SIZE);
        } else if (silhouettes.field_1482 != main.field_1482 || silhouettes.field_1481 != main.field_1481) {
            silhouettes.method_1234(main.field_1482, main.field_1481);
            seeds.method_1234(main.field_1482, main.field_1481);
            seedsSwap.method_1234(main.field_1482, main.field_1481);
        }

        // Clearing to 0 stops shapes from the previous frame leaking into this one.
        RenderSystem.getDevice().createCommandEncoder().clearColorTexture(silhouettes.method_30277(), 0);
    }

    public void addEntity(class_10017 entity, class_11658 state, int color) {
        class_243 camera = state.field_63082.field_63078;
        // The colour is set on the queue before submitting, so this entity's geometry takes it.
        queue.setColor(color);
        mc.method_1561().method_72976(entity, state.field_63082,
                entity.field_53325 - camera.field_1352,
                entity.field_53326 - camera.field_1351,
                entity.field_53327 - camera.field_1350,
                matrices, queue);
    }

    /**
     * translateTo pushes a matrix and the pop below balances it.
     */
    public void addBlock(class_2586 blockEntity, class_11658 state, int color) {
        queue.setColor(color);
        translateTo(blockEntity, state);
        queue.method_73481(matrices, blockEntity.method_11010(), 0xF000F0, class_4608.field_21444, color);
        matrices.method_22909();
    }

    public void addBlockEntity(class_2586 blockEntity, class_11658 state, int color) {
        class_824 manager = mc.method_31975();
        class_11954 extracted = extract(manager, blockEntity, state.field_63082.field_63078);
        // Returns before touching the colour or the matrix stack, so the stack stays balanced.
        if (extracted == null) {
            return;
        }
        queue.setColor(color);
        translateTo(blockEntity, state);
        manager.method_3555(extracted, matrices, queue, state.field_63082);
        matrices.method_22909();
    }

    public void drawShapes() {
        // An empty frame still resets the queue, and drawn is left as it was.
        if (silhouettes == null || queue.isEmpty()) {
            queue.method_72953();
            return;
        }

        if (dispatcher == null) {
            dispatcher = new class_11684(queue, mc.method_1541(), discard, mc.method_72703(), outlines, discard, mc.field_1772);
        }

        // All dispatched geometry is redirected into the silhouette target, then the previous
        // override is restored so later rendering goes where it did before.
        GpuTextureView override = RenderSystem.outputColorTextureOverride;
        RenderSystem.outputColorTextureOverride = silhouettes.method_71639();
        dispatcher.method_73002();
        outlines.method_23285();
        RenderSystem.outputColorTextureOverride = override;
        queue.method_72954();
        drawn = true;
    }

    // Fills the silhouette target in the given colour wherever the main depth buffer
    // passes the mask shader.
    public void addDepth(int color) {
        if (silhouettes == null) {
            return;
        }
        if (mask == null) {
            mask = new class_11285(() -> "System outline mask", 130, MASK_SIZE);
        }

        class_276 main = mc.method_1522();
        if (main.method_71640() == null) {
            return;
        }

        CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();
        try (GpuBuffer.MappedView view = encoder.mapBuffer(mask.method_71119(), false, true)) {
            // The RGB comes from the colour and alpha is forced to 1.
            Std140Builder.intoBuffer(view.data()).putVec4(
                    class_9848.method_65101(color),
                    class_9848.method_65102(color),
                    class_9848.method_65103(color),
                    1.0F);
        }

        try (RenderPass pass = encoder.createRenderPass(() -> "System outline depth mask",
                silhouettes.method_71639(), OptionalInt.empty())) {
            pass.setPipeline(EspPipelines.HAND_MASK);
            pass.bindTexture("DepthSampler", main.method_71640(),
                    RenderSystem.getSamplerCache().method_75294(FilterMode.NEAREST));
            pass.setUniform("MaskColor", mask.method_71119());
            pass.draw(0, 3);
        }
        mask.method_71121();
        drawn = true;
    }

    /**
     * A no-op unless drawShapes or addDepth drew something since beginFrame.
     */
    public void composite(float glowStrength, float edgeWidth, float fillStrength, int fillStyle) {
        if (!drawn) {
            return;
        }

        class_12137 nearest = RenderSystem.getSamplerCache().method_75294(FilterMode.NEAREST);
        class_12137 linear = RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR);
        CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();

        // Seeds are built from the silhouettes, then each jump pass reads the last result and the
        // targets swap. After the loop the latest result is always in input, which can be
        // seedsSwap.
        try (RenderPass pass = encoder.createRenderPass(() -> "System outline seed",
                seeds.method_71639(), OptionalInt.empty())) {
            pass.setPipeline(EspPipelines.SEED);
            pass.bindTexture("SilhouetteSampler", silhouettes.method_71639(), nearest);
            pass.draw(0, 3);
        }

        class_6367 input = seeds;
        class_6367 output = seedsSwap;
        for (int step : EspPipelines.JUMP_STEPS) {
            jump(encoder, EspPipelines.jump(step), input, output, nearest);
            class_6367 swap = input;
            input = output;
            output = swap;
        }

        // Only fill style 1 needs the frame blur. If it is unavailable, the silhouettes are bound
        // so the sampler is still filled, and the style falls back to 0.
        GpuTextureView blur = fillStyle == 1 ? FrameBlur.blur() : null;
        if (blur == null) {
            blur = silhouettes.method_71639();
            if (fillStyle == 1) {
                fillStyle = 0;
            }
        }

        try (GpuBuffer.MappedView view = encoder.mapBuffer(style.method_71119(), false, true)) {
            // Wrapping at 100000 ms keeps the time within [0, 100) seconds so float precision
            // holds. For example, 123456789 ms gives 56.789.
            float seconds = class_156.method_658() % 100000L / 1000.0F;
            // The uniform layout must match EspStyle: (glow, edge, fill, seconds), then
            // (fillStyle, 0, 0, 0).
            Std140Builder.intoBuffer(view.data()).putVec4(glowStrength, edgeWidth, fillStrength, seconds)
                    .putVec4(fillStyle, 0, 0, 0);
        }

        class_276 main = mc.method_1522();
        try (RenderPass pass = encoder.createRenderPass(() -> "System outline composite",
                main.method_71639(), OptionalInt.empty())) {
            pass.setPipeline(EspPipelines.COMPOSITE);
            pass.bindTexture("SilhouetteSampler", silhouettes.method_71639(), nearest);
            pass.bindTexture("SeedSampler", input.method_71639(), nearest);
            pass.bindTexture("BlurSampler", blur, linear);
            pass.setUniform("EspStyle", style.method_71119());
            pass.draw(0, 3);
        }
        style.method_71121();
    }

    /**
     * Pushes without popping, so every caller must call method_22909 afterwards.
     */
    private void translateTo(class_2586 blockEntity, class_11658 state) {
        class_243 camera = state.field_63082.field_63078;
        matrices.method_22903();
        matrices.method_22904(
                blockEntity.method_11016().method_10263() - camera.field_1352,
                blockEntity.method_11016().method_10264() - camera.field_1351,
                blockEntity.method_11016().method_10260() - camera.field_1350);
    }

    /**
     * Returns null when there is no renderer or when the method_11002/method_20526 check fails,
     * and callers then skip the block entity.
     */
    private <E extends class_2586, S extends class_11954> S extract(class_824 manager, E blockEntity, class_243 camera) {
        class_827<E, S> renderer = manager.method_3550(blockEntity);
        if (renderer == null || !(blockEntity.method_11002() && blockEntity.method_11017().method_20526(blockEntity.method_11010()))) {
            return null;
        }
        S state = renderer.method_74335();
        renderer.method_74331(blockEntity, state, mc.method_61966().method_60637(false), camera, null);
        return state;
    }

    private static void jump(CommandEncoder encoder, RenderPipeline pipeline, class_6367 input, class_6367 output, class_12137 sampler) {
        try (RenderPass pass = encoder.createRenderPass(() -> "System outline jump",
                output.method_71639(), OptionalInt.empty())) {
            pass.setPipeline(pipeline);
            pass.bindTexture("SeedSampler", input.method_71639(), sampler);
            pass.draw(0, 3);
        }
    }
}
