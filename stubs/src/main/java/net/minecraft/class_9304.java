// Stand-in for the game: ItemEnchantmentsComponent.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(new LinkedHashMap<>());
    final Map<class_6880<class_1887>, Integer> levels;

    class_9304(Map<class_6880<class_1887>, Integer> levels) { this.levels = levels; }

    /**
     * When create is true this stub makes and keeps a new chunk for a missing key, whereas the
     * game's client chunk manager stores nothing and returns its shared empty chunk.
     */
    public Set<class_6880<class_1887>> method_57534() { return levels.keySet(); }
}
