package norvirex.uk.daduncs.render;

import norvirex.uk.daduncs.mixin.RenderLayerAccessor;
import norvirex.uk.daduncs.render.renderers.pipeline.PipelineInitializer;
import norvirex.uk.daduncs.render.renderers.pipeline.PipelineRegistry;
import norvirex.uk.daduncs.utils.RenderUtils;

import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_4588;

public final class SkyPainter {

    // Half the edge length of the sky cube drawn around the camera.
    private static final float FAR = 100F;

    /**
     * These statics hold the current call's parameters, because cube() and corner() read them
     * while RenderUtils.drawLayer runs. The values stay set after render() returns.
     */
    private static class_1921 layer;
    private static int color;
    private static float time;
    private static float turn;
    private static float tint;
    private static float night;
    private static float waves;
    private static float stars;
    private static float clouds;

    private SkyPainter() {
    }

    /**
     * The fields must be assigned before drawLayer, since the vertex callback reads them from
     * there.
     */
    public static void render(int skyColor, float clock, float dayTime, float colorMix,
                              float nightLevel, float waveLevel, float starLevel, float cloudLevel) {
        color = skyColor;
        time = clock;
        turn = dayTime;
        tint = colorMix;
        night = nightLevel;
        waves = waveLevel;
        stars = starLevel;
        clouds = cloudLevel;
        RenderUtils.drawLayer(layer(), SkyPainter::cube);
    }

    /**
     * Six faces of four corners each, so 24 vertices enclose the camera at distance FAR.
     */
    private static void cube(class_4588 consumer) {
        face(consumer, -FAR, FAR, -FAR, FAR, FAR, -FAR, FAR, -FAR, -FAR, -FAR, -FAR, -FAR);
        face(consumer, -FAR, FAR, FAR, -FAR, -FAR, FAR, FAR, -FAR, FAR, FAR, FAR, FAR);
        face(consumer, -FAR, FAR, -FAR, -FAR, -FAR, -FAR, -FAR, -FAR, FAR, -FAR, FAR, FAR);
        face(consumer, FAR, FAR, FAR, FAR, -FAR, FAR, FAR, -FAR, -FAR, FAR, FAR, -FAR);
        face(consumer, -FAR, FAR, FAR, FAR, FAR, FAR, FAR, FAR, -FAR, -FAR, FAR, -FAR);
        face(consumer, -FAR, -FAR, -FAR, FAR, -FAR, -FAR, FAR, -FAR, FAR, -FAR, -FAR, FAR);
    }

    private static void face(class_4588 consumer, float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz) {
        corner(consumer, ax, ay, az);
        corner(consumer, bx, by, bz);
        corner(consumer, cx, cy, cz);
        corner(consumer, dx, dy, dz);
    }

    // The sky parameters are packed into the vertex's texture, light and normal channels.
    private static void corner(class_4588 consumer, float x, float y, float z) {
        consumer.method_22912(x, y, z).method_39415(color).method_22913(time, turn).method_60796(0, 0)
                .method_22921(Math.round(tint * 100F), Math.round(night * 100F))
                .method_22914(waves * 100F / 127F, stars * 100F / 127F, clouds * 100F / 127F);
    }

    /**
     * Built lazily on first use. PipelineInitializer.init() has to run before
     * PipelineRegistry.SKY_PIPELINE is read.
     */
    private static class_1921 layer() {
        if (layer == null) {
            PipelineInitializer.init();
            layer = RenderLayerAccessor.invokeOf("system_sky",
                    class_12247.method_75927(PipelineRegistry.SKY_PIPELINE).method_75929(1536).method_75938());
        }
        return layer;
    }
}
