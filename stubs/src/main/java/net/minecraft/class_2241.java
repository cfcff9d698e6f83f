// Stand-in for the game: AbstractRailBlock.
package net.minecraft;

public class class_2241 extends class_2248 {
    public class_2241(String id) { super(id); }
}
