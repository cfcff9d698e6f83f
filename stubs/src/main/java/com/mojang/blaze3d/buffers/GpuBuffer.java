// Stand-in for the game's renderer (blaze3d): accepts calls and draws nothing.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GpuBuffer implements AutoCloseable {
    private final ByteBuffer data;

    public GpuBuffer(int size) {
        data = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }

    public MappedView map() {
        ByteBuffer view = data.duplicate().order(ByteOrder.nativeOrder());
        return () -> view;
    }

    /**
     * close frees nothing in this stub, so mapped views stay readable afterwards, unlike the
     * game's buffers, which release their storage.
     */
    @Override
    public void close() {
    }

    public interface MappedView extends AutoCloseable {
        ByteBuffer data();

        @Override
        default void close() {
        }
    }
}
