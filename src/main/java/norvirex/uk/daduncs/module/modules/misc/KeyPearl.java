package norvirex.uk.daduncs.module.modules.misc;

import net.minecraft.class_1802;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class KeyPearl extends ItemMacro {
    public KeyPearl() {
        super(of("Key Pearl"), of("Throws an ender pearl from your hotbar on a key, then switches back"), class_1802.field_8634);
    }
}
