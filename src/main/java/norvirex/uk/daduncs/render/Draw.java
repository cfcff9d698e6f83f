/*
 * Queues custom-shaded GUI elements on the context as GuiState entries. The elements are rounded
 * rects, borders, images, heads, lines, stair tabs and backdrop effects. Each is a padded quad,
 * and its vertex attributes pack the size, radii and effect values that the pipeline's shader
 * reads. Blur, glass, bubble, frost and the stair fills sample the scene target filled by
 * captureScene, or, for bubble only, the behind target prepared by askBehind. When neither copy
 * exists they fall back to a flat pad in the dimmed colour. bounds clips every quad against the
 * context's current scissor, and elements that end up fully clipped are skipped.
 */
package norvirex.uk.daduncs.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;

import norvirex.uk.daduncs.font.Fonts;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.render.renderers.pipeline.PipelineInitializer;
import norvirex.uk.daduncs.render.renderers.pipeline.PipelineRegistry;

import net.minecraft.class_11231;
import net.minecraft.class_276;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_6367;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;

public final class Draw {
    private Draw() {
    }

    /**
     * Copy of the main target that the backdrop effects sample. It is created in warmup or
     * captureScene and resized whenever main's size differs.
     */
    private static class_6367 scene;
    /**
     * Second copy target, read only by bubble when tile is set while asked is true.
     */
    private static class_6367 behind;
    /**
     * Set by a successful captureScene. Nothing in this class sets it back to false.
     */
    private static boolean copied;
    /**
     * True from a successful askBehind until the next takeBehind. Because takeBehind clears it,
     * bubble only picks behind when it is called between those two.
     */
    private static boolean asked;
    /**
     * Makes every call to warmup after the first return at once.
     */
    private static boolean warmed;

    // Runs once: initialises the pipelines and fonts, creates the scene target
    // and pushes an invisible rect and border through the pipelines
    public static void warmup(class_332 context) {
        if (warmed) return;
        warmed = true;
        PipelineInitializer.init();
        Fonts.preload();
        class_310 client = class_310.method_1551();
        class_276 main = client.method_1522();
        // scene is only created when main reports a texture view, and never twice.
        if (main.method_71639() != null && scene == null) {
            scene = new class_6367("system_scene", main.field_1482, main.field_1481, false);
        }
        // Radius 1 on every corner together with a fully transparent colour.
        float[] one = {1f, 1f, 1f, 1f};
        rect(context, 0f, 0f, 1f, 1f, one, 0x00000000);
        border(context, 0f, 0f, 1f, 1f, one, 1f, 0x00000000);
    }

    public static void rect(class_332 context, float x, float y, float w, float h, float[] radius, int color) {
        // No texture is bound and the extra slot is 0.
        submit(context, PipelineRegistry.RECTANGLE_PIPELINE, class_11231.method_70899(), x, y, w, h, even(radius), color, 0f);
    }

    // Colour picker field drawn entirely by the shader. The hue travels in the
    // extra slot scaled by 100, the mode in the second vector slot.
    public static void picker(class_332 context, float x, float y, float w, float h,
                              float round, float hue, int mode) {
        // Colour -1 is opaque white. Through corner, hue 0.5 becomes 50 and then 50/127 ≈ 0.39 in
        // the third float; mode passes through fixed, so mode 2 arrives as 32.
        submit(context, PipelineRegistry.PICKER_PIPELINE, class_11231.method_70899(),
                x, y, w, h, new float[]{round, mode, 0f, 0f}, -1, hue * 100f);
    }

    public static void border(class_332 context, float x, float y, float w, float h, float[] radius, float thickness, int color) {
        // The thickness travels in the extra slot, which corner divides by 127, so thickness 1
        // becomes about 0.0079.
        submit(context, PipelineRegistry.BORDER_PIPELINE, class_11231.method_70899(), x, y, w, h, even(radius), color, thickness);
    }

