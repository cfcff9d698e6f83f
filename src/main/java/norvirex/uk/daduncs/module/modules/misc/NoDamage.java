package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.utils.EncryptedString;

import net.minecraft.class_3222;

public final class NoDamage extends Module implements TickListener {
    private final bool fallOnly = new bool(EncryptedString.of("Fall Only"), false);

    public NoDamage() {
        super(EncryptedString.of("NoDamage"), "0 damage from falling", -1, Category.MISC);
        this.setTag(EncryptedString.of("BANNABLE"));
        this.addSettings(fallOnly);
    }

    @Override
    public void onEnable() {
        this.eventManager.add(TickListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        this.eventManager.remove(TickListener.class, this);
        if (mc.field_1724 != null) {
            mc.field_1724.method_5684(mc.field_1724.method_68878());
            server(false);
        }
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) {
            return;
        }

        if (!mc.method_1542()) {
            return;
        }

        mc.field_1724.field_6017 = 0f;
        server(true);

        if (!fallOnly.getValue()) {
            mc.field_1724.method_5684(true);
        }
    }

    private void server(boolean state) {
        if (mc.method_1576() == null) {
            return;
        }

        class_3222 player = mc.method_1576().method_3760().method_14602(mc.field_1724.method_5667());
        if (player == null) {
            return;
        }

        player.field_6017 = 0f;
        if (!fallOnly.getValue()) {
            player.method_5684(state || player.method_68878());
        }
    }
}
