// Stand-in for the game: RespawnAnchorBlock.
package net.minecraft;

public class class_4969 extends class_2248 {
    public static final class_2769<Integer> field_23153 = new class_2769<>("charges", 0);

    public class_4969(String id) { super(id); }
}
