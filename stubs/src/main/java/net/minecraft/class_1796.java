// Stand-in for the game: ItemCooldownManager.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    /**
     * Keyed by item, not cooldown group.
     */
    private final Map<class_1792, Integer> left = new HashMap<>();

    public boolean method_7904(class_1799 stack) { return left.containsKey(stack.method_7909()); }
    public void method_62835(class_1799 stack, int ticks) { left.put(stack.method_7909(), ticks); }
    void method_7903() { left.replaceAll((item, t) -> t - 1); left.values().removeIf(t -> t <= 0); }
}
