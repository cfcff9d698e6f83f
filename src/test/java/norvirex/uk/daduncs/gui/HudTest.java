package norvirex.uk.daduncs.gui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import norvirex.uk.daduncs.System;
import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.render.InventoryHud;
import norvirex.uk.daduncs.module.modules.render.ModuleHud;
import norvirex.uk.daduncs.module.modules.render.Watermark;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_332;
import net.minecraft.class_408;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class HudTest {
    /** The X test extension presses the real left button over the game window, which HudEditor.held polls. */
    interface Xtst extends Library {
        int XTestFakeMotionEvent(Pointer display, int screen, int x, int y, long delay);
        int XTestFakeButtonEvent(Pointer display, int button, boolean press, long delay);
        int XSync(Pointer display, boolean discard);
    }

    private static void leftButton(boolean down) throws InterruptedException {
        long window = TestHost.mc().method_22683().method_4490();
        Pointer display = new Pointer(GLFWNativeX11.glfwGetX11Display());
        Xtst x = Native.load("Xtst", Xtst.class);
        GLFW.glfwShowWindow(window);
        x.XTestFakeMotionEvent(display, -1, 50, 50, 0);
        x.XTestFakeButtonEvent(display, 1, down, 0);
        x.XSync(display, false);
        for (int i = 0; i < 50 && HudEditor.held() != down; i++) {
            Thread.sleep(10);
            GLFW.glfwPollEvents();
        }
        if (!down) GLFW.glfwHideWindow(window);
    }

    /** The text of the current notice, drawn with the vanilla font so the stand-in records it. */
    static List<String> notice() {
        class_332 context = new class_332(960, 540);
        ClickGUI.modern.setValue(false);
        Notice.render(context);
        ClickGUI.modern.setValue(true);
        return context.drawn.stream().filter(d -> d.kind().equals("text")).map(class_332.Drawn::text).toList();
    }

    private final class_408 chat = new class_408("", false);

    /** A HUD frame under the open chat, with ChatScreenMixin's render hook at its tail. */
    private void frame(int mx, int my) throws InterruptedException {
        Thread.sleep(20);
        class_332 context = TestHost.hudFrame();
        chat.method_25394(context, mx, my, 0.02f);
        HudEditor.render(context, mx, my, 0.02f);
    }

    @AfterEach
    void tearDown() {
        TestHost.mc().method_1507(null);
        TestHost.module(Watermark.class).setEnabled(false);
        TestHost.module(ModuleHud.class).setEnabled(false);
        TestHost.module(InventoryHud.class).setEnabled(false);
    }

    @Test
    void dragMovesAHudAndSavesItsPlace() throws Exception {
        System system = TestHost.start();
        Watermark mark = TestHost.module(Watermark.class);
        mark.setEnabled(true);
        TestHost.mc().method_1507(chat);
        frame(0, 0);
        int x = HudEditor.x(mark, 0), y = HudEditor.y(mark, 0);
        leftButton(true);
        try {
            assertTrue(HudEditor.click(x + 2, y + 9, 0));
            frame(x + 42, y + 29);
        } finally {
            leftButton(false);
        }
        frame(x + 42, y + 29);
        assertEquals(List.of(x + 40, y + 20), List.of(HudEditor.x(mark, 0), HudEditor.y(mark, 0)));
        JsonObject hud = JsonParser.parseString(Files.readString(FabricLoader.getInstance().getGameDir()
                .resolve("systemconfigv2/profile.json"))).getAsJsonObject().getAsJsonObject("modules")
                .getAsJsonObject("Watermark").getAsJsonObject("hud");
        assertEquals(x + 40, hud.get("x").getAsInt());
        assertEquals(y + 20, hud.get("y").getAsInt());
        HudEditor.place(mark, x, y);
        mark.setEnabled(false);
        system.getConfigManager().save();
        system.getProfileManager().saveProfile();
    }

    @Test
    void pickerEnablesAHudAndEscClosesItBeforeTheChat() throws Exception {
        TestHost.start();
        TestHost.mc().method_1507(chat);
        assertTrue(HudEditor.click(300, 100, 1));
        for (int i = 0; i < 15; i++) frame(0, 0);
        // The first row is the first HUD registered, Module Hud.
        assertTrue(HudEditor.click(310, 135, 0));
        assertTrue(TestHost.module(ModuleHud.class).isEnabled());
        class_11908 esc = new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertTrue(HudEditor.escape());
        assertSame(chat, TestHost.mc().field_1755);
        assertFalse(HudEditor.escape());
        chat.method_25404(esc);
        assertNull(TestHost.mc().field_1755);
    }

    @Test
    void noticeIsDrawnForFourSeconds() throws Exception {
        TestHost.start();
        long shown = java.lang.System.currentTimeMillis();
        Notice.show("Saved config: probe");
        assertTrue(notice().contains("Saved config: probe"));
        Thread.sleep(shown + 3800 - java.lang.System.currentTimeMillis());
        assertTrue(notice().contains("Saved config: probe"));
        Thread.sleep(shown + 4050 - java.lang.System.currentTimeMillis());
        assertTrue(notice().isEmpty());
    }

    /** Each coordinate takes its own default: the inventory HUD starts at y 200 and the watermark at y 8. */
    @Test
    void hudsWithDifferentDefaultsKeepTheirOwnY() {
        TestHost.start();
        InventoryHud inventory = TestHost.module(InventoryHud.class);
        Watermark mark = TestHost.module(Watermark.class);
        inventory.setEnabled(true);
        mark.setEnabled(true);
        TestHost.hudFrame();
        assertEquals(List.of(8, 200), List.of(HudEditor.x(inventory, -1), HudEditor.y(inventory, -1)));
        assertEquals(List.of(8, 8), List.of(HudEditor.x(mark, -1), HudEditor.y(mark, -1)));
    }
}
