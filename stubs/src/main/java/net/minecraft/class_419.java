// Stand-in for the game: DisconnectedScreen.
package net.minecraft;

public class class_419 extends class_437 {
    private final class_437 parent;
    public final class_2561 reason;

    public class_419(class_437 parent, class_2561 title, class_2561 reason) { super(title); this.parent = parent; this.reason = reason; }

    @Override public boolean method_25422() { return false; }
    @Override public void method_25419() { field_22787.method_1507(parent); }
}
