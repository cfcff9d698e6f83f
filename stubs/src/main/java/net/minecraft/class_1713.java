// Stand-in for the game: SlotActionType.
package net.minecraft;

public enum class_1713 { field_7791 }
