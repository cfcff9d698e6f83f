// Stand-in for the game's renderer (Minecraft): RenderDispatcher draws nothing but records the queued commands, then clears the queue.
package net.minecraft;

public class class_11684 {
    /** Every command rendered, in order, for tests to read. */
    public static final java.util.List<class_11788.Command> drawn = new java.util.ArrayList<>();
    private final class_11661 queue;

    public class_11684(class_11661 queue, class_776 blocks, class_4597 consumers, AtlasManager atlases, class_4618 outlines,
                       class_4597 crumbling, class_327 textRenderer) {
        this.queue = queue;
    }

    /**
     * Nothing is drawn; the commands go into drawn, which is static, so it gathers output from
     * every dispatcher and is never cleared here.
     */
    public void method_73002() {
        queue.method_73532().values().forEach(batch -> drawn.addAll(batch.commands));
        queue.method_72953();
    }
}
