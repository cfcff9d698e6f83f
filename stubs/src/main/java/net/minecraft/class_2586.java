// Stand-in for the game: BlockEntity.
package net.minecraft;

public class class_2586 {
    private static final class_2591<class_2586> TYPE = new class_2591<>();
    private final class_2338 pos;
    private final class_2680 state;
    protected class_1937 field_11863;

    public class_2586(class_2338 pos, class_2680 state) { this.pos = pos; this.state = state; }

    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return state; }
    public boolean method_11002() { return field_11863 != null; }
    /**
     * Every subclass shares one type, unlike the game's per-kind types.
     */
    public class_2591<?> method_11017() { return TYPE; }
}
