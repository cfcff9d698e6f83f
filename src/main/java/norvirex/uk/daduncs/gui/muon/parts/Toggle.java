/*
 * Shows a boolean setting as a dot that grows and fills with the accent colour when on, and flips
 * the setting on left-click. A spring eases a value between 0 (off) and 1 (on) each frame toward
 * the setting's current state.
 */
package norvirex.uk.daduncs.gui.muon.parts;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.gui.muon.Skin;
import norvirex.uk.daduncs.gui.muon.Spring;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.utils.Sounds;

import net.minecraft.class_332;

public final class Toggle extends Part<bool> {

    private static final float DOT = 3.5F;

    private final Spring state = new Spring(320.0F, 1.0F);

    public Toggle(bool setting) {
        super(setting);
        // Snapping at construction starts the dot in its real state instead of animating on first
        // draw.
        state.snap(setting.getValue() ? 1.0F : 0.0F);
    }

    @Override
    public float wide() {
        return labelWidth(name()) + 12.0F + DOT * 2.0F + 1.0F;
    }

    @Override
    public void render(class_332 graphics, float dt, float fade, int accent) {
        state.to(setting.getValue() ? 1.0F : 0.0F);
        state.update(dt);
        // Clamped so the radius and alpha maths below always work on a value from 0 to 1.
        float on = Math.clamp(state.get(), 0.0F, 1.0F);

        label(graphics, name(), fade);

        float cx = rect.right() - DOT - 0.5F;
        float cy = rect.centerY();
        // Radius runs from 1.75 when off to 3.5 when on; the outline ring fades out over the same
        // range.
        float radius = DOT * (0.5F + 0.5F * on);
        Skin.ring(graphics, cx - DOT, cy - DOT, DOT * 2.0F, DOT * 2.0F,
                DOT, 0.7F, Skin.white(fade * 0.35F * (1.0F - on)));
        Skin.circle(graphics, cx, cy, radius, Theme.fade(accent, fade * on));
    }

    @Override
    public boolean click(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        setting.toggle();
        // Pitch is chosen after toggling: 1.1 when turned on, 0.9 when turned off.
        Sounds.play(Sounds.TOGGLE, 1.0F, setting.getValue() ? 1.1F : 0.9F);
        return true;
    }
}
