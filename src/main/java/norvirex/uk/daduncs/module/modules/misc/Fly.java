package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.EncryptedString;

import net.minecraft.class_241;
import net.minecraft.class_3222;

public final class Fly extends Module implements TickListener {
    private final number speed = new number(EncryptedString.of("Speed"), 0.1d, 3.0d, 0.6d, 0.1d);

    private final bool through = new bool(EncryptedString.of("Through Blocks"), true);
    private static Fly instance;

    public Fly() {
        super(EncryptedString.of("Fly"), EncryptedString.of("Lets you fly"), -1, Category.MISC);
        this.setTag(EncryptedString.of("BANNABLE"));
        this.addSettings(speed, through);
        instance = this;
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
            boolean creative = mc.field_1724.method_68878();
            mc.field_1724.method_31549().field_7479 = creative && mc.field_1724.method_31549().field_7479;
            mc.field_1724.method_31549().field_7478 = creative;
            mc.field_1724.method_31549().method_7248(0.05F);

            mc.field_1724.field_5960 = false;
            mc.field_1724.method_5875(false);
            ghost(false);
        }

        super.onDisable();
    }

    public static void beforeMove() {
        if (instance != null && instance.isEnabled() && instance.through.getValue()) {
            instance.ghosting();
        }
    }

    private void ghosting() {
        if (mc.field_1724 == null) {
            return;
        }

        mc.field_1724.field_5960 = true;
        ghost(true);
    }

    // Mirrors the no-clip state onto the integrated server's copy of the player
    private void ghost(boolean state) {
        if (mc.method_1542() && mc.method_1576() != null) {
            class_3222 player = mc.method_1576().method_3760().method_14602(mc.field_1724.method_5667());
            if (player != null) player.field_5960 = state;
        }
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) {
            return;
        }

        mc.field_1724.method_31549().field_7478 = true;
        mc.field_1724.method_31549().field_7479 = true;

        class_241 move = mc.field_1724.field_3913.method_3128();
        double yaw = Math.toRadians(mc.field_1724.method_36454());
        double fast = this.speed.getValue();

        double x = 0, z = 0;
        if (move.field_1343 != 0f || move.field_1342 != 0f) {
            x = move.field_1342 * -Math.sin(yaw) + move.field_1343 * Math.cos(yaw);
            z = move.field_1342 * Math.cos(yaw) + move.field_1343 * Math.sin(yaw);
            double length = Math.sqrt(x * x + z * z);
            x = x / length * fast;
            z = z / length * fast;
        }

        double y = 0;
        if (mc.field_1724.field_3913.field_54155.comp_3163()) {
            y = fast;
        } else if (mc.field_1724.field_3913.field_54155.comp_3164()) {
            y = -fast;
        }

        mc.field_1724.method_18800(x, y, z);
        mc.field_1724.field_5960 = this.through.getValue();
        mc.field_1724.method_5875(this.through.getValue());
        if (this.through.getValue()) {
            mc.field_1724.field_6017 = 0;
            ghost(true);
        }
    }
}
