// Stand-in for the game: ItemDisplayContext (ModelTransformationMode).
package net.minecraft;

/**
 * No constants, unlike the game's enum.
 */
public enum class_811 {}
