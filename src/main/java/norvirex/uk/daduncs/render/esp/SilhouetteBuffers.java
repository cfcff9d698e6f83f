package norvirex.uk.daduncs.render.esp;

import java.util.LinkedHashMap;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4618;
import net.minecraft.class_9799;

/** Vertex consumer providers for the silhouette pass of OutlineRenderer. */
final class SilhouetteBuffers {
    private SilhouetteBuffers() {
    }

    /**
     * Outline consumers: every model the queue submits is drawn as a flat shape in its outline
     * colour, which the queue sets to the ESP colour.
     */
    static final class Outlines extends class_4618 {
    }

    /** Ordinary (coloured, textured) geometry is thrown away; only the outlines count. */
    static final class Discard extends class_4597.class_4598 {
        private static final class_4588 NOTHING = new class_4588() {
            @Override
            public class_4588 method_22912(float x, float y, float z) {
                return this;
            }

            @Override
            public class_4588 method_1336(int red, int green, int blue, int alpha) {
                return this;
            }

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
        };

        Discard() {
            super(new class_9799(256), new LinkedHashMap<>());
        }

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return NOTHING;
        }
    }
}
