// Stand-in for the game (Minecraft): player skin data.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    private static final class_8685[] SKINS = new class_8685[NAMES.length * 2];

    static {
        for (int i = 0; i < NAMES.length; i++) {
            SKINS[i] = skin(NAMES[i], class_7920.field_41122);
            SKINS[i + NAMES.length] = skin(NAMES[i], class_7920.field_41123);
        }
    }

    private class_1068() {
    }

    private static class_8685 skin(String name, class_7920 model) {
        class_2960 id = class_2960.method_60656("entity/player/" + model.method_52856() + "/" + name);
        return new class_8685(new class_12079.class_12080(id, ""), null, null, model, true);
    }

    public static class_8685 method_4648(UUID uuid) {
        return SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)];
    }
}
