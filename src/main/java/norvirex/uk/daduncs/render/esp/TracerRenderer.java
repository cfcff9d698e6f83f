package norvirex.uk.daduncs.render.esp;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11658;
import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Vector3fc;

/**
 * Draws queued tracers from the camera to world positions.
 */
public final class TracerRenderer {
    /**
     * Line width applied to every vertex emitted by line.
     */
    private static final float WIDTH = 1.5f;
    /**
     * Distance from the camera along the look vector where every tracer starts.
     */
    private static final float START = 2f;
    /**
     * Shared by all instances and built lazily on the first draw that has tracers.
     */
    private static class_1921 layer;

    private final class_310 mc = class_310.method_1551();
    private final class_4597.class_4598 buffers = class_4597.method_22991(new class_9799(1536));
    private final List<Tracer> tracers = new ArrayList<>();

    public void add(class_243 position, class_11658 camera, int color) {
        // Stored relative to the camera position, so a tracer added in one frame only lines up
        // with that frame's camera. Alpha is forced to 0xFF.
        tracers.add(new Tracer(position.method_1020(camera.field_63082.field_63078), color | 0xFF000000));
    }

    public void draw() {
        // With nothing queued, no buffer is requested and the layer is not built.
        if (tracers.isEmpty()) return;
        Vector3fc look = mc.field_1773.method_19418().method_19335();
        // For a look vector of (0, 0, 1) the origin is (0, 0, 2), in the same camera-relative
        // space as the tracer ends.
        class_243 origin = new class_243(look.x() * START, look.y() * START, look.z() * START);
        class_4588 buffer = buffers.method_73477(layer());
        for (Tracer tracer : tracers) {
            // Both vertices of a segment carry the same normalised origin-to-end direction as
            // their normal.
            class_243 dir = tracer.end().method_1020(origin).method_1029();
            line(buffer, origin, dir, tracer.color());
            line(buffer, tracer.end(), dir, tracer.color());
        }
        // Everything is drawn in one batch after all segments are queued; the list is then
        // cleared, so tracers must be added again each frame.
        buffers.method_22993();
        tracers.clear();
    }

    private static void line(class_4588 buffer, class_243 pos, class_243 dir, int color) {
        buffer.method_22912((float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350).method_39415(color).method_22914((float) dir.field_1352, (float) dir.field_1351, (float) dir.field_1350).method_75298(WIDTH);
    }

    private static class_1921 layer() {
        if (layer == null) {
            layer = class_1921.method_75940("system_esp_tracer", class_12247.method_75927(EspPipelines.TRACER).method_75938());
        }
        return layer;
    }

    private record Tracer(class_243 end, int color) {
    }
}
