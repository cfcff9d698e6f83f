// Stand-in for the game: Property.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    final String name;
    final T defaultValue;

    public class_2769(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; }
}
