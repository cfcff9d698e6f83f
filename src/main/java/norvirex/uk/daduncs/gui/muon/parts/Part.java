package norvirex.uk.daduncs.gui.muon.parts;

import norvirex.uk.daduncs.gui.muon.MuonGui;
import norvirex.uk.daduncs.gui.muon.Rect;
import norvirex.uk.daduncs.gui.muon.Skin;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.module.setting.string;

import net.minecraft.class_332;

/** One row of a settings panel, editing one setting. */
public abstract class Part<T extends Setting<?>> {

    protected final T setting;
    /** The row, set by place() every frame before render. */
    protected Rect rect;

    protected Part(T setting) {
        this.setting = setting;
    }

    /** The part for a setting, or null when the Muon GUI has none for its kind. */
    public static Part<?> of(MuonGui gui, Setting<?> setting) {
        if (setting instanceof bool b) return new Toggle(b);
        if (setting instanceof string s) return new Words(gui, s);
        if (setting instanceof colour c) return new Swatch(c);
        return null;
    }

    public void place(Rect rect) {
        this.rect = rect;
    }

    public abstract void render(class_332 graphics, float dt, float fade, int accent);

    public abstract float wide();

    public abstract boolean click(double mouseX, double mouseY, int button);

    /** Whether a press here goes straight to the part instead of starting a panel drag. */
    public boolean grabs(double mouseX, double mouseY) {
        return false;
    }

    public boolean contains(double mouseX, double mouseY) {
        return rect.contains(mouseX, mouseY);
    }

    public void drag(double mouseX, double mouseY) {
    }

    public void release() {
    }

    protected String name() {
        return setting.getName().toString();
    }

    protected float labelWidth(String s) {
        return Skin.width(s);
    }

    protected void label(class_332 graphics, String s, float fade) {
        Skin.text(graphics, s, rect.x(), rect.centerY(), Skin.white(fade * 0.85f));
    }
}
