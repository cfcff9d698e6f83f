/*
 * Opens the alternate GUI over a plain screen and clicks a module card to enable that module. It
 * then turns the ClickGUI module off and expects the previous screen to come back with the saved
 * screen cleared. After each test, any open screen is closed, so the next test starts with none.
 */
package norvirex.uk.daduncs.argonsui;

import norvirex.uk.daduncs.System;
import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.crystal.AnchorMacro;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static norvirex.uk.daduncs.gui.ClickGuiTest.click;
import static norvirex.uk.daduncs.gui.ClickGuiTest.openOver;
import static org.junit.jupiter.api.Assertions.*;

class ArgonGuiTest {
    @AfterEach
    void leaveNoScreen() {
        TestHost.mc().method_1507(null);
    }

    @Test
    void opensTogglesAndClosesWithTheModule() {
        System system = TestHost.start();
        class_437 previous = openOver(system.argonGui);
        assertSame(system.argonGui, TestHost.mc().field_1755);
        // Rendered once at 960 by 540 before the click, so the click hits the layout built for
        // that size.
        system.argonGui.method_25394(new class_332(960, 540), 0, 0, 0f);

        // 960 wide fits 1008 layout units at 0.952; the Crystal column starts at x 260, its first
        // card's header at y 36..74.
        float scale = 960f / 1008f;
        // Layout point (300, 55) maps to about (285.7, 52.4) on screen, which falls inside that
        // header.
        click(system.argonGui, 300 * scale, 55 * scale, 0);
        AnchorMacro anchor = TestHost.module(AnchorMacro.class);
        assertTrue(anchor.isEnabled());

        TestHost.module(ClickGUI.class).toggle();
        assertSame(previous, TestHost.mc().field_1755);
        assertNull(system.previousScreen);
        // Switched back off so that later tests sharing the client see AnchorMacro disabled.
        anchor.toggle();
    }
}
