/*
 * Draws one setting as a labelled row and turns mouse and keyboard input into changes on that
 * setting. render picks a widget by the setting's runtime type. For number and range settings it
 * also stores the track position and width in fields that click and drag later read to map the
 * mouse to a value, so a row must be rendered before it can answer a click. click first clears
 * focus and key listening, then toggles, cycles, opens the picker, starts text focus, starts key
 * listening or begins a drag. drag keeps updating the value until release. type and backspace act
 * only while a string row is focused; pressed and mousePressed act only while a bind row is
 * listening.
 */
package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.module.setting.string;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * A single setting rendered inside a panel, plus its input state.
 */
public final class Row {
   /**
    * Returned by height(), which click() uses for hit testing.
    */
   public static final int HEIGHT = 26;
   /**
    * Widest slider track in pixels; fit never makes the track longer than this.
    */
   private static final int TRACK = 96;
   private static final int KNOB = 6;
   /**
    * Narrowest slider track; fit keeps this width even when the label leaves less room.
    */
   private static final int MIN_TRACK = 44;
   /**
    * Fixed for the life of the row; every render and input branch dispatches on its runtime type.
    */
   private final Setting<?> setting;
   /**
    * Animated 0..1 position of a number's knob, or of a range's low knob, along the track; knobMax
    * does the same for a range's high knob.
    */
   private final Anim knob = new Anim(0.0F, 7.0F);
   private final Anim knobMax = new Anim(0.0F, 7.0F);
   /**
    * Adds up to 5 px to the knob size while that knob is dragged; grabMax does the same for the
    * high knob.
    */
   private final Anim grab = new Anim(0.0F, 5.0F);
   private final Anim grabMax = new Anim(0.0F, 5.0F);
   private final Anim flip = new Anim(0.0F, 2.8F, 16.0F);
   /**
    * Size factor for the selected mode dot; it is snapped to 0 on each cycle and retargeted to 1
    * in render, so the dot regrows.
    */
   private final Anim dot = new Anim(0.0F, 3.5F);
   private boolean dragging;
   /**
    * Tells which range knob a drag moves; number rows never set it, so it stays false for them.
    */
   private boolean draggingMax;
   private boolean focused;
   /**
    * While true, the next key or mouse button is captured into the bind.
    */
   private boolean listening;
   private boolean hovered;
   /**
    * Saved by render so the per-type draw helpers can fade their colours without taking it as a
    * parameter.
    */
   private float alpha = 1.0F;

   /**
    * Snaps the animations to the current state so the first frame shows the real toggle state and
    * a full-size mode dot, instead of animating in from zero.
    */
   public Row(Setting<?> setting) {
      this.setting = setting;
      if (setting instanceof bool b) {
         this.flip.snap(b.getValue() ? 1.0F : 0.0F);
      }

      if (setting instanceof mode) {
         this.dot.snap(1.0F);
      }
   }

   public Setting<?> getSetting() {
      return this.setting;
   }

   public boolean isHovered() {
      return this.hovered;
   }

   public int height() {
      return HEIGHT;
   }

   public boolean focused() {
      return this.focused;
   }

   public boolean listening() {
      return this.listening;
   }

   /**
    * track and trackLeft are set by fit during render and reused by click and drag. room is the x
    * just past the label plus 8 px, the leftmost point that sliders and the text field may use.
    */
   private int track = TRACK;
   private int trackLeft;
   private int room;

