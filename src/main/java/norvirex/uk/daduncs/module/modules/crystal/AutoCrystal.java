package norvirex.uk.daduncs.module.modules.crystal;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.BlockUtils;
import norvirex.uk.daduncs.utils.KeyUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import org.lwjgl.glfw.GLFW;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class AutoCrystal extends norvirex.uk.daduncs.module.Module implements TickListener {
    private final number placeDelay = new number(of("Place Delay"), 0, 20, 0, 1)
            .setDescription(of("Ticks between crystal placements"));
    private final number breakDelay = new number(of("Break Delay"), 0, 20, 0, 1)
            .setDescription(of("Ticks between crystal breaks"));

    private final TimerUtils placeTimer = new TimerUtils();
    private final TimerUtils breakTimer = new TimerUtils();
    private double placeWait;
    private double breakWait;

    public AutoCrystal() {
        super(of("Auto Crystal"), of("Places and breaks crystals where you look while holding right click"), -1, Category.CRYSTAL);
        addSettings(placeDelay, breakDelay);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        placeTimer.reset();
        breakTimer.reset();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1755 != null || mc.field_1724 == null || mc.field_1687 == null) return;
        if (!KeyUtils.isKeyPressed(GLFW.GLFW_MOUSE_BUTTON_RIGHT) || !mc.field_1724.method_6047().method_31574(class_1802.field_8301)) return;

        mc.field_1690.field_1904.method_23481(false);
        if (AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isAttackSent() || AntibanbyDaduncs.isSlotPending()) return;

        if (mc.field_1765 instanceof class_3966 hit && hit.method_17782() instanceof class_1511 crystal) {
            if (!breakTimer.hasReached(breakWait) || AntibanbyDaduncs.isMovementSent()) return;
            mc.field_1761.method_2918(mc.field_1724, crystal);
            mc.field_1724.method_6104(class_1268.field_5808);
            breakTimer.reset();
            breakWait = wait(breakDelay);
            return;
        }

        if (!(mc.field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) return;
        class_2338 pos = hit.method_17777();
        if (!BlockUtils.isBlock(pos, class_2246.field_10540) && !BlockUtils.isBlock(pos, class_2246.field_9987)) return;
        if (!mc.field_1687.method_22347(pos.method_10084()) || !placeTimer.hasReached(placeWait)) return;

        if (mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit).method_23665()) mc.field_1724.method_6104(class_1268.field_5808);
        placeTimer.reset();
        placeWait = wait(placeDelay);
    }

    private static double wait(number delay) {
        double wait = delay.getValue() * 50;
        if (ClickGUI.randomisedTiming.getValue()) wait += Math.random() * ClickGUI.VARIANCE;
        return wait;
    }
}
