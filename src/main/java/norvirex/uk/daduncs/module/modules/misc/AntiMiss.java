package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.AttackListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;

import net.minecraft.class_239;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class AntiMiss extends Module implements AttackListener {
    public AntiMiss() {
        super(of("Anti Miss"), of("Stops swings that would hit nothing, so your attack cooldown is kept"), -1, Category.MISC);
    }

    @Override
    public void onEnable() {
        eventManager.add(AttackListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(AttackListener.class, this);
        super.onDisable();
    }

    @Override
    public void onAttack(AttackEvent event) {
        if (mc.field_1724 == null) return;
        if (mc.field_1765 == null || mc.field_1765.method_17783() == class_239.class_240.field_1333) event.cancel();
    }
}