   public void render(class_332 ctx, int x, int y, int right, int mouseX, int mouseY, float delta, float alpha) {
      this.alpha = alpha;
      this.room = x + TextRenderer.lightWidth(this.setting.getName()) + 8;
      // Both bounds are inclusive, so the hover area is HEIGHT + 1 pixel rows tall.
      this.hovered = mouseX >= x && mouseX <= right && mouseY >= y && mouseY <= y + HEIGHT;
      this.knob.update(delta);
      this.knobMax.update(delta);
      // Only the knob actually being dragged grows; for a number row draggingMax is false, so grab
      // follows dragging.
      this.grab.to(this.dragging && !this.draggingMax ? 1.0F : 0.0F);
      this.grabMax.to(this.dragging && this.draggingMax ? 1.0F : 0.0F);
      this.grab.update(delta);
      this.grabMax.update(delta);
      this.flip.update(delta);
      this.dot.update(delta);
      TextRenderer.drawLight(this.setting.getName(), ctx, x, y + 9, Theme.fade(Theme.text, alpha));
      // The tag draws as a 13 px pill centred at y + 13, just after the name. Hovering it only
      // brightens the fill; click does not check it.
      if (this.setting.getTag() != null) {
         int bw = TextRenderer.tinyWidth(this.setting.getTag()) + 10;
         int bx = x + TextRenderer.lightWidth(this.setting.getName()) + 6;
         boolean over = mouseX >= bx && mouseX <= bx + bw && mouseY >= y + 13.0F - 6.5F && mouseY <= y + 13.0F + 6.5F;
         float f = over ? 0.38F : 0.22F;
         Render2D.drawRoundRect(ctx, bx, y + 13.0F - 6.5F, bw, 13.0F, 6.5F, Theme.fade(Theme.accent, alpha * f));
         TextRenderer.drawTiny(this.setting.getTag(), ctx, bx + 5, y + 13 - 1, Theme.fade(Theme.accent, alpha));
      }

      // A setting of none of these types gets only its label and tag.
      if (this.setting instanceof number n) {
         this.renderNumber(ctx, n, right, y);
      } else if (this.setting instanceof bool b) {
         this.renderBool(ctx, b, right, y);
      } else if (this.setting instanceof string s) {
         this.renderString(ctx, s, right, y);
      } else if (this.setting instanceof mode<?> m) {
         this.renderMode(ctx, m, right, y);
      } else if (this.setting instanceof range r) {
         this.renderRange(ctx, r, right, y);
      } else if (this.setting instanceof bind k) {
         this.renderBind(ctx, k, right, y);
      } else if (this.setting instanceof colour c) {
         this.renderColour(ctx, c, right, y);
      }
   }

   /**
    * A 16 px round swatch whose right edge sits 15 px in from right, centred vertically in the
    * row.
    */
   private void renderColour(class_332 ctx, colour c, int right, int y) {
      int sz = 16;
      int sx = right - sz - 15;
      int sy = y + (HEIGHT - sz) / 2;
      Render2D.drawRoundRect(ctx, sx, sy, sz, sz, sz / 2.0F, Theme.fade(c.getValue(), this.alpha));
      Render2D.drawRoundOutline(ctx, sx, sy, sz, sz, sz / 2.0F, 1.0F, Theme.fade(Theme.off, this.alpha));
   }

   private void renderNumber(class_332 ctx, number n, int right, int y) {
      // Reserves 34 px for the value text plus a 10 px gap; for example, right 300 gives end 256.
      this.fit(right - 34 - 10);
      int ty = y + 11;
      this.knob.to(span(n.getValue(), n.getMin(), n.getMax()));
      Render2D.drawRoundRect(ctx, this.trackLeft, ty, this.track, 4.0F, 2.0F, Theme.fade(Theme.off, this.alpha));
      Render2D.drawRoundRect(ctx, this.trackLeft, ty - 1, this.track * this.knob.get(), 6.0F, 3.0F, Theme.fade(Theme.accent, this.alpha));
      // The knob grows from 6 px to 11 px as grab reaches 1.
      float r = KNOB + this.grab.get() * 5.0F;
      Render2D.drawRoundRect(ctx, this.trackLeft + this.track * this.knob.get() - r / 2.0F, ty + 2.0F - r / 2.0F, r, r, r / 2.0F, Theme.fade(Theme.knob(), this.alpha));
      String text = format(n.getValue(), n.getIncrement());
      // Text wider than 30 px falls back to the small font so it fits the reserved space.
      if (TextRenderer.lightWidth(text) > 30) {
         TextRenderer.drawSmall(text, ctx, right - 34, y + 10, Theme.fade(Theme.text, this.alpha));
      } else {
         TextRenderer.drawLight(text, ctx, right - 34, y + 9, Theme.fade(Theme.text, this.alpha));
      }
   }

   /**
    * Right-aligns the track at end and clamps its width to MIN_TRACK..TRACK. With end 256: room
    * 120 gives min(96, 136) = 96, so trackLeft is 160; room 200 gives 56, so trackLeft is 200.
    */
   private void fit(int end) {
      this.track = Math.max(MIN_TRACK, Math.min(TRACK, end - this.room));
      this.trackLeft = end - this.track;
   }

