// Stand-in for the game: ChatScreen (a chat field; the methods the mod's chat hook targets are its own).
package net.minecraft;

public class class_408 extends class_437 {
    private final String originalChatText;
    protected class_342 field_2382;

    public class_408(String originalChatText, boolean draft) { super(class_2561.method_43471("chat_screen.title")); this.originalChatText = originalChatText; }

    @Override protected void method_25426() {
        field_2382 = method_37063(new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12, class_2561.method_43471("chat.editBox")));
        field_2382.method_1880(256);
        field_2382.method_1852(originalChatText);
        method_25395(field_2382);
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { super.method_25394(context, mouseX, mouseY, delta); }
    @Override public boolean method_25402(class_11909 click, boolean doubled) { return super.method_25402(click, doubled); }
    /**
     * Enter sends nothing here, unlike the game, which sends the typed message when Enter is
     * pressed.
     */
    @Override public boolean method_25404(class_11908 input) { return super.method_25404(input); }
}