    public static void image(class_332 context, float x, float y, float w, float h, float[] radius, class_2960 id, int color) {
        // The texture is looked up by id and sampled with linear filtering. The extra slot carries
        // the style value from blocky().
        GpuTextureView tex = class_310.method_1551().method_1531().method_4619(id).method_71659();
        class_11231 setup = class_11231.method_70900(tex, RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        submit(context, PipelineRegistry.ROUND_IMAGE_PIPELINE, setup, x, y, w, h,
                even(radius), color, blocky());
    }

    // Four equal corners are packed as one radius, -1 marks the last two slots
    // as unused
    private static float[] even(float[] radius) {
        // {4,4,4,4} becomes {4,4,-1,-1}, while {4,4,4,2} is returned as is. The array needs at
        // least four entries, or the indexing throws.
        if (radius[0] == radius[1] && radius[0] == radius[2] && radius[0] == radius[3]) {
            return new float[]{radius[0], radius[0], -1f, -1f};
        }
        return radius;
    }

    // Image style value handed to the shader: 0 in the modern theme, 12 otherwise
    private static float blocky() {
        return ClickGUI.modern.getValue() ? 0f : 12f;
    }

    public static void head(class_332 context, float x, float y, float w, float h, float u, float v, float uw, float vh, float round, class_2960 skin, int tint) {
        GpuTextureView tex = class_310.method_1551().method_1531().method_4619(skin).method_71659();
        // Nearest filtering samples single texels without blending neighbours.
        class_11231 setup = class_11231.method_70900(tex, RenderSystem.getSamplerCache().method_75294(FilterMode.NEAREST));
        // The four radius slots carry the skin region. u and v go through fixed, so u = 8 becomes
        // 128, and uw and vh are divided by 127. round rides in the extra slot.
        submit(context, PipelineRegistry.HEAD_PIPELINE, setup, x, y, w, h, new float[]{u, v, uw, vh}, tint, round);
    }

    // Copies what the main target holds right now into our own scene target,
    // resized to match, so the backdrop effects can sample it
    public static void captureScene() {
        class_310 client = class_310.method_1551();
        class_276 main = client.method_1522();
        // Without a main texture view there is nothing to copy, and copied keeps its earlier
        // value.
        if (main.method_71639() == null) return;
        if (scene == null) {
            scene = new class_6367("system_scene", main.field_1482, main.field_1481, false);
        }
        // Resizes only when main's size changed, so the target is not rebuilt every frame.
        if (scene.field_1482 != main.field_1482 || scene.field_1481 != main.field_1481) {
            scene.method_1234(main.field_1482, main.field_1481);
        }
        // Checked again after the resize, before the copy that sets copied.
        if (scene.method_71639() == null) return;
        main.method_68445(scene.method_71639());
        copied = true;
    }

    // Prepares the behind target at the main target's size and marks it as
    // requested
    public static void askBehind() {
        class_310 client = class_310.method_1551();
        class_276 main = client.method_1522();
        if (main.method_71639() == null) return;
        if (behind == null) {
            behind = new class_6367("system_behind", main.field_1482, main.field_1481, false);
        }
        if (behind.field_1482 != main.field_1482 || behind.field_1481 != main.field_1481) {
            behind.method_1234(main.field_1482, main.field_1481);
        }
        // asked only becomes true when behind has a texture view to copy into.
        asked = behind.method_71639() != null;
    }

    // Copies the main target into the behind target if one was requested
    public static boolean takeBehind() {
        // A single use: each askBehind allows at most one copy, and the return value tells whether
        // it happened.
        if (!asked) return false;
        asked = false;
        class_276 main = class_310.method_1551().method_1522();
        // Relies on the askBehind that set asked having created behind.
        main.method_68445(behind.method_71639());
        return true;
    }

    public static void blur(class_332 context, float x, float y, float w, float h, float round, float strength, int color, float alpha) {
        // Alpha is clamped into 0..1, so 1.5 becomes 1 and the fourth slot gets 100, which corner
        // turns into 100/127.
        float fade = Math.max(0f, Math.min(1f, alpha));
        if (!copied || scene == null || scene.method_71639() == null) {
            // No copy of the scene to sample, leave a flat pad instead
            rect(context, x, y, w, h, new float[]{round, round, round, round}, dim(color, fade));
            return;
        }
        class_11231 setup = class_11231.method_70900(
                scene.method_71639(), RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        // The fourth vector slot carries the opacity in percent
        submit(context, PipelineRegistry.BLUR_PIPELINE, setup,
                x, y, w, h, new float[]{round, round, round, fade * 100f}, color, strength);
    }

    // Glass panel over the captured scene, falls back to a flat pad without a copy
    public static void glass(class_332 context, float x, float y, float w, float h, float round, float radius, float ratio, int wash, float alpha) {
        float fade = Math.max(0f, Math.min(1f, alpha));
        if (!copied || scene == null || scene.method_71639() == null) {
            rect(context, x, y, w, h, new float[]{round, round, round, round}, dim(wash, fade));
            return;
        }
        class_11231 setup = class_11231.method_70900(
                scene.method_71639(), RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        // ratio 0.3 becomes 30 in the third slot and reaches the shader as 30/127. The lens radius
        // rides in the extra slot.
        submit(context, PipelineRegistry.GLASS_PIPELINE, setup,
                x, y, w, h, new float[]{round, round, ratio * 100f, fade * 100f}, wash, radius);
    }

    public static void glyphGlow(class_332 context, float x, float y, float w, float h, float frost, float sigma, float depth, class_2960 id, int color, float alpha) {
        GpuTextureView tex = class_310.method_1551().method_1531().method_4619(id).method_71659();
        class_11231 setup = class_11231.method_70900(tex, RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        // Third vector slot carries the draw alpha in percent
        float opaque = Math.max(0f, Math.min(1f, alpha));
        // frost and sigma pass through fixed into sixteenths, so sigma 2 becomes 32. depth goes in
        // the extra slot.
        submit(context, PipelineRegistry.TEXT_GLOW_PIPELINE, setup, x, y, w, h, new float[]{frost, sigma, opaque * 100f, 0f}, color, depth);
    }

    // Glass lens over either the behind target or the captured scene
    public static void bubble(class_332 context, float x, float y, float w, float h, float round, float zoom, float ca, float rim, int wash, float alpha, boolean tile) {
        float fade = Math.max(0f, Math.min(1f, alpha));
        // Over the gui the lens reads the behind target if it was requested,
        // otherwise the scene copy; it drops to a flat pad when neither is there
        boolean useBehind = tile && asked;
        class_6367 backdrop = useBehind ? behind : scene;
        // With tile set and asked true the lens needs behind's view. Otherwise it reads scene and
        // also needs copied, so tile alone with asked false still falls back to scene.
        if (!(useBehind || copied) || backdrop == null || backdrop.method_71639() == null) {
            rect(context, x, y, w, h, new float[]{round, round, round, round}, dim(wash, fade));
            return;
        }
        class_11231 setup = class_11231.method_70900(
                backdrop.method_71639(), RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        // A negative rim counts as 0. zoom rides in the extra slot.
        submit(context, PipelineRegistry.BUBBLE_PIPELINE, setup, x, y, w, h, new float[]{round, Math.max(0f, rim) * 100f, ca * 100f, fade * 100f}, wash, zoom);
    }

    // Stair shaped tab filled with the blurred scene, or with a flat wash when
    // there is no copy to sample
    public static void stairFill(class_332 context, float x, float y, float w, float h, float aboveFace, float belowFace, float round, float strength, int wash, float fade) {
        float drawn = Math.max(0f, Math.min(1f, fade));
        // The first two slots become sixteenths through fixed. round goes into the third slot
        // unclamped, unlike fade, which is clamped and scaled to percent.
        float[] params = {aboveFace, belowFace, round, drawn * 100f};
        if (!copied || scene == null || scene.method_71639() == null) {
            // The flat fallback binds no texture, pre-dims wash by the fade and sends 0 as extra,
            // so strength is ignored.
            submit(context, PipelineRegistry.STAIR_PIPELINE, class_11231.method_70899(),
                    x, y, w, h, params, dim(wash, drawn), 0f);
            return;
        }
        class_11231 setup = class_11231.method_70900(
                scene.method_71639(), RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        // Here wash is passed undimmed, and the fade reaches the shader only through the fourth
        // slot.
        submit(context, PipelineRegistry.STAIR_BLUR_PIPELINE, setup,
                x, y, w, h, params, wash, strength);
    }

    // Same stair tab drawn with the glass pipeline over the captured scene
    public static void stairGlass(class_332 context, float x, float y, float w, float h, float aboveFace, float belowFace, float round, float strength, int wash, float fade) {
        float drawn = Math.max(0f, Math.min(1f, fade));
        float[] params = {aboveFace, belowFace, round, drawn * 100f};
        if (!copied || scene == null || scene.method_71639() == null) {
            submit(context, PipelineRegistry.STAIR_PIPELINE, class_11231.method_70899(),
                    x, y, w, h, params, dim(wash, drawn), 0f);
            return;
        }
        class_11231 setup = class_11231.method_70900(
                scene.method_71639(), RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        // Only the pipeline differs from stairFill, and the fallback is identical.
        submit(context, PipelineRegistry.STAIR_GLASS_PIPELINE, setup,
                x, y, w, h, params, wash, strength);
    }

    private static int dim(int color, float alpha) {
        // Only the top byte is scaled. For example 0xFF112233 at 0.5 gives (int)127.5 = 127, so
        // the result is 0x7F112233. Callers clamp alpha into 0..1 first.
        int a = (int)(((color >>> 24) & 0xFF) * alpha);
        return (a << 24) | (color & 0x00FFFFFF);
    }

    // Border following the outline of the stair tab
    public static void stairBorder(class_332 context, float x, float y, float w, float h, float aboveFace, float belowFace, float round, float thickness, int color) {
        // No texture is bound, the fourth slot is 0 and thickness rides in the extra slot.
        submit(context, PipelineRegistry.STAIR_BORDER_PIPELINE, class_11231.method_70899(), x, y, w, h, new float[]{aboveFace, belowFace, round, 0f}, color, thickness);
    }

    private static void submit(class_332 context, RenderPipeline pipeline, class_11231 setup, float x, float y, float w, float h, float[] radius, int color, float extra) {
        // Zero or negative sizes are dropped before any bounds work.
        if (pipeline == null || w <= 0f || h <= 0f) return;
        // Snapshot of the pose at submit time, so the vertex lambda uses that transform even if
        // the context's matrix changes afterwards.
        Matrix3x2f pose = new Matrix3x2f(context.method_51448());
        // Grow the quad a pixel past every edge so the fragment shader can draw
        // the edge fade outside the rectangle
        float pad = 1f / class_310.method_1551().method_22683().method_4495();
        class_8030 bounds = bounds(context, pose, x - pad, y - pad, w + pad * 2f, h + pad * 2f);
        // Returning here avoids queueing states that lie fully outside the scissor.
        if (bounds == null || bounds.comp_1196() <= 0 || bounds.comp_1197() <= 0) return;
        // The corner coordinates become fractions of the unpadded size that run from -u to 1+u.
        // For example w = 100 and pad 0.5 give u = 0.005.
        float u = pad / w;
        float v = pad / h;
        float x0 = x - pad, y0 = y - pad, x1 = x + w + pad, y1 = y + h + pad;

        context.field_59826.method_70919(new GuiState(pipeline, setup, context, bounds, vertices -> {
            // The corners are emitted in a fixed order: top-left, bottom-left, bottom-right,
            // top-right.
            corner(vertices, pose, x0, y0, -u, -v, w, h, radius, color, extra);
            corner(vertices, pose, x0, y1, -u, 1f + v, w, h, radius, color, extra);
            corner(vertices, pose, x1, y1, 1f + u, 1f + v, w, h, radius, color, extra);
            corner(vertices, pose, x1, y0, 1f + u, -v, w, h, radius, color, extra);
        }));
    }

    // Rounded shape with an optional ring thickness; fully transparent colours
    // draw nothing
    public static void shape(class_332 context, float x, float y, float w, float h, float round, float thickness, int color) {
        if (PipelineRegistry.SHAPE_PIPELINE == null || w <= 0f || h <= 0f) return;
        // A zero alpha byte means nothing visible, so nothing is queued.
        if ((color >>> 24) == 0) return;
        float pad = 1f / class_310.method_1551().method_22683().method_4495();
        Matrix3x2f pose = new Matrix3x2f(context.method_51448());
        class_8030 bounds = bounds(context, pose, x - pad, y - pad, w + pad * 2f, h + pad * 2f);
        if (bounds == null || bounds.comp_1196() <= 0 || bounds.comp_1197() <= 0) return;
        // For example w = 20.5 gives 328 sixteenths. A thickness of 0 sends 0.
        int fxW = fixed(w);
        int fxH = fixed(h);
        int fxR = fixed(round);
        int fxT = fixed(thickness);
        float x0 = x - pad;
        float y0 = y - pad;
        float x1 = x + w + pad;
        float y1 = y + h + pad;
        context.field_59826.method_70919(new GuiState(PipelineRegistry.SHAPE_PIPELINE, class_11231.method_70899(), context, bounds, vertices -> {
            // Unlike submit, the local coordinates here are in GUI units measured from the
            // unpadded top-left corner, running from -pad to w + pad.
            shapeVertex(vertices, pose, x0, y0, -pad, -pad, fxW, fxH, fxR, fxT, color);
            shapeVertex(vertices, pose, x0, y1, -pad, h + pad, fxW, fxH, fxR, fxT, color);
            shapeVertex(vertices, pose, x1, y1, w + pad, h + pad, fxW, fxH, fxR, fxT, color);
            shapeVertex(vertices, pose, x1, y0, w + pad, -pad, fxW, fxH, fxR, fxT, color);
        }));
    }

    /**
     * Writes position, colour, the local point, size, then radius and thickness as integer pairs,
     * and zeros in the three-float slot. This is the same attribute order that corner, frostVertex
     * and stroke use.
     */
    private static void shapeVertex(class_4588 vertices, Matrix3x2f pose, float px, float py, float localX, float localY, int fxW, int fxH, int fxR, int fxT, int color) {
        // Applies the affine pose by hand, including the translation column.
        float tx = pose.m00() * px + pose.m10() * py + pose.m20();
        float ty = pose.m01() * px + pose.m11() * py + pose.m21();
        vertices.method_22912(tx, ty, 0.0f)
                .method_39415(color)
                .method_22913(localX, localY)
                .method_60796(fxW, fxH)
                .method_22921(fxR, fxT)
                .method_22914(0f, 0f, 0f);
    }

    // Frosted glass over the captured scene, spread scaled into the vertex.
    // No scene copy means a flat pad of the tint.
    public static void frost(class_332 context, float x, float y, float w, float h, float round, float spread, int tint, float alpha) {
        float fade = Math.max(0f, Math.min(1f, alpha));
        if (!copied || scene == null || scene.method_71639() == null) {
            // The fallback goes through shape rather than rect, so the pad uses the shape
            // pipeline.
            shape(context, x, y, w, h, round, 0f, dim(tint, fade));
            return;
        }
        // This check comes after the fallback, so a missing pipeline or empty size still lets the
        // flat pad draw.
        if (PipelineRegistry.FROST_PIPELINE == null || w <= 0f || h <= 0f) return;
        float pad = 1f / class_310.method_1551().method_22683().method_4495();
        Matrix3x2f pose = new Matrix3x2f(context.method_51448());
        class_8030 bounds = bounds(context, pose, x - pad, y - pad, w + pad * 2f, h + pad * 2f);
        if (bounds == null || bounds.comp_1196() <= 0 || bounds.comp_1197() <= 0) return;
        int fxW = fixed(w);
        int fxH = fixed(h);
        int fxR = fixed(round);
        // Fade in thousandths
        int fxAlpha = Math.round(fade * 1000f);
        // Spread capped at 127 and normalised to 0..1
        float fxSpread = Math.min(spread, 127f) / 127f;
        float x0 = x - pad;
        float y0 = y - pad;
        float x1 = x + w + pad;
        float y1 = y + h + pad;
        class_11231 setup = class_11231.method_70900(
                scene.method_71639(), RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        context.field_59826.method_70919(new GuiState(PipelineRegistry.FROST_PIPELINE, setup, context, bounds, vertices -> {
            frostVertex(vertices, pose, x0, y0, -pad, -pad, fxW, fxH, fxR, fxAlpha, fxSpread, tint);
            frostVertex(vertices, pose, x0, y1, -pad, h + pad, fxW, fxH, fxR, fxAlpha, fxSpread, tint);
            frostVertex(vertices, pose, x1, y1, w + pad, h + pad, fxW, fxH, fxR, fxAlpha, fxSpread, tint);
            frostVertex(vertices, pose, x1, y0, w + pad, -pad, fxW, fxH, fxR, fxAlpha, fxSpread, tint);
        }));
    }

    /**
     * Same layout as shapeVertex, except the second integer pair carries the alpha instead of a
     * thickness and the last float carries the spread.
     */
    private static void frostVertex(class_4588 vertices, Matrix3x2f pose, float px, float py, float localX, float localY, int fxW, int fxH, int fxR, int fxAlpha, float fxSpread, int tint) {
        float tx = pose.m00() * px + pose.m10() * py + pose.m20();
        float ty = pose.m01() * px + pose.m11() * py + pose.m21();
        vertices.method_22912(tx, ty, 0.0f)
                .method_39415(tint)
                .method_22913(localX, localY)
                .method_60796(fxW, fxH)
                .method_22921(fxR, fxAlpha)
                .method_22914(0f, 0f, fxSpread);
    }

    private static int fixed(float value) {
        // Sixteenths of a unit clamped into 0..32000: 2.5 becomes 40, a negative value becomes 0,
        // and anything from 2000 upward caps at 32000.
        return Math.max(0, Math.min(32000, Math.round(value * 16f)));
    }

    // Stroked polyline, two floats per point and one width per point
    public static void line(class_332 context, float[] points, float[] width, int color) {
        // An odd trailing float is ignored, and width needs at least count entries.
        int count = points.length / 2;
        if (PipelineRegistry.LINE_PIPELINE == null || count < 2) return;
        float pad = 1f / class_310.method_1551().method_22683().method_4495();

        // Per point normal out of the neighbouring points, plus the padded
        // bounds the scissor has to cover
        float[] normal = new float[points.length];
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float half = 0f;
        for (int i = 0; i < count; i++) {
            // End points use a one-sided difference to their single neighbour, and interior points
            // use the difference between both neighbours.
            int prev = Math.max(i - 1, 0);
            int next = Math.min(i + 1, count - 1);
            float dx = points[next * 2] - points[prev * 2];
            float dy = points[next * 2 + 1] - points[prev * 2 + 1];
            float length = (float) Math.sqrt(dx * dx + dy * dy);
            // When the neighbours coincide, the direction falls back to +x, which gives normal (0,
            // 1).
            if (length < 1.0e-4f) {
                dx = 1f;
                dy = 0f;
                length = 1f;
            }
            // The direction turned a quarter turn. Points (0,0) and (10,0) give the normal (0, 1).
            normal[i * 2] = -dy / length;
            normal[i * 2 + 1] = dx / length;
            minX = Math.min(minX, points[i * 2]);
            minY = Math.min(minY, points[i * 2 + 1]);
            maxX = Math.max(maxX, points[i * 2]);
            maxY = Math.max(maxY, points[i * 2 + 1]);
            // Despite its name, half holds the largest width. width acts as the offset on each
            // side of the line.
            half = Math.max(half, width[i]);
        }
        float pad2 = half + pad;
        Matrix3x2f pose = new Matrix3x2f(context.method_51448());
        class_8030 bounds = bounds(context, pose, minX - pad2, minY - pad2, (maxX - minX) + pad2 * 2f, (maxY - minY) + pad2 * 2f);
        if (bounds == null || bounds.comp_1196() <= 0 || bounds.comp_1197() <= 0) return;

        context.field_59826.method_70919(new GuiState(PipelineRegistry.LINE_PIPELINE, class_11231.method_70899(), context, bounds, vertices -> {
            // Each segment is its own quad of four vertices, so a polyline of n points gives n-1
            // quads.
            for (int i = 0; i < count - 1; i++) {
                int next = i + 1;
                float outI = width[i] + pad;
                float outN = width[next] + pad;
                float ax = points[i * 2];
                float ay = points[i * 2 + 1];
                float bx = points[next * 2];
                float by = points[next * 2 + 1];
                // Each end sticks out along its own normal, so neighbouring
                // segments overlap at the joints
                stroke(vertices, pose, ax + normal[i * 2] * outI, ay + normal[i * 2 + 1] * outI, outI, width[i], color);
                stroke(vertices, pose, ax - normal[i * 2] * outI, ay - normal[i * 2 + 1] * outI, -outI, width[i], color);
                stroke(vertices, pose, bx - normal[next * 2] * outN, by - normal[next * 2 + 1] * outN, -outN, width[next], color);
                stroke(vertices, pose, bx + normal[next * 2] * outN, by + normal[next * 2 + 1] * outN, outN, width[next], color);
            }
        }));
    }

    /**
     * The size, radius and three-float slots are zeroed, since the line shader only needs colour
     * and the local pair.
     */
    private static void stroke(class_4588 vertices, Matrix3x2f pose, float px, float py, float localX, float localY, int color) {
        float tx = pose.m00() * px + pose.m10() * py + pose.m20();
        float ty = pose.m01() * px + pose.m11() * py + pose.m21();
        vertices.method_22912(tx, ty, 0.0f)
                .method_39415(color)
                .method_22913(localX, localY)
                .method_60796(0, 0)
                .method_22921(0, 0)
                .method_22914(0f, 0f, 0f);
    }

    private static void corner(class_4588 vertices, Matrix3x2f pose, float px, float py, float u, float v, float w, float h, float[] radius, int color, float extra) {
        float tx = pose.m00() * px + pose.m10() * py + pose.m20();
        float ty = pose.m01() * px + pose.m11() * py + pose.m21();
        // u and v are the fractional coordinates from submit, so they run slightly outside 0..1 by
        // the pad.
        vertices.method_22912(tx, ty, 0.0f)
                .method_39415(color)
                .method_22913(u, v)
                // Size and first two radii in sixteenths of a pixel
                .method_60796(fixed(w), fixed(h))
                .method_22921(fixed(radius[0]), fixed(radius[1]))
                .method_22914(radius[2] / 127f, radius[3] / 127f, extra / 127f);
    }

    /**
     * Returns null when the quad lies fully outside the current scissor, and every caller in this
     * class then skips the draw.
     */
    public static class_8030 bounds(class_332 context, Matrix3x2f pose, float x, float y, float w, float h) {
        // One extra pixel of slack, so the anti aliased fringe of a padded
        // quad is not cut by the rounding
        class_8030 local = new class_8030(
                (int) Math.floor(x),
                (int) Math.floor(y),
                (int) Math.ceil(w) + 1,
                (int) Math.ceil(h) + 1
        ).method_71523(pose);
        // With no active scissor, the transformed box is used unclipped.
        class_8030 clip = context.field_44659.method_70863();
        if (clip == null) return local;
        // For x = 10.3 and w = 5.2, the box before the pose starts at 10 and is 7 wide.
        class_8030 intersection = clip.method_49701(local);
        if (intersection == null || intersection.comp_1196() <= 0 || intersection.comp_1197() <= 0) return null;
        return intersection;
    }

}
