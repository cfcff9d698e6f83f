// Stand-in for the game: TextContent.
package net.minecraft;

public interface class_7417 {
    String asString();
}
