// Stand-in for the game's renderer (Minecraft): keeps block entity renderers by block entity class and draws nothing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_824 {
    public final Map<Class<?>, class_827<?, ?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends class_2586, S extends class_11954> class_827<E, S> method_3550(E blockEntity) {
        // Looks renderers up by Java class, where the game keys them by block entity type.
        return (class_827<E, S>) renderers.get(blockEntity.getClass());
    }

    public <S extends class_11954> void method_3555(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
    }
}
