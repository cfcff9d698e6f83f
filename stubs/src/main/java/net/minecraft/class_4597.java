// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SequencedMap;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    static class_4598 method_22991(class_9799 allocator) {
        return new class_4598(allocator, new LinkedHashMap<>());
    }

    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> pending = new LinkedHashMap<>();
        /** Every buffer drawn, in order, for tests to read. */
        public static final java.util.List<class_287> drawn = new java.util.ArrayList<>();

        protected class_4598(class_9799 allocator, SequencedMap<class_1921, class_9799> layerBuffers) {
        }

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new class_287());
        }

        /**
         * Unlike the game, which draws each layer's buffer and resets it, this only moves the
         * buffers into drawn.
         */
        public void method_22993() {
            drawn.addAll(pending.values());
            pending.clear();
        }
    }
}
