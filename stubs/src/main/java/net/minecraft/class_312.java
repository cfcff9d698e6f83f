// Stand-in for the game: Mouse. Button events update the window's held buttons and go to the open screen or the key bindings.
package net.minecraft;

import java.nio.file.Path;
import java.util.List;

public class class_312 {
    private final class_310 client;
    private boolean leftButtonClicked, middleButtonClicked, rightButtonClicked;
    private double x, y, cursorDeltaX, cursorDeltaY;

    public class_312(class_310 client) { this.client = client; }

    public boolean method_1608() { return leftButtonClicked; }
    public boolean method_1609() { return rightButtonClicked; }
    public boolean method_35707() { return middleButtonClicked; }

    public void method_1600(long window, double x, double y) {
        cursorDeltaX += x - this.x;
        cursorDeltaY += y - this.y;
        this.x = x;
        this.y = y;
    }

    public void method_55793() { method_1606(); }

    private void method_1606() {
        double f = client.field_1690.method_42495().method_41753() * 0.6 + 0.2, g = f * f * f * 8.0;
        if (client.field_1755 == null && client.field_1724 != null) client.field_1724.method_5872(cursorDeltaX * g, cursorDeltaY * g);
        cursorDeltaX = 0;
        cursorDeltaY = 0;
    }

    public void method_29616(long window, List<Path> paths, int invalidFiles) {
        // The invalid-file count is ignored; the game shows a warning toast for it.
        if (client.field_1755 != null) client.field_1755.method_29638(paths);
    }

    public void method_1601(long window, class_11910 input, int action) {
        int button = input.comp_4801();
        boolean down = action == 1;
        client.method_22683().setButton(button, down);
        if (button == 0) leftButtonClicked = down;
        else if (button == 1) rightButtonClicked = down;
        else if (button == 2) middleButtonClicked = down;
        class_437 screen = client.field_1755;
        if (screen != null) {
            double scale = client.method_22683().method_4495();
            class_11909 click = new class_11909(x / scale, y / scale, input);
            // Double clicks are never detected here; the game's Mouse flags a second quick press
            // on the same button.
            if (down) screen.method_25402(click, false);
            else screen.method_25406(click);
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1416(key, down);
        if (down) class_304.method_1420(key);
    }
}
