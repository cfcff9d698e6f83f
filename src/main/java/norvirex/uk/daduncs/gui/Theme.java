/*
 * Holds the GUI palette as ARGB ints and the helpers that fade and blend them. accent and
 * secondary are mutable statics, so knob() follows any change to them.
 */
package norvirex.uk.daduncs.gui;

public final class Theme {
   public static int accent = -3627651;
   public static int secondary = -1;
   public static final int surface = -870704614;
   public static final int card = -619572718;
   public static final int cardHover = -619375339;
   public static final int field = -1287634874;
   public static final int text = -986896;
   public static final int muted = -7697778;
   public static final int off = 1509949439;
   public static final int divider = 536870911;
   public static final float BLUR = 57.0F;
   public static final float SHEEN = 0.55F;
   public static final float CARD_ROUND = 19.0F;
   public static final float PANEL_ROUND = 12.0F;
   public static final float SEARCH_ROUND = 18.0F;
   public static final int slot = -619572718;

   /**
    * Blends 45% of the way from accent to secondary.
    */
   public static int knob() {
      return lerp(accent, secondary, 0.45F);
   }

   public static int fade(int color, float alpha) {
      // Scales only the alpha byte by alpha clamped to 0..1, keeping RGB; for example, alpha byte
      // 255 at 0.5 gives 127.
      int a = (int)((color >>> 24 & 0xFF) * Math.max(0.0F, Math.min(1.0F, alpha)));
      return a << 24 | color & 16777215;
   }

   /**
    * Interpolates each channel separately with progress clamped to 0..1, truncating the result.
    * For example, a channel going from 0 to 255 at 0.45 gives 114.
    */
   public static int lerp(int from, int to, float progress) {
      float p = Math.max(0.0F, Math.min(1.0F, progress));
      // Uses >>> so the alpha byte is read unsigned even when the colour int is negative.
      int a = (int)((from >>> 24 & 0xFF) + ((to >>> 24 & 0xFF) - (from >>> 24 & 0xFF)) * p);
      int r = (int)((from >> 16 & 0xFF) + ((to >> 16 & 0xFF) - (from >> 16 & 0xFF)) * p);
      int g = (int)((from >> 8 & 0xFF) + ((to >> 8 & 0xFF) - (from >> 8 & 0xFF)) * p);
      int b = (int)((from & 255) + ((to & 255) - (from & 255)) * p);
      return a << 24 | r << 16 | g << 8 | b;
   }

   private Theme() {
   }
}
