// Stand-in for the game: HandledScreen.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected class_1735 field_2787;

    protected class_465(T handler, class_1661 inventory, class_2561 title) { super(title); field_2797 = handler; }

    public T method_17577() { return field_2797; }

    @Override public boolean method_25404(class_11908 input) {
        if (field_22787.field_1690.field_1822.method_1417(input)) { method_25419(); return true; }
        return super.method_25404(input);
    }

    @Override public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }
}
