/*
 * Draws the client label as a scalable HUD element whose position and hit box come from HudEditor,
 * which also holds the scale push and pop around each draw. Each HUD frame moves the shared
 * `drift` phase forward, and both styles colour the letters from it, so the colour sweeps across
 * the label. V2 draws a rounded pill holding the label, a thin divider and the current fps. V1
 * draws the label letter by letter in bold, with an optional glow under each letter.
 */
package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.gui.Frame;
import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.TextRenderer;

import net.minecraft.class_332;

public final class Watermark extends norvirex.uk.daduncs.module.Module implements HudListener {

    private static final CharSequence LABEL = EncryptedString.of("VEXL GG");

    public enum Style { V1, V2 }

    private final mode<Style> style = new mode<>(EncryptedString.of("Style"), Style.V2, Style.class);
    private final number size = new number(EncryptedString.of("Size"), 50, 200, 100, 5);
    private final number glow = new number(EncryptedString.of("Glow"), 0, 10, 10, 1);
    private final number speed = new number(EncryptedString.of("Speed"), 1, 20, 20, 1);

    /**
     * Colour phase in [0, 1). Both styles read it, and the `% 1f` on each update keeps it in
     * range.
     */
    private float drift;

    public Watermark() {
        super(EncryptedString.of("Watermark"), EncryptedString.of("Shows the client name"), -1, Category.RENDER);
        addSettings(style, size, glow, speed);
        HudEditor.register(this);
    }

    @Override
    public void onEnable() {
        eventManager.add(HudListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        super.onDisable();
    }

    @Override
    public void onRenderHud(final HudListener.HudEvent event) {
        class_332 context = event.context;
        int x = HudEditor.x(this, 8);
        int y = HudEditor.y(this, 8);
        HudEditor.push(context, size.getValueFloat() / 100f, x, y);
        // Per frame this adds delta × speed × 0.02, so at speed 20 each unit of `Frame.delta()`
        // adds 0.4. The phase wraps to 0 once the sum reaches 1.
        drift = (drift + Frame.delta() * (float) speed.getValue() * 0.02f) % 1f;

        if (style.isMode(Style.V2)) {
            renderPill(context, x, y);
            // The pop must happen before the early return so that the scale pushed above stays
            // balanced.
            HudEditor.pop(context);
            return;
        }

        int width = TextRenderer.boldWidth(LABEL);
        int tall = TextRenderer.boldHeight();
        // The editor hit box starts 7 pixels below the anchor, while the letters are drawn at y +
        // 15.
        HudEditor.bounds(this, x, y + 7, width, tall);

        int cursor = x;
        for (int i = 0; i < LABEL.length(); i++) {
            String letter = String.valueOf(LABEL.charAt(i));
            // The letter's fraction along the label plus the drift gives a phase, and the next
            // line turns it into a 0→1→0 triangle. With 10 letters, i = 2 and drift 0.15, the
            // phase is 0.35 and `lit` is 0.7.
            float wave = ((float) i / LABEL.length() + drift) % 1f;
            float lit = wave < 0.5f ? wave * 2f : (1f - wave) * 2f;
            int colour = Theme.lerp(Theme.accent, Theme.text, lit);
            float spread = glow.getValueFloat();
            // The glow is skipped when the setting is 0. Its alpha runs from 0.35 to 0.8 with
            // `lit`, its radius is spread × 4 (40 at glow 10), and it is drawn before the letter
            // so that it sits underneath.
            if (spread > 0) TextRenderer.drawBoldGlow(letter, context, cursor, y + 15,
                    Theme.fade(colour, 0.35f + 0.45f * lit), spread * 4f);
            TextRenderer.drawBold(letter, context, cursor, y + 15, colour);
            cursor += TextRenderer.boldWidth(letter);
        }
        HudEditor.pop(context);
    }

    private void renderPill(class_332 context, int x, int y) {
        String fps = mc.method_47599() + " fps";
        int name = TextRenderer.menuWidth(LABEL);
        int width = 8 + name + 6 + 1 + 6 + TextRenderer.smallWidth(fps) + 8;
        int tall = 20;
        HudEditor.bounds(this, x, y, width, tall);

        if (ClickGUI.hudGlass.getValue()) {
            // A corner radius of tall / 2 (10) gives the 20-high pill fully rounded ends. The
            // ClickGUI glass setting chooses between the bubble and the blurred surface.
            Render2D.drawBubble(context, x, y, width, tall, tall / 2f, Theme.SHEEN, 7f, 0.35f, 0x66101010, 1f);
        } else {
            Render2D.drawGlassRoundRect(context, x, y, width, tall, tall / 2f, Theme.SHEEN, Theme.BLUR, Theme.surface, 1f);
        }

        int cursor = x + 8;
        for (int i = 0; i < LABEL.length(); i++) {
            String letter = String.valueOf(LABEL.charAt(i));
            float wave = ((float) i / LABEL.length() + drift) % 1f;
            // This is the same triangle wave as V1, but it blends the accent colour toward the
            // secondary colour rather than the text colour.
            int colour = Theme.lerp(Theme.accent, Theme.secondary, wave < 0.5f ? wave * 2f : (1f - wave) * 2f);
            TextRenderer.drawMenu(letter, context, cursor, y + tall / 2 - 2, colour);
            cursor += TextRenderer.menuWidth(letter);
        }

        Render2D.drawRoundRect(context, x + 8 + name + 6, y + 6, 1f, 8f, 0.5f, Theme.fade(Theme.divider, 0.8f));
        TextRenderer.drawSmall(fps, context, x + 8 + name + 6 + 1 + 6, y + tall / 2 - 1, Theme.muted);
    }
}
