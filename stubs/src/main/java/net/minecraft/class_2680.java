// Stand-in for the game: BlockState (block and property values).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    /**
     * Any non-full block, rails included, counts as replaceable; the game marks only blocks such
     * as air replaceable.
     */
    public boolean method_45474() { return !block.isFullCube(); }
    public boolean method_26206(class_1937 world, class_2338 pos, class_2350 side) { return block.isFullCube(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { return (T) values.getOrDefault(property, property.defaultValue); }

    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
        Map<class_2769<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
