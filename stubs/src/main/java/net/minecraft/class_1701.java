// Stand-in for the game: TntMinecartEntity.
package net.minecraft;

public class class_1701 extends class_1688 {
    public class_1701(class_1937 world) { super(class_1299.field_6053, world); }
}
