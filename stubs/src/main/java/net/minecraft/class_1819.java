// Stand-in for the game: ShieldItem.
package net.minecraft;

public class class_1819 extends class_1792 {
    public class_1819(String id) { super(id, class_9334.field_56396); }
}
