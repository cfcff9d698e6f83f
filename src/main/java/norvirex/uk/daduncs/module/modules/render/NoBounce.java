package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.module.Category;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

// ItemStackMixin does the work while this is enabled
public final class NoBounce extends norvirex.uk.daduncs.module.Module {
    public NoBounce() {
        super(of("No Bounce"), of("Removes the end crystal bob animation"), -1, Category.RENDER);
    }
}
