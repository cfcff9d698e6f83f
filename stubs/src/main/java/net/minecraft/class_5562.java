// Stand-in for the game: BlockEntityTickInvoker.
package net.minecraft;

public interface class_5562 {}
