// Stand-in for the game: Keyboard. Keys go to the window's held keys and the open screen or key bindings; keeps the clipboard.
package net.minecraft;

public class class_309 {
    private final class_310 client;
    private String clipboard = "";

    public class_309(class_310 client) { this.client = client; }

    public String method_1460() { return clipboard; }
    public void method_1455(String text) { clipboard = text; }

    public void method_1466(long window, int action, class_11908 input) {
        boolean down = action != 0;
        client.method_22683().setKey(input.comp_4795(), down);
        class_437 screen = client.field_1755;
        if (screen != null) {
            // Releases skip the screen here; the game passes them to its key-released handler.
            if (action != 0) screen.method_25404(input);
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(input.comp_4795());
        class_304.method_1416(key, down);
        if (action == 1) class_304.method_1420(key);
    }
}
