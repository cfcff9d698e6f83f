// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_4618 implements class_4597 {
    private final class_4597.class_4598 plain = class_4597.method_22991(new class_9799(256));

    /**
     * Unlike the game, no outline colour is applied.
     */
    @Override
    public class_4588 method_73477(class_1921 layer) {
        return plain.method_73477(layer);
    }

    public void method_23285() {
        plain.method_22993();
    }
}
