package norvirex.uk.daduncs.gui;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.render.ModuleHud;
import norvirex.uk.daduncs.module.modules.render.Watermark;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_332;
import net.minecraft.class_408;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

import static org.junit.jupiter.api.Assertions.*;

class HudJobsTest {
    /** The X test extension presses the real left button over the game window, as HudEditor.held polls GLFW. */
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
    }

    private class_408 chat;

    private class_332 frame(int mx, int my) {
        Frame.tick();
        class_332 context = TestHost.hudFrame();
        chat.method_25394(context, mx, my, 0.02f);
        HudEditor.render(context, mx, my, 0.02f);
        return context;
    }

    @AfterEach
    void tearDown() throws Exception {
        TestHost.mc().method_1507(null);
        TestHost.module(Watermark.class).setEnabled(false);
    }

    @Test
    void dragMovesAHudAndSavesItsPlace() throws Exception {
        TestHost.start();
        Watermark mark = TestHost.module(Watermark.class);
        mark.setEnabled(true);
        chat = new class_408("", false);
        TestHost.mc().method_1507(chat);
        frame(0, 0);
        int x = HudEditor.x(mark, 0), y = HudEditor.y(mark, 0);
        leftButton(true);
        assertTrue(HudEditor.held());
        assertTrue(HudEditor.click(x + 2, y + 9, 0));
        frame(x + 42, y + 29);
        leftButton(false);
        frame(x + 42, y + 29);
        assertEquals(x + 40, HudEditor.x(mark, 0));
        assertEquals(y + 20, HudEditor.y(mark, 0));
    }
}
