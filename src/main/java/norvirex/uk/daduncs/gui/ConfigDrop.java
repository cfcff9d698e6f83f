/*
 * Shows a full-screen overlay while a file is dragged over the window from outside, and imports a
 * dropped config. render runs every frame. It polls isDragging and eases a shared progress value
 * toward open while a drag is hovering or a result message is fresh, then draws a blurred panel
 * with either the prompt or that message. onDrop runs on a drop, imports the file, and records the
 * message, its failure flag and its time for render to show.
 */
package norvirex.uk.daduncs.gui;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

import norvirex.uk.daduncs.managers.ConfigManager;
import norvirex.uk.daduncs.render.Draw;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_5375;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeWin32;

/**
 * Shows a drop zone over the whole screen when a config file is dragged onto the window, and imports
 * it when dropped. {@code .json} and {@code .txt} files are both accepted.
 * <p>
 * Drag detection goes through Win32; on other platforms the zone never shows.
 */
public final class ConfigDrop {
    private static final float INSET = 8f;
    private static final float RADIUS = 8f;
    private static final float START_SCALE = 0.85f;
    /**
     * How long an import result replaces the prompt, compared in wall-clock milliseconds against
     * messageAt.
     */
    private static final long MESSAGE_MS = 1200L;
    private static final int RED = -30070;

    /**
     * Open amount from 0 to 1, advanced only by render.
     */
    private static float progress;
    private static boolean hovering;
    private static long lastFrame = System.nanoTime();
    private static String message;
    private static boolean failed;
    private static long messageAt;

    /**
     * Loaded on the first drag check. Any failure clears windows, so later frames make no native
     * calls.
     */
    private static User32 user32;
    private static boolean windows = System.getProperty("os.name").toLowerCase().contains("win");

    public static boolean onDrop(List<Path> paths) {
        // Only the first .json or .txt path is imported. Clearing hovering lets render switch from
        // the prompt to the result.
        hovering = false;
        Path config = null;
        for (Path path : paths) {
            String name = path.getFileName().toString().toLowerCase();
            if (name.endsWith(".json") || name.endsWith(".txt")) {
                config = path;
                break;
            }
        }
        // False means nothing was handled; a failed import still returns true because the drop was
        // taken and reported.
        if (config == null || norvirex.uk.daduncs.System.INSTANCE == null) {
            return false;
        }

        ConfigManager.ImportResult result = norvirex.uk.daduncs.System.INSTANCE
                .getConfigManager()
                .importConfig(config);
        failed = !result.success();
        message = result.success() ? "config loaded" : "not a config";
        messageAt = System.currentTimeMillis();
        norvirex.uk.daduncs.utils.Sounds.play(result.success() ? Sounds.TOGGLE : Sounds.CLICK);
        if (result.success()) {
            norvirex.uk.daduncs.gui.Notice.show("Imported config: " + result.configName());
        } else {
            norvirex.uk.daduncs.gui.Notice.show(result.message());
        }
        return true;
    }

    public static void render(class_332 context) {
        long now = System.nanoTime();
        // Seconds since the last frame, capped at 0.1 so a stall doesn't jump the animation. At 30
        // fps, delta is about 0.033: opening adds about 0.15 per frame and finishes in about 7
        // frames, while closing at 6 per second takes a sixth of a second.
        float delta = Math.min(0.1f, (now - lastFrame) / 1_000_000_000f);
        lastFrame = now;

        boolean wasHovering = hovering;
        hovering = !(norvirex.uk.daduncs.System.mc.field_1755 instanceof class_5375) && isDragging();
        // A new drag clears any old result, so the prompt shows again.
        if (hovering && !wasHovering) {
            message = null;
            Sounds.hover();
        }

        boolean showMessage = message != null && System.currentTimeMillis() - messageAt < MESSAGE_MS;
        boolean opening = hovering || showMessage;
        progress = opening ? Math.min(1f, progress + delta * 4.5f) : Math.max(0f, progress - delta * 6f);
        if (progress <= 0f) {
            return;
        }
        Draw.warmup(context);

        float alpha = easeOut(progress);
        // Scale runs from 0.85 to 1. Opening uses the overshooting curve for a slight bounce past
        // full size; closing uses the plain ease.
        float scale = START_SCALE + (1f - START_SCALE) * (opening ? easeOutBack(progress) : alpha);
        float screenWidth = context.method_51421();
        float screenHeight = context.method_51443();
        float width = (screenWidth - INSET * 2f) * scale;
        float height = (screenHeight - INSET * 2f) * scale;

        Render2D.drawBlurRoundRect(
                context,
                (screenWidth - width) / 2f,
                (screenHeight - height) / 2f,
                width,
                height,
                RADIUS,
                1f,
                Theme.BLUR * alpha,
                Theme.fade(Theme.card, 0.6f),
                alpha);

        String text = showMessage ? message : "drop to load config";
        int colour = showMessage && failed ? RED : Theme.text;
        float textX = screenWidth / 2f - TextRenderer.headlineWidth(text) / 2f;
        float textY = screenHeight / 2f;
        TextRenderer.drawHeadline(text, context, textX, textY, Theme.fade(colour, alpha));
    }

