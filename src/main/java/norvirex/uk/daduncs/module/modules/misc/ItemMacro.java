package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.KeyUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

// FireworkMacro and KeyPearl: on the key select the item, use it unless it is cooling down, switch back; one step per tick
abstract class ItemMacro extends Module implements TickListener {
    private final bind activateKey = new bind(of("Activate Key"), -1, false);
    private final number delay = new number(of("Delay"), 0, 10, 0, 1)
            .setDescription(of("Extra ticks to wait between switching, using and switching back"));
    private final bool switchBack = new bool(of("Switch Back"), true);

    private final class_1792 item;
    private final TimerUtils timer = new TimerUtils();
    private long wait;
    private int step;
    private int prevSlot = -1;
    private boolean keyWasDown;

    ItemMacro(CharSequence name, CharSequence description, class_1792 item) {
        super(name, description, -1, Category.MISC);
        this.item = item;
        addSettings(activateKey, delay, switchBack);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        step = 0;
        keyWasDown = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        step = 0;
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        boolean keyDown = KeyUtils.isKeyPressed(activateKey.getKey());
        if (keyDown && !keyWasDown && step == 0 && mc.field_1755 == null) {
            prevSlot = mc.field_1724.method_31548().method_67532();
            wait = 0;
            step = 1;
        }
        keyWasDown = keyDown;

        if (step == 0 || !timer.hasReached(wait) || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        if (step == 1) {
            if (!InventoryUtils.selectItemFromHotbar(item)) {
                step = 0;
                return;
            }
        } else if (step == 2) {
            class_1799 stack = mc.field_1724.method_6047();
            if (stack.method_31574(item) && !mc.field_1724.method_7357().method_7904(stack)
                    && mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808).method_23665()) {
                mc.field_1724.method_6104(class_1268.field_5808);
            }
        } else {
            if (switchBack.getValue() && prevSlot != mc.field_1724.method_31548().method_67532()) InventoryUtils.setInvSlot(prevSlot);
            step = 0;
            return;
        }
        step++;
        timer.reset();
        wait = delay.getValueLong() * 50L;
        if (ClickGUI.randomisedTiming.getValue()) wait += (long) (Math.random() * ClickGUI.VARIANCE);
    }
}
