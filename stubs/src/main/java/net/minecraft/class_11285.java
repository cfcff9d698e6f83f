// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBuffer;
import java.util.function.Supplier;

public class class_11285 implements AutoCloseable {
    private final GpuBuffer[] buffers = new GpuBuffer[3];
    private int current;

    public class_11285(Supplier<String> label, int usage, int size) {
        for (int i = 0; i < buffers.length; i++) buffers[i] = new GpuBuffer(size);
    }

    public GpuBuffer method_71119() {
        return buffers[current];
    }

    public void method_71121() {
        current = (current + 1) % buffers.length;
    }

    @Override
    public void close() {
    }
}
