// Stand-in for the game's renderer (Minecraft): GameRenderer runs the frame's steps; the world and hand draw nothing.
package net.minecraft;

public class class_757 {
    private final class_4184 camera = new class_4184();
    private final class_761 worldRenderer = new class_761();
    private final class_374 toasts = new class_374();

    public class_4184 method_19418() {
        return camera;
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_310 client = class_310.method_1551();
        class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        if (client.field_1687 != null) {
            method_3188(tickCounter);
            client.field_1705.method_1753(context, tickCounter);
        }
        // The screen always gets mouse position 0, 0 here, where the game passes the scaled cursor
        // position.
        if (client.field_1755 != null) client.field_1755.method_47413(context, 0, 0, tickCounter.method_60637(false));
        toasts.method_1996(context);
    }

    public void method_3188(class_9779 tickCounter) {
        worldRenderer.method_22710(tickCounter, camera);
        method_3172(tickCounter.method_60637(false));
    }

    private void method_3172(float tickProgress) {
    }
}
