package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.mixin.LivingEntityAccessor;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class NoJumpDelay extends Module implements TickListener {
    public NoJumpDelay() {
        super(of("No Jump Delay"), of("Removes the delay between jumps while holding space"), -1, Category.MISC);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) return;
        ((LivingEntityAccessor) mc.field_1724).setJumpingCooldown(0);
    }
}
