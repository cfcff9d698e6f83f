// Stand-in for the game: ClientChunkManager.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_631 {
    private final Map<Long, class_2818> chunks = new HashMap<>();

    public class_2818 method_2857(int x, int z, class_2806 status, boolean create) {
        long key = (long) x << 32 | (z & 0xFFFFFFFFL);
        return create ? chunks.computeIfAbsent(key, k -> new class_2818()) : chunks.get(key);
    }
}
