package norvirex.uk.daduncs.module.modules.crystal;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.BlockUtils;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.TimerUtils;
import norvirex.uk.daduncs.utils.WorldUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class DtapSetup extends norvirex.uk.daduncs.module.Module implements TickListener {
    private final bind activateKey = new bind(of("Activate Key"), -1, false)
            .setDescription(of("Places obsidian and a crystal on the block you look at"));
    private final number delay = new number(of("Delay"), 0, 20, 1, 1)
            .setDescription(of("Ticks between the steps"));
    private final bool switchBack = new bool(of("Switch Back"), true);

    private final TimerUtils timer = new TimerUtils();
    private boolean held;
    private int step = -1;
    private int ticks;
    private int oldSlot = -1;
    private double wait;
    private class_3965 hit;
    private class_2338 target;

    public DtapSetup() {
        super(of("Dtap Setup"), of("Sets up obsidian and a crystal for a double tap on a key"), -1, Category.CRYSTAL);
        addSettings(activateKey, delay, switchBack);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        held = false;
        step = -1;
        oldSlot = -1;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        if (step != -1) reset();
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        boolean down = activateKey.isPressed();
        boolean press = down && !held;
        held = down;

        if (step == -1) {
            if (!press || mc.field_1755 != null) return;
            if (!(mc.field_1765 instanceof class_3965 look) || look.method_17783() != class_239.class_240.field_1332) return;
            hit = look;
            oldSlot = mc.field_1724.method_31548().method_67532();
            boolean base = isBase(look.method_17777());
            target = base ? look.method_17777() : look.method_17777().method_10093(look.method_17780());
            next(base ? 1 : 0);
            return;
        }

        if (++ticks > 20 || mc.field_1755 != null) {
            reset();
            return;
        }
        if (!timer.hasReached(wait) || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        switch (step) {
            case 0 -> {
                if (!select(class_1802.field_8281)) {
                    reset();
                    return;
                }
                WorldUtils.placeBlock(hit, true);
                next(1);
            }
            case 1 -> {
                if (!isBase(target)) return;
                if (!select(class_1802.field_8301)) {
                    reset();
                    return;
                }
                class_3965 top = new class_3965(class_243.method_24953(target).method_1031(0, 0.5, 0), class_2350.field_11036, target, false);
                if (mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, top).method_23665()) mc.field_1724.method_6104(class_1268.field_5808);
                next(2);
            }
            default -> reset();
        }
    }

    private boolean isBase(class_2338 pos) {
        return BlockUtils.isBlock(pos, class_2246.field_10540) || BlockUtils.isBlock(pos, class_2246.field_9987);
    }

    private boolean select(class_1792 item) {
        if (!InventoryUtils.hasItemInHotbar(i -> i == item)) return false;
        InventoryUtils.selectItemFromHotbar(item);
        return true;
    }

    private void next(int step) {
        this.step = step;
        ticks = 0;
        timer.reset();
        wait = delay.getValue() * 50;
        if (ClickGUI.randomisedTiming.getValue()) wait += Math.random() * ClickGUI.VARIANCE;
    }

    private void reset() {
        if (oldSlot != -1 && switchBack.getValue() && mc.field_1724 != null) InventoryUtils.setInvSlot(oldSlot);
        step = -1;
        oldSlot = -1;
        hit = null;
        target = null;
    }
}
