// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_12075 {
    public class_243 field_63078 = class_243.field_1353;
}
