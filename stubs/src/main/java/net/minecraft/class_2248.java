// Stand-in for the game: Block (every block but air and rails is a full cube).
package net.minecraft;

public class class_2248 {
    private final String id;
    private final class_2680 defaultState;

    public class_2248(String id) { this.id = id; defaultState = new class_2680(this, java.util.Map.of()); }

    public class_2680 method_9564() { return defaultState; }
    boolean isFullCube() { return !(this instanceof class_2241) && this != class_2246.field_10124; }

    @Override public String toString() { return id; }
}
