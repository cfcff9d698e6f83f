package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.SkyPainter;
import norvirex.uk.daduncs.utils.EncryptedString;

import org.joml.Vector4f;

public final class CustomSky extends norvirex.uk.daduncs.module.Module {
    public CustomSky() {
        super(EncryptedString.of("Custom Sky"), EncryptedString.of("Swaps the vanilla sky for one of our own"), -1, Category.RENDER);
        addSettings(color, speed, clouds, stars, waves, fog, fogStart, fogEnd);
    }

    private final number color = new number(EncryptedString.of("Color"), 0, 100, 55, 1);
    private final number speed = new number(EncryptedString.of("Speed"), 0, 5, 3.4, 0.1);
    private final number clouds = new number(EncryptedString.of("Clouds"), 0, 100, 100, 1);
    private final number stars = new number(EncryptedString.of("Stars"), 0, 100, 100, 1);
    private final number waves = new number(EncryptedString.of("Waves"), 0, 100, 100, 1);
    private final bool fog = new bool(EncryptedString.of("Fog"), false);
    private final number fogStart = new number(EncryptedString.of("Fog Start"), 0, 200, 17, 1);
    private final number fogEnd = new number(EncryptedString.of("Fog End"), 4, 512, 162, 2);

    public void paint() {
        if (mc.field_1687 == null) return;
        float clock = System.currentTimeMillis() % 600000L / 1000f;
        float day = mc.field_1687.method_8532() % 24_000L / 24_000f;
        SkyPainter.render(Theme.accent, clock * speed.getValueFloat(), day, color.getValueFloat() / 100f, night(day), waves.getValueFloat() / 100f, stars.getValueFloat() / 100f, clouds.getValueFloat() / 100f);
    }

    public boolean fogging() { return fog.getValue(); }

    public float fogStart() { return fogStart.getValueFloat(); }

    public float fogEnd() { return Math.max(fogStart.getValueFloat() + 1f, fogEnd.getValueFloat()); }

    public Vector4f fogColour(float alpha) {
        int accent = Theme.accent;
        return new Vector4f((accent >> 16 & 255) / 255f, (accent >> 8 & 255) / 255f, (accent & 255) / 255f, alpha);
    }

    private static float night(float day) {
        float sun = (float) Math.cos((day - .25f) * Math.PI * 2);
        return Math.max(0f, Math.min(1f, .5f - sun * .75f));
    }
}