    private static boolean isDragging() {
        if (!windows) {
            return false;
        }
        try {
            if (user32 == null) {
                user32 = Native.load("user32", User32.class, W32APIOptions.DEFAULT_OPTIONS);
            }
            long handle = norvirex.uk.daduncs.System.mc.method_22683().method_4490();

            // Check the system's primary mouse button (SM_SWAPBUTTON: right when swapped, left otherwise).
            int button = user32.GetSystemMetrics(23) != 0 ? 2 : 1;
            // No drag is possible without the primary button held down.
            if ((user32.GetAsyncKeyState(button) & 0x8000) == 0) {
                return false;
            }
            // An in-window drag is tracked by GLFW, so it is never ours.
            if (GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
                return false;
            }

            WinDef.HWND window = new WinDef.HWND(new Pointer(GLFWNativeWin32.glfwGetWin32Window(handle)));
            // A minimized or focused game window never counts as an outside drag over it.
            if (user32.IsIconic(window) || window.equals(user32.GetForegroundWindow())) {
                return false;
            }

            // A "SysDragImage" window under the cursor marks a drag in progress.
            WinDef.POINT cursor = new WinDef.POINT();
            if (!user32.GetCursorPos(cursor)) {
                return false;
            }
            WinDef.HWND hit = user32.WindowFromPoint(new WinDef.POINT.ByValue(cursor.x, cursor.y));
            WinDef.HWND root = hit == null ? null : user32.GetAncestor(hit, 2);
            if (root == null) {
                return false;
            }
            // The cursor resting directly on the game window counts as a drag.
            if (window.equals(root)) {
                return true;
            }
            // The class name is read into a 32-char buffer. A failed read gives an empty name,
            // which does not match.
            char[] name = new char[32];
            int length = user32.GetClassName(root, name, name.length);
            if (!"SysDragImage".equals(new String(name, 0, Math.max(0, length)))) {
                return false;
            }
            WinDef.RECT rect = new WinDef.RECT();
            // The drag image counts only when the cursor lies inside the game window's rectangle;
            // the right and bottom edges are excluded.
            return user32.GetWindowRect(window, rect)
                    && cursor.x >= rect.left && cursor.x < rect.right
                    && cursor.y >= rect.top && cursor.y < rect.bottom;
        } catch (Throwable ignored) {
            windows = false;
            return false;
        }
    }

    /**
     * Cubic ease-out: 0.5 gives 0.875.
     */
    private static float easeOut(float t) {
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    /**
     * Runs from 0 to 1 but overshoots on the way: 0.8 gives about 1.069.
     */
    private static float easeOutBack(float t) {
        float c = t - 1f;
        return 1f + 3.4f * c * c * c + 2.4f * c * c;
    }

    private interface User32 extends StdCallLibrary {
        short GetAsyncKeyState(int vKey);

        int GetSystemMetrics(int index);

        boolean GetCursorPos(WinDef.POINT point);

        WinDef.HWND WindowFromPoint(WinDef.POINT.ByValue point);

        WinDef.HWND GetAncestor(WinDef.HWND hwnd, int flags);

        WinDef.HWND GetForegroundWindow();

        int GetClassName(WinDef.HWND hwnd, char[] className, int maxCount);

        boolean GetWindowRect(WinDef.HWND hwnd, WinDef.RECT rect);

        boolean IsIconic(WinDef.HWND hwnd);
    }
}
