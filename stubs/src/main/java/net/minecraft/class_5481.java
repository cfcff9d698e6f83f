// Stand-in for the game: OrderedText (kept as its text and style).
package net.minecraft;

public interface class_5481 {
    String text();

    static class_5481 method_30747(String text, class_2583 style) { return () -> text; }
}
