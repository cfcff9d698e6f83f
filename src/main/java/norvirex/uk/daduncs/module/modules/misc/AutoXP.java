package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.KeyUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1802;

import org.lwjgl.glfw.GLFW;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class AutoXP extends Module implements TickListener {
    private final number delay = new number(of("Delay"), 0, 10, 1, 1)
            .setDescription(of("Ticks between throws (vanilla is 4)"));

    private final TimerUtils timer = new TimerUtils();
    private long wait;

    public AutoXP() {
        super(of("Auto XP"), of("Throws experience bottles quickly while you hold right click"), -1, Category.MISC);
        addSettings(delay);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        wait = 0;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1755 != null || mc.field_1724 == null || mc.field_1761 == null) return;
        if (!KeyUtils.isKeyPressed(GLFW.GLFW_MOUSE_BUTTON_RIGHT) || !mc.field_1724.method_6047().method_31574(class_1802.field_8287)) return;

        // the throws are ours while bottles are held, vanilla's would double them
        mc.field_1690.field_1904.method_23481(false);
        if (!timer.hasReached(wait) || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        if (mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808).method_23665()) mc.field_1724.method_6104(class_1268.field_5808);
        timer.reset();
        wait = delay.getValueLong() * 50L;
        if (ClickGUI.randomisedTiming.getValue()) wait += (long) (Math.random() * ClickGUI.VARIANCE);
    }
}
