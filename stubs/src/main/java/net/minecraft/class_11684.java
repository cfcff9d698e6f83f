// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_11684 {
    private final class_11661 queue;

    public class_11684(class_11661 queue, class_776 blocks, class_4597 consumers, AtlasManager atlases, class_4618 outlines,
                       class_4597 crumbling, class_327 textRenderer) {
        this.queue = queue;
    }

    public void method_73002() {
    }
}
