// Stand-in for the game: PackScreen.
package net.minecraft;

public class class_5375 extends class_437 {
    public class_5375(class_2561 title) { super(title); }
}
