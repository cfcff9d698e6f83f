// Stand-in for the game: ItemStack (item, count, components).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        // Each default component gets Boolean.TRUE as its value, not the item's real default
        // value.
        if (item != null) for (class_9331<?> type : item.defaults) components.put(type, Boolean.TRUE);
    }

    public boolean method_7960() { return item == null || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public boolean method_31574(class_1792 item) { return !method_7960() && this.item == item; }
    /**
     * Tag membership is faked by id suffix; the game looks the item up in the tag itself.
     */
    public boolean method_31573(class_6862<class_1792> tag) { return !method_7960() && item.id().endsWith(tag.suffix()); }

    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }
    public <T> void method_57379(class_9331<T> type, T value) { components.put(type, value); }
    public class_9304 method_58657() { class_9304 e = method_57824(class_9334.field_49633); return e == null ? class_9304.field_49385 : e; }
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        class_9304 e = new class_9304(new java.util.LinkedHashMap<>(method_58657().levels));
        e.levels.put(enchantment, level);
        method_57379(class_9334.field_49633, e);
    }
    public int method_7965() { return 0; }

    @Override public String toString() { return method_7960() ? "empty" : count + " " + item; }
}
