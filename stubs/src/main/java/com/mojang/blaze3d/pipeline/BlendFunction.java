// Stand-in for the game's renderer (blaze3d): accepts calls and draws nothing.
package com.mojang.blaze3d.pipeline;

public record BlendFunction(String name) {
    public static final BlendFunction TRANSLUCENT = new BlendFunction("translucent");
}
