// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_898 {
    public <S extends class_10017> void method_72976(S state, class_12075 camera, double x, double y, double z, class_4587 matrices,
                                                     class_11659 queue) {
    }
}
