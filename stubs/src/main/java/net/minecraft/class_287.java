// Stand-in for the game's renderer (Minecraft): BufferBuilder keeps the positions and ARGB colours written to it.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
    public final List<Vector3f> positions = new ArrayList<>();
    public final IntList colors = new IntArrayList();

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        positions.add(new Vector3f(x, y, z));
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        colors.add(alpha << 24 | red << 16 | green << 8 | blue);
        return this;
    }

    /**
     * Texture, overlay, light, normal and line width arguments are dropped here, whereas the
     * game's BufferBuilder writes them into the vertex.
     */
    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_75298(float width) {
        return this;
    }
}
