// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_9799 implements AutoCloseable {
    /**
     * Ignores size and reserves no memory, unlike the game's native allocator.
     */
    public class_9799(int size) {
    }

    @Override
    public void close() {
    }
}
