// Stand-in for the game: AbstractClientPlayerEntity.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) { super(world, profile); }

    /**
     * This stub always gives the default skin for the player's UUID, whereas the game looks up the
     * skin through the player's list entry.
     */
    public class_8685 method_52814() { return class_1068.method_4648(method_5667()); }
}
