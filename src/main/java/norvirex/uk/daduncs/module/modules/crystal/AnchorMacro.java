package norvirex.uk.daduncs.module.modules.crystal;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.BlockUtils;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.KeyUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_3965;
import org.lwjgl.glfw.GLFW;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class AnchorMacro extends norvirex.uk.daduncs.module.Module implements TickListener {
    public enum Mode {
        Normal,
        Airplace
    }

    private final mode<Mode> mode = new mode<>(of("Mode"), Mode.Normal, Mode.class)
            .setDescription(of("Airplace places a new anchor as the charged one explodes (needs Double Anchor on)"));
    private final bool placeAnchor = new bool(of("Place Anchor"), true)
            .setDescription(of("Places an anchor on the block you look at"));
    private final number switchDelay = new number(of("Switch Delay"), 0, 20, 1, 1);
    private final number chargeDelay = new number(of("Charge Delay"), 0, 20, 1, 1);
    private final number explodeDelay = new number(of("Explode Delay"), 0, 20, 1, 1);
    private final number explodeSlot = new number(of("Explode Slot"), 1, 9, 9, 1)
            .setDescription(of("The slot used to blow up the anchor, anything but glowstone"));
    private final bool switchBack = new bool(of("Switch Back"), true);

    private final TimerUtils timer = new TimerUtils();
    private double wait;
    private int oldSlot = -1;

    public AnchorMacro() {
        super(of("Anchor Macro"), of("Places, charges and blows up anchors while holding right click"), -1, Category.CRYSTAL);
        addSettings(mode, placeAnchor, switchDelay, chargeDelay, explodeDelay, explodeSlot, switchBack);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        oldSlot = -1;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        back();
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1755 != null || !KeyUtils.isKeyPressed(GLFW.GLFW_MOUSE_BUTTON_RIGHT)
                || !(mc.field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) {
            back();
            return;
        }

        mc.field_1690.field_1904.method_23481(false);
        if (!timer.hasReached(wait) || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        class_2338 pos = hit.method_17777();
        if (!BlockUtils.isBlock(pos, class_2246.field_23152)) {
            if (placeAnchor.getValue() && hold(class_1802.field_23141)) use(hit, chargeDelay);
        } else if (!BlockUtils.isAnchorCharged(pos)) {
            if (hold(class_1802.field_8801)) use(hit, explodeDelay);
        } else if (mode.isMode(Mode.Airplace) && norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(DoubleAnchor.class).isEnabled()) {
            if (hold(class_1802.field_23141) && DoubleAnchor.doAirplace(hit)) next(chargeDelay);
        } else {
            int slot = explodeSlot.getValueInt() - 1;
            if (mc.field_1724.method_31548().method_67532() != slot) {
                remember();
                InventoryUtils.setInvSlot(slot);
                next(switchDelay);
            } else {
                use(hit, switchDelay);
            }
        }
    }

    // selects the item first; acting waits for the switch delay
    private boolean hold(class_1792 item) {
        if (mc.field_1724.method_6047().method_31574(item)) return true;
        remember();
        InventoryUtils.selectItemFromHotbar(item);
        next(switchDelay);
        return false;
    }

    private void use(class_3965 hit, number after) {
        if (mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit).method_23665()) mc.field_1724.method_6104(class_1268.field_5808);
        next(after);
    }

    private void remember() {
        if (oldSlot == -1) oldSlot = mc.field_1724.method_31548().method_67532();
    }

    private void back() {
        if (oldSlot == -1 || mc.field_1724 == null || AntibanbyDaduncs.isSlotPending()) return;
        if (switchBack.getValue()) InventoryUtils.setInvSlot(oldSlot);
        oldSlot = -1;
    }

    private void next(number delay) {
        timer.reset();
        wait = delay.getValue() * 50;
        if (ClickGUI.randomisedTiming.getValue()) wait += Math.random() * ClickGUI.VARIANCE;
    }
}