   private void renderBool(class_332 ctx, bool b, int right, int y) {
      this.flip.to(b.getValue() ? 1.0F : 0.0F);
      int w = 16;
      int h = 16;
      int sx = right - w - 15;
      int sy = y + (HEIGHT - h) / 2;
      Render2D.drawRoundRect(ctx, sx, sy, w, h, h / 2.0F, Theme.fade(Theme.off, this.alpha));
      // The accent dot is up to 12 px across, scaled by flip; below 0.2 px it is skipped.
      float dr = 12.0F * this.flip.overshoot();
      if (dr > 0.2F) {
         Render2D.drawRoundRect(ctx, sx + 8.0F - dr / 2.0F, sy + 8.0F - dr / 2.0F, dr, dr, dr / 2.0F, Theme.fade(Theme.accent, this.alpha));
      }
   }

   private void renderString(class_332 ctx, string s, int right, int y) {
      String val = s.getValue() == null ? "" : s.getValue();
      // The field starts at most 182 px left of right, but never left of room.
      int left = Math.max(right - 182, this.room);
      int w = right - 6 - left;
      Render2D.drawRoundRect(ctx, left, y + 4, w, 19.0F, 6.0F, Theme.fade(Theme.field, this.alpha));
      String shown = val;

      // Drops characters from the front until the text fits w - 16, so the end, where typing
      // happens, stays visible; it stops at an empty string.
      while (TextRenderer.lightWidth(shown) > w - 16 && !shown.isEmpty()) {
         shown = shown.substring(1);
      }

      TextRenderer.drawLight(shown, ctx, left + 6, y + 10, Theme.fade(Theme.accent, this.alpha));
      // The cursor sits just after the visible text and shows only in the on half of blink.
      if (this.focused && blink()) {
         Render2D.drawRoundRect(ctx, left + 8 + TextRenderer.lightWidth(shown), y + 7, 1.0F, 13.0F, 0.5F, Theme.fade(Theme.accent, this.alpha));
      }
   }

   private void renderMode(class_332 ctx, mode<?> m, int right, int y) {
      String label = m.getMode().name().replace("_", " ");
      int count = m.getMode().getDeclaringClass().getEnumConstants().length;
      // One 9 px slot per enum constant plus the label. With 3 constants, the grey dots sit at
      // left + 7, 16 and 25, and the label at left + 40.
      int pillW = TextRenderer.smallBoldWidth(label) + count * 9 + 20;
      int left = right - pillW;
      Render2D.drawRoundRect(ctx, left, y + 4, pillW, 19.0F, 9.5F, Theme.fade(Theme.field, this.alpha));
      this.dot.to(1.0F);

      for (int i = 0; i < count; i++) {
         Render2D.drawRoundRect(ctx, left + 7 + i * 9, y + 10.5F, 6.0F, 6.0F, 3.0F, Theme.fade(Theme.off, this.alpha));
      }

      float br = 8.0F * this.dot.overshoot();
      // The accent dot is centred at left + 10 + index * 9 and y + 13.5, which is the centre of
      // the grey dot for the current index.
      Render2D.drawRoundRect(ctx, left + 10 + m.getModeIndex() * 9.0F - br / 2.0F, y + 13.5F - br / 2.0F, br, br, br / 2.0F, Theme.fade(Theme.accent, this.alpha));
      TextRenderer.drawSmallBold(label, ctx, left + 13 + count * 9, y + 11, Theme.fade(Theme.text, this.alpha));
   }

