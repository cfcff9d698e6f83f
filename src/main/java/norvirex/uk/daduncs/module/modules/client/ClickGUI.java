package norvirex.uk.daduncs.module.modules.client;

import norvirex.uk.daduncs.System;
import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.gui.ClickGui;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.gui.VexlLoginScreen;
import norvirex.uk.daduncs.gui.muon.MuonGui;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.utils.Sounds;

import net.minecraft.class_3414;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_490;
import org.lwjgl.glfw.GLFW;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class ClickGUI extends Module {
    public enum Ui {
        System,
        SystemDuo,
        Argon,
        Muon,
    }

    public enum Palette {
        Discord, System, Goon, Blood, Signal_Blue, Royal_Iris, Lime, Dragonfruit, Mint, Ultra_Violet, Your_Color;
    }

    public static final mode<Palette> theme = new mode<>(of("Theme"), Palette.Discord, Palette.class);
    public static final bool modern= new bool(of("Modern"), true)
            .setDescription(of("Off falls back to vanilla fonts, square corners and item icons"));
    public static final bool hudGlass     = new bool(of("HudGlass"), false);
    public static final bool sidebarGlass = new bool(of("SidebarGlass"), false);
    public static final bool animatedIcons = new bool(of("Animated Icons"), false);
    public static final bool randomisedTiming = new bool(of("Randomised Timing"), true)
            .setDescription(of("prevents 1.21.2+ TICK_END exploit"));
    public static final int VARIANCE = 10;

    public static final mode<Ui> ui = new mode<>(of("Ui"), Ui.System, Ui.class);
    public static final bool openCloseSounds = new bool(of("Open Close Sounds"), true);
    public static final bool uiSounds = new bool(of("Ui Sounds"), true);
    public static final colour yours = new colour(of("Your Color"), 0xFF9B6DFF);

    public ClickGUI() {
        super(of("Vexl GG"), of("Settings for the client"), GLFW.GLFW_KEY_RIGHT_SHIFT, Category.CLIENT);

        this.addSettings(
                ui,
                openCloseSounds, uiSounds,
                theme, yours,
                modern, hudGlass, sidebarGlass, animatedIcons, randomisedTiming
        );
    }

    public static void syncTheme() {
        switch (theme.getMode()) {
            case System -> {
                Theme.accent = 0xFF9B6DFF;
                Theme.secondary = 0xFFFFFFFF;
            }

            case Goon -> {
                Theme.accent = 0xFFEFEFEF;
                Theme.secondary = Theme.muted;
            }

            case Blood -> {
                Theme.accent = 0xFFCE3540;
                Theme.secondary = 0xFF1A1A1A;
            }

            case Signal_Blue -> {
                Theme.accent = 0xFF0057FF;
                Theme.secondary = 0xFFF8F7F4;
            }

            case Royal_Iris -> {
                Theme.accent = 0xFFFFF275;
                Theme.secondary = 0xFF3A0CA3;
            }

            case Lime -> {
                Theme.accent = 0xFFB6FF2E;
                Theme.secondary = 0xFF23262F;
            }

            case Dragonfruit -> {
                Theme.accent = 0xFFFF4696;
                Theme.secondary = 0xFF1E1033;
            }

            case Mint -> {
                Theme.accent = 0xFF064E3B;
                Theme.secondary = 0xFFF8E7C9;
            }

            case Ultra_Violet -> {
                Theme.accent = 0xFF6A00F4;
                Theme.secondary = 0xFFFFD6A5;
            }

            case Your_Color -> {
                Theme.accent = ClickGUI.yours.getValue();
                Theme.secondary = 0xFFFFFFFF;
            }

            default -> {
                Theme.accent = System.INSTANCE.getAccentManager().getAccent();
                Theme.secondary = 0xFFFFFFFF;
            }
        }
    }

    @Override
    public void onEnable() {
        if (ClickGUI.mc == null || ClickGUI.mc.field_1687 == null || ClickGUI.mc.field_1724 == null || (ClickGUI.mc.field_1755 instanceof class_442)) {
            this.setEnabledStatus(false);
            return;
        }
        if (!VexlAuth.getInstance().isLoggedIn()) {
            mc.method_1507(new VexlLoginScreen(null));
            setEnabledStatus(false);
            return;
        }
        if (!ours(ClickGUI.mc.field_1755)) System.INSTANCE.previousScreen = ClickGUI.mc.field_1755;

        class_437 screen = screen();

        if (screen != null) {
            if (!ours(ClickGUI.mc.field_1755)) uiSound(Sounds.OPEN);

            ClickGUI.mc.method_1507(screen);
        } else if (ClickGUI.mc.field_1755 instanceof class_490) {
            System.INSTANCE.guiInitialized = true;
        }

        super.onEnable();
    }

    @Override
    public void onDisable() {
        if (ClickGUI.mc.field_1755 instanceof ClickGui) System.INSTANCE.clickGui.onGuiClose();
        else if (ClickGUI.mc.field_1755 instanceof norvirex.uk.daduncs.argonsui.ClickGui) System.INSTANCE.argonGui.onGuiClose();
        else if (ClickGUI.mc.field_1755 instanceof MuonGui gui) gui.method_25419();
        else if (ClickGUI.mc.field_1755 instanceof class_490) System.INSTANCE.guiInitialized = false;

        super.onDisable();
    }

    public static class_437 screen() {
        return switch (ui.getMode()) {
            case Argon -> System.INSTANCE.argonGui;
            case Muon -> System.INSTANCE.muonGui();
            default -> System.INSTANCE.clickGui;
        };
    }

    public static boolean ours(class_437 screen) {
        return screen instanceof ClickGui
                || screen instanceof norvirex.uk.daduncs.argonsui.ClickGui
                || screen instanceof MuonGui;
    }

    public static void uiSound(class_3414 sound) {
        if (openCloseSounds.getValue()) Sounds.play(sound);
    }
}
