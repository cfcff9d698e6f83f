package norvirex.uk.daduncs.module.modules.sword;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.imixin.IKeyBinding;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.MathUtils;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class AutoJumpReset extends Module implements TickListener {
    private final number chance = new number(of("Chance"), 0.0, 100.0, 100.0, 1.0);

    private boolean jumping = false;

    public AutoJumpReset() {
        super(of("Auto Jump Reset"), of("Jumps the moment you get hit so you take less knockback"), -1, Category.SWORD);
        addSettings(chance);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        jumping = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        release();
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (jumping) {
            release();
            return;
        }
        if (mc.field_1755 != null || !mc.field_1724.method_24828()) return;

        // hurtTime is set to maxHurtTime by a fresh hit and counts down from the next player tick
        if (mc.field_1724.field_6235 > 0 && mc.field_1724.field_6235 == mc.field_1724.field_6254
                && MathUtils.randomInt(1, 100) <= chance.getValueInt()) {
            mc.field_1690.field_1903.method_23481(true);
            jumping = true;
        }
    }

    private void release() {
        // give the jump key back its physical state
        if (jumping && mc.field_1690 != null) ((IKeyBinding) mc.field_1690.field_1903).resetPressed();
        jumping = false;
    }
}
