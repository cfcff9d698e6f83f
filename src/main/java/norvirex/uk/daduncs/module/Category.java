package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.utils.EncryptedString;

public enum Category {
    CLIENT(EncryptedString.of("Client")),
    CRYSTAL(EncryptedString.of("Crystal")),
    MACE(EncryptedString.of("Mace")),
    MISC(EncryptedString.of("Misc")),
    CART(EncryptedString.of("Cart")),
    RENDER(EncryptedString.of("Render")),
    SPEAR(EncryptedString.of("Spear")),
    SWORD(EncryptedString.of("Sword"));

    public final CharSequence name;

    Category(CharSequence name) {
        this.name = name;
    }
}
