// Stand-in for the game: PlayerListEntry.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private class_2561 displayName;

    public class_640(GameProfile profile) { this.profile = profile; }

    public GameProfile method_2966() { return profile; }
    public class_2561 method_2971() { return displayName; }
    public void method_2962(class_2561 name) { displayName = name; }
    /**
     * This stub always gives the default skin for the profile id, whereas the game's entry can
     * give a skin loaded for that profile.
     */
    public class_8685 method_52810() { return class_1068.method_4648(profile.id()); }
}
