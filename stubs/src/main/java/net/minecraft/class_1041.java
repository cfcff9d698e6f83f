// Stand-in for the game: Window. Keeps the keys and mouse buttons held; opens a hidden GLFW window when first asked (handle 0 if GLFW cannot start).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private final Set<Integer> keysDown = new HashSet<>(), buttonsDown = new HashSet<>();
    private int framebufferWidth = 1920, framebufferHeight = 1080;
    private int scaleFactor = 2;
    private long handle = -1;

    /**
     * The window is made hidden and with no client API on the first call, and the handle is 0 when
     * GLFW cannot start; the game's window has its handle from construction.
     */
    public long method_4490() {
        if (handle == -1) {
            handle = 0;
            try {
                if (GLFW.glfwInit()) {
                    GLFW.glfwDefaultWindowHints();
                    GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
                    GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
                    handle = GLFW.glfwCreateWindow(framebufferWidth, framebufferHeight, "Minecraft", 0, 0);
                }
            } catch (Throwable headless) {
                handle = 0;
            }
        }
        return handle;
    }

    public boolean isKeyDown(int key) { return keysDown.contains(key); }
    public boolean isButtonDown(int button) { return buttonsDown.contains(button); }
    public void setKey(int key, boolean down) { if (down) keysDown.add(key); else keysDown.remove(key); }
    public void setButton(int button, boolean down) { if (down) buttonsDown.add(button); else buttonsDown.remove(button); }

    public int method_4489() { return framebufferWidth; }
    public int method_4506() { return framebufferHeight; }
    public int method_4495() { return scaleFactor; }
    public int method_4486() { return (int) Math.ceil(framebufferWidth / (double) scaleFactor); }
    public int method_4502() { return (int) Math.ceil(framebufferHeight / (double) scaleFactor); }
}
