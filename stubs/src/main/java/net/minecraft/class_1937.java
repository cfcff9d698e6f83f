// Stand-in for the game: World (blocks by position, entities, block entities by chunk).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_631 chunkManager = new class_631();
    protected final List<class_5562> field_27082 = new ArrayList<>();
    private long timeOfDay;

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }
    /**
     * Always stores the state and returns true, with no height limit, where the game can refuse.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) { blocks.put(pos, state); return true; }
    public void method_8438(class_2586 blockEntity) {
        blockEntity.field_11863 = this;
        class_2338 pos = blockEntity.method_11016();
        chunkManager.method_2857(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, true).blockEntities.put(pos, blockEntity);
    }
    public class_631 method_2935() { return chunkManager; }
    public long method_8532() { return timeOfDay; }
    public void method_8435(long time) { timeOfDay = time; }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id && !e.method_31481()) return e;
        return null;
    }
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (e != except && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(e)) out.add(e);
        return out;
    }
    public List<class_1297> method_8335(class_1297 except, class_238 box) { return method_8333(except, box, e -> true); }
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : method_8333(null, box, type::isInstance)) if (predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    /**
     * Only full-cube blocks fill space here; entities and partial shapes are ignored, unlike the
     * game.
     */
    public boolean method_8587(class_1297 entity, class_238 box) {
        for (class_2338 pos : class_2338.method_10097(new class_2338((int) Math.floor(box.field_1323), (int) Math.floor(box.field_1322), (int) Math.floor(box.field_1321)),
                new class_2338((int) Math.floor(box.field_1320), (int) Math.floor(box.field_1325), (int) Math.floor(box.field_1324))))
            if (!method_8320(pos).method_45474() && new class_238(pos).method_994(box)) return false;
        return true;
    }

    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.start, dir = context.end.method_1020(start);
        double length = dir.method_1033();
        // Samples the segment every 0.05 blocks and treats any non-air block as a full cube, so
        // corners and thin blocks can be missed; the game walks every block crossed and uses its
        // shape.
        for (double d = 0; d <= length; d += 0.05) {
            class_2338 pos = class_2338.method_49638(start.method_1019(dir.method_1021(length == 0 ? 0 : d / length)));
            if (method_22347(pos)) continue;
            class_243 hit = new class_238(pos).method_992(start, context.end).orElse(null);
            if (hit != null) return new class_3965(hit, side(hit, pos), pos, false);
        }
        return class_3965.method_17778(context.end, facing(start.method_1020(context.end)), class_2338.method_49638(context.end));
    }

    private static class_2350 side(class_243 hit, class_2338 pos) {
        double e = 1.0E-6;
        if (Math.abs(hit.field_1351 - pos.method_10264() - 1) < e) return class_2350.field_11036;
        if (Math.abs(hit.field_1351 - pos.method_10264()) < e) return class_2350.field_11033;
        if (Math.abs(hit.field_1352 - pos.method_10263()) < e) return class_2350.field_11039;
        if (Math.abs(hit.field_1352 - pos.method_10263() - 1) < e) return class_2350.field_11034;
        if (Math.abs(hit.field_1350 - pos.method_10260()) < e) return class_2350.field_11043;
        return class_2350.field_11035;
    }

    private static class_2350 facing(class_243 v) {
        double ax = Math.abs(v.field_1352), ay = Math.abs(v.field_1351), az = Math.abs(v.field_1350);
        if (ay >= ax && ay >= az) return v.field_1351 > 0 ? class_2350.field_11036 : class_2350.field_11033;
        if (ax >= az) return v.field_1352 > 0 ? class_2350.field_11034 : class_2350.field_11039;
        return v.field_1350 > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }
}
