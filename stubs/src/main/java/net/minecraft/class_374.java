// Stand-in for the game: ToastManager (no toasts are shown).
package net.minecraft;

public class class_374 {
    public void method_1996(class_332 context) {}
}
