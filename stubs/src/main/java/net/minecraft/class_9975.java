// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

public class class_9975 {
    public void method_62302(int color) {
    }

    public void method_62305() {
    }

    public void method_62306(class_4587 matrices, float alpha, int color) {
    }

    public void method_62307(class_4587 matrices, float rain, float angle, float glow, class_12131 phase, float stars, float alpha) {
    }

    public void method_62312() {
    }
}
