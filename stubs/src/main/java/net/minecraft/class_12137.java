// Stand-in for the game's renderer (Minecraft): accepts calls and draws nothing.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

public class class_12137 {
    public final FilterMode filter;

    public class_12137(FilterMode filter) {
        this.filter = filter;
    }
}
