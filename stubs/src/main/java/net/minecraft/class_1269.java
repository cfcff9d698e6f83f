// Stand-in for the game: ActionResult.
package net.minecraft;

public interface class_1269 {
    class_9860 field_5812 = new class_9860();
    class_9859 field_5811 = new class_9859();

    default boolean method_23665() { return false; }

    record class_9860() implements class_1269 {
        @Override public boolean method_23665() { return true; }
    }

    record class_9859() implements class_1269 {}
}
