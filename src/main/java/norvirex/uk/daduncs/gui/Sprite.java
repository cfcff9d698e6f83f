package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.module.modules.client.ClickGUI;

import net.minecraft.class_2960;

/**
 * A twenty-four frame animation drawn from individual pngs.
 *
 * Playing is one shot: a press runs the frames through once and settles on
 * the still icon.
 */
public final class Sprite {
   private static final int FRAMES = 24;
   private static final long FRAME_MS = 30L;
   private final class_2960 still;
   private final class_2960[] frames = new class_2960[FRAMES];
   /**
    * Negative means not playing.
    */
   private long startedAt = -1L;

   public Sprite(String name) {
      this.still = class_2960.method_60655("system", "textures/gui/" + name + ".png");

      for (int i = 0; i < FRAMES; i++) {
         this.frames[i] = class_2960.method_60655("system", "textures/gui/anim/" + name + "/" + i + ".png");
      }
   }

   public void play() {
      // A press is ignored while animated icons are turned off.
      if (ClickGUI.animatedIcons.getValue()) {
         this.startedAt = System.currentTimeMillis();
      }
   }

   public class_2960 get() {
      if (this.startedAt < 0L || !ClickGUI.animatedIcons.getValue()) {
         return this.still;
      } else {
         // 30 ms per frame, so a full run takes 720 ms before it resets to the still icon.
         int frame = (int)((System.currentTimeMillis() - this.startedAt) / FRAME_MS);
         if (frame >= FRAMES) {
            this.startedAt = -1L;
            return this.still;
         } else {
            return this.frames[frame];
         }
      }
   }
}
