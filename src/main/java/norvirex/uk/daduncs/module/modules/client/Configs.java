package norvirex.uk.daduncs.module.modules.client;

import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class Configs extends Module {
    public Configs() {
        super(of("Configs"), of("Helps you manage configs."), -1, Category.CLIENT);

        setKey(-1);
    }
}
