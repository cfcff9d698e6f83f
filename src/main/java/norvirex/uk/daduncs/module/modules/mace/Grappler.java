package norvirex.uk.daduncs.module.modules.mace;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1802;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class Grappler extends Module implements TickListener {
    private static final int IDLE = -1, CAST = 0, HOOKED = 1, DONE = 2;

    private final bind activateKey = new bind(of("Activate Key"), -1, false)
            .setDescription(of("Casts your fishing rod and reels the target in"));
    private final number reelDelay = new number(of("Reel Delay"), 1, 40, 10, 1)
            .setDescription(of("Ticks before reeling in when nothing was hooked"));
    private final bool switchBack = new bool(of("Switch Back"), true);
    private final bool swapToMace = new bool(of("Swap To Mace"), false)
            .setDescription(of("Switches to your mace after reeling in"));

    private final TimerUtils timer = new TimerUtils();
    private boolean held;
    private int step = IDLE;
    private int oldSlot = -1;
    private double wait;

    public Grappler() {
        super(of("Grappler"), of("Pulls your target in with a fishing rod for a mace hit"), -1, Category.MACE);
        addSettings(activateKey, reelDelay, switchBack, swapToMace);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        held = false;
        step = IDLE;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        step = IDLE;
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        boolean down = activateKey.isPressed();
        boolean press = down && !held;
        held = down;

        if (step == IDLE) {
            if (!press || mc.field_1755 != null || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;
            if (!InventoryUtils.hasItemInHotbar(item -> item == class_1802.field_8378)) return;
            oldSlot = mc.field_1724.method_31548().method_67532();
            InventoryUtils.selectItemFromHotbar(class_1802.field_8378);
            step = CAST;
            return;
        }
        if (AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        switch (step) {
            case CAST -> {
                if (!mc.field_1724.method_6047().method_31574(class_1802.field_8378)) {
                    step = IDLE;
                    return;
                }
                mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
                mc.field_1724.method_6104(class_1268.field_5808);
                timer.reset();
                wait = reelDelay.getValue() * 50;
                if (ClickGUI.randomisedTiming.getValue()) wait += Math.random() * ClickGUI.VARIANCE;
                step = HOOKED;
            }
            case HOOKED -> {
                boolean hooked = mc.field_1724.field_7513 != null && mc.field_1724.field_7513.method_26957() != null;
                if (!hooked && !timer.hasReached(wait)) return;
                if (mc.field_1724.field_7513 != null) {
                    mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
                    mc.field_1724.method_6104(class_1268.field_5808);
                }
                step = DONE;
            }
            default -> {
                int mace = InventoryUtils.getMaceSlot();
                if (swapToMace.getValue() && mace != -1) InventoryUtils.setInvSlot(mace);
                else if (switchBack.getValue()) InventoryUtils.setInvSlot(oldSlot);
                step = IDLE;
            }
        }
    }
}
