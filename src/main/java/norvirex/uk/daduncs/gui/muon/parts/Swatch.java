/*
 * Draws a colour setting as a label, its hex code and a small rounded square, and opens the colour
 * picker when the square is left-clicked. The square's position is recomputed from the part's rect
 * on each call, so render, grabs and click agree on where it sits.
 */
package norvirex.uk.daduncs.gui.muon.parts;

import norvirex.uk.daduncs.gui.Picker;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.gui.muon.Rect;
import norvirex.uk.daduncs.gui.muon.Skin;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.utils.Sounds;

import net.minecraft.class_332;

public final class Swatch extends Part<colour> {

    private static final float SIZE = 9.0F;

    public Swatch(colour setting) {
        super(setting);
    }

    @Override
    public float wide() {
        // Reserves the label, a 12-unit gap, the width of a seven-character hex string, 5 units of
        // spacing and the square, matching what render lays out.
        return labelWidth(name()) + 12.0F + Skin.tinyWidth("#000000") + 5.0F + SIZE;
    }

    @Override
    public void render(class_332 graphics, float dt, float fade, int accent) {
        label(graphics, name(), fade);

        Rect swatch = swatch();
        // Masks off alpha so only six hex digits show; a value of 0x80FF8800 prints as #FF8800.
        String hex = String.format("#%06X", setting.getValue() & 0xFFFFFF);
        Skin.tiny(graphics, hex, swatch.x() - 5.0F - Skin.tinyWidth(hex),
                rect.centerY(), Skin.white(fade * 0.70F));

        // Alpha is forced to full so a translucent colour still shows as a solid fill.
        Skin.fill(graphics, swatch.x(), swatch.y(), SIZE, SIZE, 3.0F, Theme.fade(setting.getValue() | 0xFF000000, fade));
        Skin.ring(graphics, swatch.x(), swatch.y(), SIZE, SIZE, 3.0F, 0.6F, Skin.white(fade * 0.25F));
    }

    @Override
    public boolean grabs(double mouseX, double mouseY) {
        return swatch().contains(mouseX, mouseY);
    }

    @Override
    public boolean click(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        Rect swatch = swatch();
        // The picker opens 52 units right of the part, level with the square's centre.
        Picker.open(setting, Math.round(rect.right() + 52.0F), Math.round(swatch.centerY()), 0.72F);
        Sounds.play(Sounds.CLICK);
        return true;
    }

    private Rect swatch() {
        return new Rect(rect.right() - SIZE, rect.centerY() - SIZE / 2.0F, SIZE, SIZE);
    }
}
