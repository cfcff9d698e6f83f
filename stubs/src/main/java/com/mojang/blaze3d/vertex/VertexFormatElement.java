// Stand-in for the game's renderer (blaze3d): accepts calls and draws nothing.
package com.mojang.blaze3d.vertex;

public record VertexFormatElement(int id, int count) {
    public static final VertexFormatElement POSITION = new VertexFormatElement(0, 3);
    public static final VertexFormatElement COLOR = new VertexFormatElement(1, 4);
    public static final VertexFormatElement UV0 = new VertexFormatElement(2, 2);
    public static final VertexFormatElement UV1 = new VertexFormatElement(3, 2);
    public static final VertexFormatElement UV2 = new VertexFormatElement(4, 2);
    public static final VertexFormatElement NORMAL = new VertexFormatElement(5, 3);
}
