package norvirex.uk.daduncs.utils;

import net.minecraft.class_1657;
import net.minecraft.class_490;

// The player's inventory screen opened by a module itself (nothing goes to the server on open),
// so the module can tell it from one the player opened.
public class FakeInvScreen extends class_490 {
    public FakeInvScreen(class_1657 player) {
        super(player);
    }
}
