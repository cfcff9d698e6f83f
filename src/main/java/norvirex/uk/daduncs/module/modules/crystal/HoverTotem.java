package norvirex.uk.daduncs.module.modules.crystal;

import norvirex.uk.daduncs.event.events.MouseUpdateListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.mixin.HandledScreenMixin;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.TimerUtils;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1802;
import net.minecraft.class_490;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class HoverTotem extends norvirex.uk.daduncs.module.Module implements TickListener, MouseUpdateListener {
    private final number delay = new number(of("Delay"), 0, 20, 0, 1);
    private final bool hotbar = new bool(of("Hotbar"), true)
            .setDescription(of("Puts the hovered totem in your hotbar once the offhand has one"));
    private final number totemSlot = new number(of("Totem Slot"), 1, 9, 9, 1)
            .setDescription(of("Your preferred totem slot"));

    private final TimerUtils timer = new TimerUtils();
    private double wait;

    public HoverTotem() {
        super(of("Hover Totem"), of("Equips the totem your mouse is over in the inventory"), -1, Category.CRYSTAL);
        addSettings(delay, hotbar, totemSlot);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(MouseUpdateListener.class, this);
        timer.reset();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(MouseUpdateListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        swap();
    }

    @Override
    public void onMouseUpdate() {
        swap();
    }

    private void swap() {
        if (mc.field_1724 == null || mc.field_1761 == null || UtilitySwapper.isSwapping) return;
        if (!(mc.field_1755 instanceof class_490 screen)) return;

        class_1735 slot = ((HandledScreenMixin) screen).getFocusedSlot();
        // a totem in the main inventory or hotbar
        if (slot == null || slot.field_7871 != mc.field_1724.method_31548() || slot.method_34266() >= 36) return;
        if (!slot.method_7677().method_31574(class_1802.field_8288)) return;
        if (!timer.hasReached(wait) || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        int button;
        int hotbarSlot = totemSlot.getValueInt() - 1;
        if (!mc.field_1724.method_6079().method_31574(class_1802.field_8288)) button = 40;
        else if (hotbar.getValue() && !mc.field_1724.method_31548().method_5438(hotbarSlot).method_31574(class_1802.field_8288)) button = hotbarSlot;
        else return;

        if (mc.field_1724.method_5624()) mc.field_1724.method_5728(false);
        mc.field_1761.method_2906(screen.method_17577().field_7763, slot.field_7874, button, class_1713.field_7791, mc.field_1724);
        timer.reset();
        wait = delay.getValue() * 50;
        if (ClickGUI.randomisedTiming.getValue()) wait += Math.random() * ClickGUI.VARIANCE;
    }
}