   private void renderRange(class_332 ctx, range r, int right, int y) {
      // Reserves 78 px for the "low - high" text plus a 6 px gap.
      this.fit(right - 78 - 6);
      int ty = y + 11;
      this.knob.to(span(r.getMinValue(), r.getMin(), r.getMax()));
      this.knobMax.to(span(r.getMaxValue(), r.getMin(), r.getMax()));
      float lx = this.track * this.knob.get();
      float rx = this.track * this.knobMax.get();
      float rl = KNOB + this.grab.get() * 5.0F;
      float rm = KNOB + this.grabMax.get() * 5.0F;
      Render2D.drawRoundRect(ctx, this.trackLeft, ty, this.track, 4.0F, 2.0F, Theme.fade(Theme.off, this.alpha));
      // The fill runs between the two knobs; max keeps its width from going negative while the
      // animated knobs cross.
      Render2D.drawRoundRect(ctx, this.trackLeft + lx, ty - 1, Math.max(0.0F, rx - lx), 6.0F, 3.0F, Theme.fade(Theme.accent, this.alpha));
      Render2D.drawRoundRect(ctx, this.trackLeft + lx - rl / 2.0F, ty + 2.0F - rl / 2.0F, rl, rl, rl / 2.0F, Theme.fade(Theme.knob(), this.alpha));
      Render2D.drawRoundRect(ctx, this.trackLeft + rx - rm / 2.0F, ty + 2.0F - rm / 2.0F, rm, rm, rm / 2.0F, Theme.fade(Theme.knob(), this.alpha));
      TextRenderer.drawLight(format(r.getMinValue(), r.getIncrement()) + " - " + format(r.getMaxValue(), r.getIncrement()), ctx, right - 78, y + 9, Theme.fade(Theme.text, this.alpha));
   }

   private void renderBind(class_332 ctx, bind k, int right, int y) {
      String label = this.listening ? "..." : k.getKeyName();
      // The pill is at least 34 px wide and shows "..." while waiting for a key; the label is
      // centred in it.
      int pillW = Math.max(34, TextRenderer.smallBoldWidth(label) + 16);
      int left = right - pillW;
      Render2D.drawRoundRect(ctx, left, y + 4, pillW, 19.0F, 6.0F, Theme.fade(Theme.field, this.alpha));
      TextRenderer.drawSmallBold(label, ctx, left + (pillW - TextRenderer.smallBoldWidth(label)) / 2, y + 11, Theme.fade(this.listening ? Theme.accent : Theme.text, this.alpha));
   }

