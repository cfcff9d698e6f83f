// Stand-in for the game: RegistryKey.
package net.minecraft;

public record class_5321<T>(class_2960 value) {}
