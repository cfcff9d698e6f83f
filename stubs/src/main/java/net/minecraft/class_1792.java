// Stand-in for the game: Item (its id and default components).
package net.minecraft;

import java.util.Set;

public class class_1792 {
    private final String id;
    final Set<class_9331<?>> defaults;

    public class_1792(String id, class_9331<?>... defaults) { this.id = id; this.defaults = Set.of(defaults); }

    public String method_7876() { return "item.minecraft." + id; }
    public String id() { return id; }

    @Override public String toString() { return id; }
}
