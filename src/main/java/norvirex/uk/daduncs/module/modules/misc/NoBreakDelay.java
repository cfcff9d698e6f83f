package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

// ClientPlayerInteractionManagerMixin reads isEnabled() and removes the cooldown
public final class NoBreakDelay extends Module {
    public NoBreakDelay() {
        super(of("No Break Delay"), of("Removes the delay between breaking blocks"), -1, Category.MISC);
    }
}
