// Stand-in for the game: DisplayEntity.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299<?> type, class_1937 world) { super(type, world); }

    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43473();

        public class_8123(class_1937 world) { super(class_1299.field_42457, world); }

        public class_2561 method_48915() { return text; }
        public void method_48924(class_2561 text) { this.text = text; }
    }
}
