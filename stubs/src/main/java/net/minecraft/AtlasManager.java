// Stand-in for the game's renderer (Minecraft): the sprite atlases reached through MinecraftClient.method_72703()
// (its intermediary class name is not known here, so it has a readable one).
package net.minecraft;

public class AtlasManager {
}
