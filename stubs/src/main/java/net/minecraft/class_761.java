// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_761 {
    public void method_22710(class_9779 tickCounter, class_4184 camera) {
    }

    public void method_62208(class_4587 matrices, class_11658 state, class_11661 queue) {
    }

    public void method_72917(class_4184 camera, class_9779 tickCounter, class_11658 state) {
    }

    public boolean method_40050(class_2338 pos) {
        return true;
    }
}
