/*
 * Edits a string setting inline: a left-click makes this part the GUI's key listener, after which
 * typed characters are appended and backspace removes the last one. Enter, keypad enter, escape or
 * another click pass null to gui.listen, ending the edit. Rendering shows the tail of the value in
 * a dark chip, adding a blinking cursor and a darker fill while typing() holds, which is only
 * while the GUI reports this part as its listener.
 */
package norvirex.uk.daduncs.gui.muon.parts;

import norvirex.uk.daduncs.gui.muon.Catcher;
import norvirex.uk.daduncs.gui.muon.MuonGui;
import norvirex.uk.daduncs.gui.muon.Skin;
import norvirex.uk.daduncs.module.setting.string;
import norvirex.uk.daduncs.utils.Sounds;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public final class Words extends Part<string> implements Catcher {

    private static final float CHIP = 11.0F;
    private static final float PAD = 4.0F;
    /**
     * Widest the chip may grow; wide() reserves this much whatever the value is.
     */
    private static final float MAX = 70.0F;

    private final MuonGui gui;

    public Words(MuonGui gui, string setting) {
        super(setting);
        this.gui = gui;
    }

    @Override
    public float wide() {
        return labelWidth(name()) + 12.0F + MAX;
    }

    @Override
    public void render(class_332 graphics, float dt, float fade, int accent) {
        label(graphics, name(), fade);

        // Drop leading characters until the text fits inside the chip
        String shown = setting.getValue();
        while (shown.length() > 1 && Skin.tinyWidth(shown) > MAX - PAD * 2.0F) {
            shown = shown.substring(1);
        }

        // The chip hugs the text plus padding, with 3 extra units for the cursor while typing,
        // capped at MAX; a 20-unit tail while typing gives 8 + 20 + 3 = 31.
        float width = Math.min(MAX, PAD * 2.0F + Skin.tinyWidth(shown) + (typing() ? 3 : 0));
        float x = rect.right() - width;
        Skin.fill(graphics, x, rect.centerY() - CHIP / 2.0F, width, CHIP, 3.5F,
                Skin.black(fade * (typing() ? 0.45F : 0.32F)));
        Skin.tiny(graphics, shown, x + PAD, rect.centerY(), Skin.white(fade * 0.90F));

        // The cursor shows for the first 500 ms of each wall-clock second, giving a one-second
        // blink.
        if (typing() && System.currentTimeMillis() % 1000L < 500L) {
            Skin.fill(graphics, x + PAD + Skin.tinyWidth(shown) + 1.0F, rect.centerY() - 3.0F,
                    0.8F, 6.0F, 0.4F, Skin.white(fade));
        }
    }

    @Override
    public boolean click(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        // Clicking again while already typing stops listening instead of restarting it.
        gui.listen(typing() ? null : this);
        Sounds.play(Sounds.TYPE);
        return true;
    }

    @Override
    public void capture(int key) {
        // Backspace on an empty value does nothing.
        if (key == GLFW.GLFW_KEY_BACKSPACE) {
            String value = setting.getValue();
            if (!value.isEmpty()) setting.setValue(value.substring(0, value.length() - 1));
        } else if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_ESCAPE) {
            gui.listen(null);
            Sounds.play(Sounds.KEYPRESS);
        }
    }

    @Override
    public boolean type(String chars) {
        // Characters are only ever appended at the end; there is no caret position to insert at.
        setting.setValue(setting.getValue() + chars);
        Sounds.play(Sounds.KEYPRESS, 0.6F);
        return true;
    }

    @Override
    public boolean mouse() {
        return false;
    }

    private boolean typing() {
        return gui.listening() == this;
    }
}
