// Stand-in for the game: InGameHud (draws the last chat lines).
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_338 chatHud = new class_338();

    public class_329(class_310 client) { this.client = client; }

    public class_338 method_1743() { return chatHud; }

    public static class_2960 method_71644(class_6880<class_1291> effect) {
        String id = effect instanceof class_6880.class_6883<class_1291> r ? r.key().value().method_12832() : "missing";
        return class_2960.method_60656("mob_effect/" + id);
    }

    /**
     * Draws only chat lines; the game's HUD also draws hotbar, crosshair and bars.
     */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        int y = context.method_51443() - 48;
        for (int i = chatHud.messages.size() - 1; i >= 0 && y > 0; i--, y -= 9)
            context.method_25303(client.field_1772, chatHud.messages.get(i).getString(), 4, y, 0xFFFFFFFF);
    }
}
