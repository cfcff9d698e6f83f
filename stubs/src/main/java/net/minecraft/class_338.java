// Stand-in for the game: ChatHud (keeps the messages added).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    public final List<class_2561> messages = new ArrayList<>();

    /**
     * Keeps every message; the game caps its history.
     */
    public void method_1812(class_2561 message) { messages.add(message); }
}
