package norvirex.uk.daduncs.utils;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.function.Consumer;

import net.minecraft.class_10799;
import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_290;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class RenderUtils {
    private static final class_4597.class_4598 buffers = class_4597.method_22991(new class_9799(1536));
    private static class_1921 fill;
    private static class_1921 lines;

    private RenderUtils() {}

    // Builds one buffer in the layer's format, lets the callback emit the vertices and draws it now.
    public static void drawLayer(class_1921 layer, Consumer<class_4588> vertices) {
        vertices.accept(buffers.method_73477(layer));
        buffers.method_22993();
    }

    // The GUI renderer sets its own projection for the HUD, so nothing is left over to reset here.
    public static void resetProjection() {
    }

    // World-space box; the matrices already hold the camera rotation and -camera translation.
    public static void renderFilledBox(class_4587 matrices, float x1, float y1, float z1, float x2, float y2, float z2, Color color) {
        Matrix4f m = matrices.method_23760().method_23761();
        int c = color.getRGB();
        drawLayer(fill(), b -> {
            quad(b, m, c, x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2);
            quad(b, m, c, x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1);
            quad(b, m, c, x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1);
            quad(b, m, c, x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2);
            quad(b, m, c, x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1);
            quad(b, m, c, x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2);
        });
    }

    // The twelve edges of the box.
    public static void renderBoxOutline(class_4587 matrices, class_238 box, Color color, float lineWidth) {
        float x1 = (float) box.field_1323, y1 = (float) box.field_1322, z1 = (float) box.field_1321;
        float x2 = (float) box.field_1320, y2 = (float) box.field_1325, z2 = (float) box.field_1324;
        class_4587.class_4665 entry = matrices.method_23760();
        int c = color.getRGB();
        float[][] edges = {
                {x1, y1, z1, x2, y1, z1}, {x1, y1, z2, x2, y1, z2}, {x1, y2, z1, x2, y2, z1}, {x1, y2, z2, x2, y2, z2},
                {x1, y1, z1, x1, y2, z1}, {x2, y1, z1, x2, y2, z1}, {x1, y1, z2, x1, y2, z2}, {x2, y1, z2, x2, y2, z2},
                {x1, y1, z1, x1, y1, z2}, {x2, y1, z1, x2, y1, z2}, {x1, y2, z1, x1, y2, z2}, {x2, y2, z1, x2, y2, z2}};
        drawLayer(lines(), b -> {
            for (float[] e : edges) {
                Vector3f n = new Vector3f(e[3] - e[0], e[4] - e[1], e[5] - e[2]);
                if (n.lengthSquared() == 0) continue;
                n.normalize().mul(entry.method_23762());
                vertex(b, entry.method_23761(), c, e[0], e[1], e[2]).method_22914(n.x, n.y, n.z).method_75298(lineWidth);
                vertex(b, entry.method_23761(), c, e[3], e[4], e[5]).method_22914(n.x, n.y, n.z).method_75298(lineWidth);
            }
        });
    }

    private static void quad(class_4588 b, Matrix4f m, int c, float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz) {
        vertex(b, m, c, ax, ay, az);
        vertex(b, m, c, bx, by, bz);
        vertex(b, m, c, cx, cy, cz);
        vertex(b, m, c, dx, dy, dz);
    }

    private static class_4588 vertex(class_4588 b, Matrix4f m, int c, float x, float y, float z) {
        return b.method_22918(m, x, y, z).method_39415(c);
    }

    private static class_1921 fill() {
        if (fill == null) {
            RenderPipeline pipeline = class_10799.method_67887(RenderPipeline.builder(class_10799.field_60125)
                    .withLocation(class_2960.method_60655("system", "pipeline/box_fill"))
                    .withVertexShader(class_2960.method_60656("core/position_color"))
                    .withFragmentShader(class_2960.method_60656("core/position_color"))
                    .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
                    .withBlend(BlendFunction.TRANSLUCENT)
                    .withDepthWrite(false)
                    .withCull(false)
                    .build());
            fill = class_1921.method_75940("system_box_fill", class_12247.method_75927(pipeline).method_75938());
        }
        return fill;
    }

    private static class_1921 lines() {
        if (lines == null) {
            RenderPipeline pipeline = class_10799.method_67887(RenderPipeline.builder(class_10799.field_56859)
                    .withLocation(class_2960.method_60655("system", "pipeline/box_lines"))
                    .build());
            lines = class_1921.method_75940("system_box_lines", class_12247.method_75927(pipeline).method_75938());
        }
        return lines;
    }
}
