// Stand-in for the game: TagKey. An item is in the tag when its id ends with the tag's suffix (e.g. "_sword").
package net.minecraft;

public record class_6862<T>(String name, String suffix) {}
