// Stand-in for the game: ChunkPos.
package net.minecraft;

/**
 * Has no equals, unlike the game's ChunkPos.
 */
public class class_1923 {
    public final int field_9181, field_9180;

    public class_1923(int x, int z) { field_9181 = x; field_9180 = z; }
    public class_1923(class_2338 p) { this(p.method_10263() >> 4, p.method_10260() >> 4); }
}
