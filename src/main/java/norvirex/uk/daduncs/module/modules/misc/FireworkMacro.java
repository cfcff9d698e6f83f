package norvirex.uk.daduncs.module.modules.misc;

import net.minecraft.class_1802;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class FireworkMacro extends ItemMacro {
    public FireworkMacro() {
        super(of("Firework Macro"), of("Uses a firework from your hotbar on a key, then switches back"), class_1802.field_8639);
    }
}
