// Stand-in for the game's renderer (Minecraft): TextureManager keeps registered textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public class_1044 method_4619(class_2960 id) {
        class_1044 texture = textures.get(id);
        // An unknown id gets a new, unregistered placeholder on every call, where the game loads
        // and registers a texture.
        return texture != null ? texture : new class_1044();
    }

    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public void method_4615(class_2960 id) {
        class_1044 texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
