/*
 * Immutable GUI render state that the Draw methods queue on the context. It carries the pipeline,
 * the texture setup, the scissor in force when it was built, the clipped bounds and a lambda that
 * writes the vertices. The accessor methods expose these fields, and method_70917 replays the
 * lambda into whatever consumer it is given.
 */
package norvirex.uk.daduncs.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.function.Consumer;

import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

public record GuiState(
        RenderPipeline pipeline,
        class_11231 textureSetup,
        class_8030 scissorArea,
        class_8030 bounds,
        Consumer<class_4588> vertices
) implements class_11244 {
    /**
     * Reads the scissor at construction, so later scissor changes on the context do not alter this
     * state.
     */
    public GuiState(RenderPipeline pipeline, class_11231 textureSetup, class_332 context, class_8030 bounds, Consumer<class_4588> vertices) {
        this(
                pipeline,
                textureSetup,
                context.field_44659.method_70863(),
                bounds,
                vertices
        );
    }

    @Override
    public void method_70917(class_4588 vertexConsumer) {
        // Nothing is buffered here, and each call writes the vertices again from the captured
        // values.
        vertices.accept(vertexConsumer);
    }

    public RenderPipeline comp_4055() {
        return pipeline;
    }

    public class_11231 comp_4056() {
        return textureSetup;
    }

    public class_8030 comp_4069() {
        return scissorArea;
    }

    public class_8030 comp_4274() {
        return bounds;
    }
}
