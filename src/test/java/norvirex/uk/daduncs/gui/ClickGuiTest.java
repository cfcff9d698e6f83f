/*
 * Drives the main click GUI with real mouse, scroll, key and character input, and exposes the
 * frames, click and openOver helpers that other GUI tests import. Screen points come from layout
 * points scaled by 0.78 about the centre (480, 270) of a 960 by 540 screen. Because every test
 * shares one started client, each test restores every module and setting it changed.
 */
package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.System;
import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.misc.NoJumpDelay;
import norvirex.uk.daduncs.module.modules.misc.Prevent;
import norvirex.uk.daduncs.module.setting.bool;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

public class ClickGuiTest {
    @AfterEach
    void leaveNoScreen() {
        TestHost.mc().method_1507(null);
    }

    /** Up to count frames of the screen while it is open, the HUD clock ticked as a world frame would. */
    public static void frames(class_437 screen, int count) throws InterruptedException {
        // Stops early once this screen is no longer current, for example after closing hands back
        // the previous screen. The 20 ms sleep and the 0.02 delta keep the wall clock and the
        // frame delta in step.
        for (int i = 0; i < count && TestHost.mc().field_1755 == screen; i++) {
            Thread.sleep(20);
            Frame.tick();
            screen.method_25394(new class_332(screen.field_22789, screen.field_22790), 0, 0, 0.02f);
        }
    }

    public static void click(class_437 screen, double x, double y, int button) {
        class_11909 click = new class_11909(x, y, new class_11910(button, 0));
        // A press followed by a release at the same point, so a handler acting on either one sees
        // a full click.
        screen.method_25402(click, false);
        screen.method_25406(click);
    }

    /** The screen open before the GUI, as ClickGUI.onEnable keeps it once the licence passes. */
    public static class_437 openOver(class_437 gui) {
        // An empty anonymous screen is shown and recorded as previousScreen first. Then the module
        // is marked on with setEnabledStatus, unlike setEnabled, which the test below shows
        // opening the login screen while logged out. Only after that is the GUI shown.
        class_437 previous = new class_437(class_2561.method_43470("previous")) {};
        TestHost.mc().method_1507(previous);
        System.INSTANCE.previousScreen = previous;
        TestHost.module(ClickGUI.class).setEnabledStatus(true);
        TestHost.mc().method_1507(gui);
        return previous;
    }

    @Test
    void opensTogglesEditsAndClosesToThePreviousScreen() throws Exception {
        System system = TestHost.start();
        ClickGUI module = TestHost.module(ClickGUI.class);
        // Logged out, the module shows the licence login instead and stays off.
        module.setEnabled(true);
        assertInstanceOf(VexlLoginScreen.class, TestHost.mc().field_1755);
        assertFalse(module.isEnabled());

        class_437 previous = openOver(system.clickGui);
        ClickGui gui = system.clickGui;
        // Misc, the fourth rail row at layout (250, 245), scrolled to its end: the search list
        // starts again at the top.
        click(gui, (250 - 480) * 0.78 + 480, (245 - 270) * 0.78 + 270, 0);
        gui.method_25401(480, 270, 0, -40);
        gui.method_25404(new class_11908(GLFW.GLFW_KEY_F, 0, GLFW.GLFW_MOD_CONTROL));
        "prevent".chars().forEach(c -> gui.method_25400(new class_11905(c, 0)));
        // One frame renders the filtered list before any card is clicked.
        frames(gui, 1);

        // The only match is the first card, at layout (334, 80) under the centred 0.78 scale.
        Prevent prevent = TestHost.module(Prevent.class);
        bool glowstone = (bool) prevent.getSettings().get(0);
        // Layout x 400 becomes 417.6, and header y 99 becomes about 136.6.
        double x = (400 - 480) * 0.78 + 480;
        click(gui, x, (99 - 270) * 0.78 + 270, 0);
        assertTrue(prevent.isEnabled());
        // A right click on the header followed by three frames makes the first setting row, at
        // layout y 134 (about 163.9), clickable.
        click(gui, x, (99 - 270) * 0.78 + 270, 1);
        frames(gui, 3);
        click(gui, x, (134 - 270) * 0.78 + 270, 0);
        assertFalse(glowstone.getValue());

        // Two Escape presses are needed before the module reports itself off.
        gui.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        gui.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertFalse(module.isEnabled());
        // Up to 40 frames, about 0.8 s, give the close time to finish before the previous screen
        // must be current again.
        frames(gui, 40);
        assertSame(previous, TestHost.mc().field_1755);
        assertNull(system.previousScreen);
        // Both are toggled back so the shared modules keep their starting state for other tests.
        glowstone.toggle();
        prevent.toggle();
    }

    @Test
    void aCardBesideTheNarrowRailTakesAClickBelowTheLoginArea() throws Exception {
        TestHost.start();
        // The static form field is set to 1 by reflection before a new ClickGui is built, so this
        // GUI lays out with the narrow rail. The finally block sets it back to 0 and turns off
        // what the test turned on, even when an assertion fails.
        java.lang.reflect.Field form = ClickGui.class.getDeclaredField("form");
        form.setAccessible(true);
        form.setInt(null, 1);
        ClickGui gui = new ClickGui();
        try {
            openOver(gui);
            frames(gui, 1);
            // Misc on the narrow rail at layout (290, 245); its ninth card, NoJumpDelay, has its
            // header at (350, 435), level with the login area at the rail's foot.
            click(gui, (290 - 480) * 0.78 + 480, (245 - 270) * 0.78 + 270, 0);
            frames(gui, 1);
            click(gui, (350 - 480) * 0.78 + 480, (435 - 270) * 0.78 + 270, 0);
            // The click must reach the card and leave the GUI open.
            assertSame(gui, TestHost.mc().field_1755);
            assertTrue(TestHost.module(NoJumpDelay.class).isEnabled());
        } finally {
            TestHost.module(NoJumpDelay.class).setEnabled(false);
            TestHost.module(ClickGUI.class).setEnabledStatus(false);
            form.setInt(null, 0);
        }
    }
}
