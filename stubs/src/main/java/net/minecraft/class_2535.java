// Stand-in for the game: ClientConnection. Nothing goes out: every packet sent is kept, in order, in sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2535 {
    public final List<class_2596<?>> sent = new ArrayList<>();

    public void method_10743(class_2596<?> packet) { method_52906(packet, null, true); }
    public void method_52906(class_2596<?> packet, Object callbacks, boolean flush) { sent.add(packet); }
}
