/*
 * Draws text from a glyph-page atlas as textured quads starting at the matrix origin. Each glyph
 * is shaded with two colors, and animation values are packed into its vertices for a custom
 * pipeline. width and draw advance by each glyph's width minus PAD, so measured and drawn text
 * match. A render layer is built once per atlas texture and cached. vanilla and vanillaWidth use
 * the game's own text renderer instead.
 */
package norvirex.uk.daduncs.font;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.mixin.RenderLayerAccessor;
import norvirex.uk.daduncs.render.renderers.pipeline.PipelineInitializer;
import norvirex.uk.daduncs.render.renderers.pipeline.PipelineRegistry;
import norvirex.uk.daduncs.utils.RenderUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

public final class WorldFont {
	/**
	 * This amount is subtracted from each glyph's width when advancing, so neighbouring cells
	 * overlap. width and draw must use the same value.
	 */
	private static final float PAD = 8.0F;
	private static final Map<class_2960, class_1921> layers = new HashMap<>();

	private WorldFont() {
	}

	/**
	 * Two glyphs of width 20 measure (20-8)+(20-8)=24, and characters with no glyph add nothing.
	 */
	public static float width(GlyphPageFontRenderer font, CharSequence text) {
		GlyphPage page = font.page();
		float w = 0.0F;
		for (int i = 0; i < text.length(); i++) {
			GlyphPage.Glyph g = page.glyph(text.charAt(i));
			if (g != null) {
				w += g.getWidth() - PAD;
			}
		}
		return w;
	}

	// draws through the vanilla text renderer at full brightness, without the glyph effects
	public static void vanilla(class_4587 matrices, CharSequence text, int color) {
		try (var allocator = new class_9799(2048)) {
			var immediate = class_4597.method_22991(allocator);
			norvirex.uk.daduncs.System.mc.field_1772.method_27521(text.toString(), 0.0F, 0.0F, color, false,
					matrices.method_23760().method_23761(), immediate, class_327.class_6415.field_33993, 0, 0xF000F0);
			immediate.method_22993();
		}
	}

	public static float vanillaWidth(CharSequence text) {
		return norvirex.uk.daduncs.System.mc.field_1772.method_1727(text.toString());
	}

	public static float height(GlyphPageFontRenderer font) {
		return font.page().getMaxFontHeight();
	}

	// text starts at the matrix origin and runs along +x
	public static void draw(
			GlyphPageFontRenderer font,
			class_4587 matrices,
			CharSequence text,
			int hot,
			int cold,
			float wave,
			float intro,
			float glow,
			float boom) {
		GlyphPage page = font.page();
		class_2960 tex = page.texture();
		if (tex == null || text.isEmpty()) {
			return;
		}

		Matrix4f matrix = new Matrix4f(matrices.method_23760().method_23761());
		float atlas = page.atlas();
		// The width is clamped to at least 1 so the u fractions below never divide by zero, for
		// example when every glyph is narrower than PAD.
		float total = Math.max(1.0F, width(font, text));
		int len = text.length();
		RenderUtils.drawLayer(layer(tex), buffer -> {
			float x = 0.0F;
			for (int i = 0; i < len; i++) {
				GlyphPage.Glyph g = page.glyph(text.charAt(i));
				if (g == null) {
					continue;
				}
				// u0 and u1 are the glyph's edges as fractions of the string width, and they pick
				// the shade and animation lag. For two glyphs of width 20 (total 24), the second
				// starts at x=12, giving u0=0.5 and u1=32/24≈1.33.
				float u0 = x / total;
				float u1 = (x + g.getWidth()) / total;
				quad(
						buffer,
						matrix,
						x,
						g,
						atlas,
						shade(hot, cold, u0, wave),
						shade(hot, cold, u1, wave),
						ramp(intro, u0, 0.35F),
						ramp(glow, u0, 0.55F),
						boom);
				x += g.getWidth() - PAD;
			}
		});
	}

	// two colors washing left to right; the wave rides the phase so it drifts across
	private static int shade(int hot, int cold, float position, float wave) {
		// With position 0 and wave 0, t is 0.5; with position 0.3125 and wave 0, the phase is
		// pi/2, so t is 1.
		float t = (float) (0.5 + 0.5 * Math.sin((position * 0.8F + wave) * Math.PI * 2.0));
		return Theme.lerp(hot, cold, t);
	}

	// clamped left-to-right ramp; later glyphs lag behind by the given fraction
	private static float ramp(float progress, float position, float spread) {
		// With spread 0.35 and progress 0.5, position 0 gives about 0.77 and position 1 gives
		// about 0.23. Both reach 1 when progress reaches 1.
		float q = (progress - position * spread) / (1.0F - spread);
		return Math.max(0.0F, Math.min(1.0F, q));
	}

	private static void quad(
			class_4588 buffer,
			Matrix4f matrix,
			float advance,
			GlyphPage.Glyph g,
			float atlas,
			int topLeft,
			int topRight,
			float intro,
			float glow,
			float boom) {
		float w = g.getWidth();
		float h = g.getHeight();
		float u0 = g.getX() / atlas;
		float v0 = g.getY() / atlas;
		float u1 = (g.getX() + w) / atlas;
		float v1 = (g.getY() + h) / atlas;
		// The two left corners take the left shade and the two right corners the right shade, so
		// color blends across each glyph. The corner at y=h uses v0, and y=0 uses v1.
		corner(buffer, matrix, advance, h, u0, v0, topLeft, g, intro, glow, boom);
		corner(buffer, matrix, advance, 0.0F, u0, v1, topLeft, g, intro, glow, boom);
		corner(buffer, matrix, advance + w, 0.0F, u1, v1, topRight, g, intro, glow, boom);
		corner(buffer, matrix, advance + w, h, u1, v0, topRight, g, intro, glow, boom);
	}

	private static void corner(
			class_4588 buffer,
			Matrix4f matrix,
			float x,
			float y,
			float u,
			float v,
			int color,
			GlyphPage.Glyph g,
			float intro,
			float glow,
			float boom) {
		// Besides position, color and atlas UV, each vertex carries the glyph's atlas position,
		// intro and glow rounded to 0..100, and width, height and boom divided by 127.
		buffer.method_22918(matrix, x, y, 0.0F)
				.method_39415(color)
				.method_22913(u, v)
				.method_60796(g.getX(), g.getY())
				.method_22921(Math.round(intro * 100.0F), Math.round(glow * 100.0F))
				.method_22914(
						g.getWidth() / 127.0F,
						g.getHeight() / 127.0F,
						boom / 127.0F);
	}

	private static class_1921 layer(class_2960 tex) {
		// Pipelines are initialized first; each new layer binds its atlas as Sampler0 on the
		// lyrics pipeline.
		PipelineInitializer.init();
		return layers.computeIfAbsent(
				tex,
				id -> RenderLayerAccessor.invokeOf(
						"system_world_text",
						class_12247.method_75927(PipelineRegistry.LYRICS_PIPELINE)
								.method_75934("Sampler0", id)
								.method_75937()
								.method_75929(4096)
								.method_75938()));
	}

}