   /**
    * Every row that receives the call loses focus and listening, even on a miss, so clicking
    * elsewhere ends text entry or key capture. It returns true only for a left click inside the
    * row on a handled type.
    */
   public boolean click(int x, int y, int right, int mouseX, int mouseY, int button) {
      this.focused = false;
      this.listening = false;
      if (mouseX >= x && mouseX <= right && mouseY >= y && mouseY <= y + this.height()) {
         if (button != 0) {
            return false;
         } else {
            if (this.setting instanceof bool b) {
               b.toggle();
               Sounds.play(Sounds.TOGGLE);
            } else if (this.setting instanceof colour c) {
               // Anchors the picker at the row's horizontal middle and vertical centre.
               Picker.open(c, (x + right) / 2, y + 13);
               Sounds.play(Sounds.CLICK);
            } else if (this.setting instanceof mode<?> m) {
               m.cycle();
               this.dot.snap(0.0F);
               Sounds.play(Sounds.CLICK);
            } else if (this.setting instanceof string) {
               this.focused = true;
               Sounds.play(Sounds.CLICK);
            } else if (this.setting instanceof bind) {
               this.listening = true;
               Sounds.play(Sounds.CLICK);
            } else if (this.setting instanceof number) {
               this.dragging = true;
               Sounds.play(Sounds.SCROLL, 0.5F);
               // Calls drag at once so the click position itself sets the value.
               this.drag(right, mouseX, mouseY);
            } else {
               if (!(this.setting instanceof range rg)) {
                  return false;
               }

               // Maps the click onto the track from the last render, clamped to 0..1, to choose
               // which knob to move.
               float pos = clamp((float)(mouseX - this.trackLeft) / this.track);
               float lo = span(rg.getMinValue(), rg.getMin(), rg.getMax());
               float hi = span(rg.getMaxValue(), rg.getMin(), rg.getMax());
               // When the knobs coincide, or the span is zero so both are 0, the high knob moves
               // only for clicks at or right of them. For example, with lo = hi = 0.5, a click at
               // 0.7 moves the high knob and one at 0.3 moves the low knob.
               if (lo >= hi) {
                  this.draggingMax = pos >= hi;
               } else {
                  // Otherwise the nearer knob moves, and ties go to the high knob.
                  this.draggingMax = Math.abs(pos - hi) <= Math.abs(pos - lo);
               }

               this.dragging = true;
               Sounds.play(Sounds.SCROLL, 0.5F);
               this.drag(right, mouseX, mouseY);
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Maps mouseX linearly onto min..max. For example, min 0, max 10 and a fraction of 0.3 give
    * 3.0. A scroll sound plays only when the value actually changes.
    */
   public void drag(int right, int mouseX, int mouseY) {
      if (this.dragging) {
         double before = this.current();
         if (this.setting instanceof number n) {
            float f = clamp((float)(mouseX - this.trackLeft) / this.track);
            n.setValue(n.getMin() + f * (n.getMax() - n.getMin()));
         }

         if (this.setting instanceof range rg) {
            float f = clamp((float)(mouseX - this.trackLeft) / this.track);
            double v = rg.getMin() + f * (rg.getMax() - rg.getMin());
            // When one knob crosses the other, the other is set to the same value first, so the
            // low end never passes the high end.
            if (this.draggingMax) {
               if (v < rg.getMinValue()) {
                  rg.setMinValue(v);
               }

               rg.setMaxValue(v);
            } else {
               if (v > rg.getMaxValue()) {
                  rg.setMaxValue(v);
               }

               rg.setMinValue(v);
            }
         }

         if (this.current() != before) {
            Sounds.play(Sounds.SCROLL, 0.35F);
         }
      }
   }

   /**
    * Gives the value of the knob being moved, so drag can detect a change; other setting types
    * give 0.
    */
   private double current() {
      if (this.setting instanceof number n) {
         return n.getValue();
      } else {
         return this.setting instanceof range rg ? (this.draggingMax ? rg.getMaxValue() : rg.getMinValue()) : 0.0;
      }
   }

   /**
    * Leaves draggingMax as is; the next range click chooses it again.
    */
   public void release() {
      this.dragging = false;
   }

   public boolean type(String text) {
      if (this.focused && this.setting instanceof string s) {
         String val = s.getValue() == null ? "" : s.getValue();
         s.setValue(val + text);
         Sounds.play(Sounds.KEYPRESS, 0.6F);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns true even on an empty value, so the key is consumed while the field is focused.
    */
   public boolean backspace() {
      if (this.focused && this.setting instanceof string s) {
         String val = s.getValue() == null ? "" : s.getValue();
         if (!val.isEmpty()) {
            s.setValue(val.substring(0, val.length() - 1));
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns true to consume the key only while this bind row is listening.
    */
   public boolean pressed(int key) {
      if (this.listening && this.setting instanceof bind k) {
         // Escape clears the bind to -1; ignored keys end listening without changing the bind.
         if (key == GLFW.GLFW_KEY_ESCAPE) {
            k.setKey(-1);
         } else if (!k.shouldIgnoreKey(key)) {
            k.setKey(key);
         }

         this.listening = false;
         Sounds.play(Sounds.CLICK);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Stores the mouse button number through the same setKey used for keyboard keys, without the
    * ignore check.
    */
   public boolean mousePressed(int button) {
      if (this.listening && this.setting instanceof bind k) {
         k.setKey(button);
         this.listening = false;
         Sounds.play(Sounds.CLICK);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Alternates every 500 ms of wall-clock time, so all focused fields blink in step.
    */
   public static boolean blink() {
      return System.currentTimeMillis() / 500L % 2L == 0L;
   }

   /**
    * Gives the fraction of value within min..max, clamped to 0..1; a zero-width span gives 0. For
    * example, 15 in 10..30 gives 0.25.
    */
   private static float span(double value, double min, double max) {
      return max - min == 0.0 ? 0.0F : clamp((float)((value - min) / (max - min)));
   }

   private static float clamp(float x) {
      return Math.max(0.0F, Math.min(1.0F, x));
   }

   /**
    * Whole values with a step of 1 or more print without decimals; others are rounded to two
    * places. For example, 7.0 with step 1 gives "7", 7.0 with step 0.5 gives "7.0", and 3.14159
    * gives "3.14".
    */
   private static String format(double value, double step) {
      return step >= 1.0 && value == Math.floor(value) ? String.valueOf((int)value) : String.valueOf(Math.round(value * 100.0) / 100.0);
   }
}
