// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        super(name.get(), image.method_4307(), image.method_4323());
        this.image = image;
    }

    public class_1043(Supplier<String> name, int width, int height, boolean useStb) {
        this(name, new class_1011(width, height, useStb));
    }

    public class_1011 method_4525() {
        return image;
    }

    public void method_4524() {
    }

    @Override
    public void close() {
        if (image != null) image.close();
        image = null;
    }
}
