package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.render.esp.OutlineRenderer;
import norvirex.uk.daduncs.utils.EncryptedString;

public final class HandShaders extends norvirex.uk.daduncs.module.Module {
    public enum Fill { SOLID, FROSTED, FLUID }

    private final mode<Fill> fillMode = new mode<>(EncryptedString.of("Fill Mode"), Fill.SOLID, Fill.class);
    private final number fill = new number(EncryptedString.of("Fill"), 0, 1, 0.35, 0.05);
    private final number width = new number(EncryptedString.of("Width"), 1, 6, 3, .5f);
    private final number glow = new number(EncryptedString.of("Glow"), 0, 24, 24, 1);
    private final OutlineRenderer renderer = new OutlineRenderer();

    public HandShaders() {
        super(EncryptedString.of("HandShaders"), EncryptedString.of("pretty self explanatory"), -1, Category.RENDER);
        addSettings(fillMode, fill, width, glow);
    }

    public void composite() {
        renderer.beginFrame();
        renderer.addDepth(Theme.accent);
        renderer.composite(glow.getValueFloat(), width.getValueFloat(), fill.getValueFloat(), fillMode.getModeIndex());
    }
}
