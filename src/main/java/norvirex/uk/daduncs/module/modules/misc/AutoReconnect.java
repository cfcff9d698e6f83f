package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.EncryptedString;

import net.minecraft.class_412;
import net.minecraft.class_419;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_639;
import net.minecraft.class_642;

public final class AutoReconnect extends Module {

    private static AutoReconnect instance;

    private final number delay = new number(EncryptedString.of("Delay"), 1, 30, 5, 1);

    private class_642 lastServer;
    private long since;

    public AutoReconnect() {
        super(EncryptedString.of("AutoReconnect"), EncryptedString.of("Joins back when you get kicked"), -1, Category.MISC);
        addSettings(delay);
        instance = this;
    }

    public static void onClientTick() {
        if (instance != null && instance.isEnabled()) instance.check();
    }

    @Override
    public void onDisable() {
        since = 0;
        super.onDisable();
    }

    private void check() {
        if (mc.method_1558() != null) lastServer = mc.method_1558();

        if (lastServer == null || !(mc.field_1755 instanceof class_419)) {
            since = 0;
            return;
        }

        if (since == 0) { since = System.currentTimeMillis(); return; }
        if (System.currentTimeMillis() - since < delay.getValue() * 1000) return;

        since = 0;
        class_412.method_36877(new class_500(new class_442()), mc, class_639.method_2950(lastServer.field_3761), lastServer, false, null);
    }
}
