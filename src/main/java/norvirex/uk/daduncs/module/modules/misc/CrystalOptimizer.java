package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.PacketSendListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.mixin.PlayerInteractEntityC2SPacketAccessor;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;

import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_2824;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class CrystalOptimizer extends Module implements PacketSendListener {
    public CrystalOptimizer() {
        super(of("Crystal Optimizer"), of("Removes end crystals as soon as you hit them so the next one can be placed sooner"), -1, Category.MISC);
    }

    @Override
    public void onEnable() {
        eventManager.add(PacketSendListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(PacketSendListener.class, this);
        super.onDisable();
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (!(event.packet instanceof class_2824 packet) || !AntibanbyDaduncs.isAttack(packet)) return;
        class_1297 entity = mc.field_1687.method_8469(((PlayerInteractEntityC2SPacketAccessor) (Object) packet).getEntityId());
        if (entity instanceof class_1511) entity.method_31472();
    }
}
