package norvirex.uk.daduncs.module.modules.cart;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1701;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2241;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_6880;

public final class AutoCart extends norvirex.uk.daduncs.module.Module implements TickListener {
    private final number delay = new number(EncryptedString.of("Delay"), 0, 500, 75, 5);
    private final number cooldown = new number(EncryptedString.of("Cooldown"), 250, 3000, 1000, 50);
    private final bool flameOnly = new bool(EncryptedString.of("Flame Only"), true);

    private final TimerUtils timer = new TimerUtils();
    private final TimerUtils rest = new TimerUtils();
    private boolean active;
    private int step;
    private int ticks;
    private int oldSlot = -1;
    private double wait;
    private class_2338 target;

    public AutoCart() {
        super(EncryptedString.of("AutoCart"), EncryptedString.of("Helps you place a rail and a cart."), -1, Category.CART);
        this.addSettings(delay, cooldown, flameOnly);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        super.onEnable();
        active = false;
        target = null;
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
        if (active) reset();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (!active) {
            if (mc.field_1755 != null || !rest.hasReached(cooldown.getValue())) return;
            if (!mc.field_1724.method_6115() || !mc.field_1724.method_6030().method_31574(class_1802.field_8102)) return;
            if (flameOnly.getValue() && !flame(mc.field_1724.method_6030())) return;
            if (find(this::isRail) == -1 || find(item -> item == class_1802.field_8069) == -1) return;
            target = getTarget();
            if (target == null) return;
            final boolean railed = railed();
            if (!railed && !canRail()) return;
            active = true;
            oldSlot = mc.field_1724.method_31548().method_67532();
            mc.field_1724.method_6021();
            next(railed ? 1 : 0);
            return;
        }

        if (++ticks > 20 || mc.field_1755 != null) {
            reset();
            return;
        }
        if (!timer.hasReached(wait) || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        switch (step) {
            case 0 -> {
                if (railed()) {
                    next(1);
                    return;
                }
                final class_3965 hit = look(target.method_10074());
                if (hit == null || hit.method_17780() != class_2350.field_11036 || !use(this::isRail, hit)) {
                    reset();
                    return;
                }
                next(1);
            }
            case 1 -> {
                if (!railed()) {
                    if (ticks > 6) reset();
                    return;
                }
                final class_3965 hit = look(target);
                if (hit == null || !use(item -> item == class_1802.field_8069, hit)) {
                    reset();
                    return;
                }
                next(2);
            }
            case 2 -> {
                if (!carted() && ticks <= 4) return;
                reset();
            }
            default -> {
            }
        }
    }

    private boolean use(final Predicate<class_1792> filter, final class_3965 hit) {
        final int slot = find(filter);
        if (slot == -1) return false;

        InventoryUtils.setInvSlot(slot);
        final class_1269 result = mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
        if (result.method_23665()) mc.field_1724.method_6104(class_1268.field_5808);
        return result.method_23665();
    }

    private boolean railed() {
        return mc.field_1687.method_8320(target).method_26204() instanceof class_2241;
    }

    private boolean canRail() {
        final class_2338 below = target.method_10074();
        return mc.field_1687.method_8320(target).method_45474() && mc.field_1687.method_8320(below).method_26206(mc.field_1687, below, class_2350.field_11036);
    }

    private class_3965 look(final class_2338 pos) {
        final class_243 eye = mc.field_1724.method_33571();
        final class_243 end = eye.method_1019(mc.field_1724.method_5828(1.0F).method_1021(mc.field_1724.method_55754()));
        final class_3965 hit = mc.field_1687.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, mc.field_1724));
        return hit.method_17783() == class_239.class_240.field_1332 && hit.method_17777().equals(pos) ? hit : null;
    }

    private boolean carted() {
        return !mc.field_1687.method_8390(class_1701.class, new class_238(target), cart -> true).isEmpty();
    }

    private void next(final int step) {
        this.step = step;
        ticks = 0;
        timer.reset();
        wait = Math.max(50.0, delay.getValue());
        if (ClickGUI.randomisedTiming.getValue()) wait += Math.random() * ClickGUI.VARIANCE;
    }

    private void reset() {
        if (oldSlot != -1 && mc.field_1724 != null) InventoryUtils.setInvSlot(oldSlot);
        active = false;
        step = 0;
        ticks = 0;
        oldSlot = -1;
        target = null;
        rest.reset();
    }

    private class_2338 getTarget() {
        if (!(mc.field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) return null;
        if (mc.field_1687.method_8320(hit.method_17777()).method_26204() instanceof class_2241) return hit.method_17777();
        return hit.method_17780() == class_2350.field_11036 ? hit.method_17777().method_10084() : null;
    }

    private boolean flame(final class_1799 stack) {
        for (final class_6880<class_1887> enchant : stack.method_58657().method_57534()) if (enchant.method_40225(class_1893.field_9126)) return true;
        return false;
    }

    private int find(final Predicate<class_1792> filter) {
        for (int i = 0; i < 9; i++) {
            final class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && filter.test(stack.method_7909())) return i;
        }
        return -1;
    }

    private boolean isRail(final class_1792 item) {
        return item == class_1802.field_8129 || item == class_1802.field_8848 || item == class_1802.field_8211 || item == class_1802.field_8655;
    }
}
