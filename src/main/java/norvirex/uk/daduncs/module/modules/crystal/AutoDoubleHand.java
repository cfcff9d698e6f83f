package norvirex.uk.daduncs.module.modules.crystal;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.InventoryUtils;

import net.minecraft.class_1802;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class AutoDoubleHand extends norvirex.uk.daduncs.module.Module implements TickListener {
    private final bool onPop = new bool(of("On Pop"), true)
            .setDescription(of("Switches to your hotbar totem when your offhand totem pops"));
    private final bool onHealth = new bool(of("On Health"), false)
            .setDescription(of("Switches to your hotbar totem when your health drops to the value below"));
    private final number health = new number(of("Health"), 1, 20, 6, 1);

    private boolean hadTotem;
    private boolean wasLow;
    private boolean pending;

    public AutoDoubleHand() {
        super(of("Auto Double Hand"), of("Switches to a totem in your hotbar when you are in danger"), -1, Category.CRYSTAL);
        addSettings(onPop, onHealth, health);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        hadTotem = false;
        wasLow = false;
        pending = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        boolean totem = mc.field_1724.method_6079().method_31574(class_1802.field_8288);
        boolean low = mc.field_1724.method_6032() + mc.field_1724.method_6067() <= health.getValue();
        if (onPop.getValue() && hadTotem && !totem) pending = true;
        if (onHealth.getValue() && low && !wasLow) pending = true;
        hadTotem = totem;
        wasLow = low;

        if (!pending || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;
        if (!mc.field_1724.method_6047().method_31574(class_1802.field_8288)) InventoryUtils.selectItemFromHotbar(class_1802.field_8288);
        pending = false;
    }
}
