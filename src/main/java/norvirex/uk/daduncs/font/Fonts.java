/*
 * Declares the shared glyph-page font renderers, each built as a static field when the class is
 * first loaded. Eight of them use one typeface at different sizes and styles, and the rest come
 * from other files in the same resource folder. QUICKSAND alone is built through createFromID with
 * three boolean flags, and every other field goes through createStyled with an AWT style.
 */
package norvirex.uk.daduncs.font;

import java.awt.Font;

public final class Fonts {
	/**
	 * Classpath folder for the font files; each field appends a file name to it.
	 */
	private static final String FONT = "/assets/system/font";
	public static GlyphPageFontRenderer QUICKSAND = GlyphPageFontRenderer.createFromID(
			FONT + "/font.ttf", 40, false, false, false);
	public static GlyphPageFontRenderer BOLD = GlyphPageFontRenderer.createStyled(
			FONT + "/unbounded.ttf", 40, Font.BOLD);
	public static GlyphPageFontRenderer LIGHT = GlyphPageFontRenderer.createStyled(
			FONT + "/unbounded.ttf", 26, Font.PLAIN);
	public static GlyphPageFontRenderer TIP = GlyphPageFontRenderer.createStyled(
			FONT + "/unbounded.ttf", 31, Font.PLAIN);
	public static GlyphPageFontRenderer SMALL = GlyphPageFontRenderer.createStyled(
			FONT + "/unbounded.ttf", 18, Font.PLAIN);
	public static GlyphPageFontRenderer SMALLBOLD = GlyphPageFontRenderer.createStyled(
			FONT + "/unbounded.ttf", 20, Font.BOLD);
	public static GlyphPageFontRenderer TITLE = GlyphPageFontRenderer.createStyled(
			FONT + "/unbounded.ttf", 30, Font.BOLD);
	public static GlyphPageFontRenderer MENU = GlyphPageFontRenderer.createStyled(
			FONT + "/unbounded.ttf", 24, Font.BOLD);
	public static GlyphPageFontRenderer TINY = GlyphPageFontRenderer.createStyled(
			FONT + "/unbounded.ttf", 15, Font.PLAIN);
	public static GlyphPageFontRenderer LABEL = GlyphPageFontRenderer.createStyled(
			FONT + "/misans.ttf", 30, Font.PLAIN);
	public static GlyphPageFontRenderer LABEL_MENU = GlyphPageFontRenderer.createStyled(
			FONT + "/misans.ttf", 26, Font.PLAIN);
	public static GlyphPageFontRenderer LABEL_SMALL = GlyphPageFontRenderer.createStyled(
			FONT + "/misans.ttf", 18, Font.PLAIN);

	 /**
	  * These four fields carry their typeface and size in the name, and the suffix matches the
	  * size argument.
	  */
	 public static GlyphPageFontRenderer PRODUCT_SANS_MEDIUM_36 =
				GlyphPageFontRenderer.createStyled(
						FONT + "/product_sans_medium.ttf", 36, Font.PLAIN);
		public static GlyphPageFontRenderer PRODUCT_SANS_MEDIUM_18 =
				GlyphPageFontRenderer.createStyled(
						FONT + "/product_sans_medium.ttf", 18, Font.PLAIN);
		public static GlyphPageFontRenderer PRODUCT_SANS_REGULAR_32 =
				GlyphPageFontRenderer.createStyled(
						FONT + "/product_sans_regular.ttf", 32, Font.PLAIN);
		public static GlyphPageFontRenderer PRODUCT_SANS_REGULAR_16 =
				GlyphPageFontRenderer.createStyled(
						FONT + "/product_sans_regular.ttf", 16, Font.PLAIN);

	/**
	 * Calling this only touches the class, so every renderer above is built at this call and not
	 * at its first use.
	 */
	public static void preload() {
		// all static font fields construct on first class-touch; nothing else to warm up.
	}
}
