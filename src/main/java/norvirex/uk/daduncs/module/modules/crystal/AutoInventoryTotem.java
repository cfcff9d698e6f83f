package norvirex.uk.daduncs.module.modules.crystal;

import norvirex.uk.daduncs.event.events.ButtonListener;
import norvirex.uk.daduncs.event.events.MouseUpdateListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.mixin.KeyBindingAccessor;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3675;
import net.minecraft.class_490;
import org.lwjgl.glfw.GLFW;

public final class AutoInventoryTotem extends norvirex.uk.daduncs.module.Module implements TickListener, ButtonListener, MouseUpdateListener {
    public enum Mode {
        Blatant,
        Random
    }

    private enum State {
        IDLE,
        AWAIT_OPEN_DELAY,
        EQUIP_OFFHAND,
        AWAIT_INTER_CLICK,
        EQUIP_HOTBAR,
        COMPLETED,
        AWAIT_CLOSE
    }

    private final mode<Mode> mode = new mode<>(
            EncryptedString.of("Mode"), Mode.Random, Mode.class
    ).setDescription(EncryptedString.of("Whether to randomize the toteming pattern or no"));
    private final number delay = new number(EncryptedString.of("Delay"), 0, 20, 1, 1);
    private final bool hotbar = new bool(EncryptedString.of("Hotbar"), true)
            .setDescription(EncryptedString.of("Puts a totem in your hotbar as well, if enabled (Setting below will work if this is enabled)"));
    private final number totemSlot = new number(EncryptedString.of("Totem Slot"), 1, 9, 9, 1)
            .setDescription(EncryptedString.of("Your preferred totem slot"));
    private final bool autoSwitch = new bool(EncryptedString.of("Auto Switch"), true)
            .setDescription(EncryptedString.of("Switches to totem slot when going inside the inventory"));
    private final bool forceTotem = new bool(EncryptedString.of("Force Totem"), true)
            .setDescription(EncryptedString.of("Puts the totem in the slot, regardless if its space is taken up by something else"));
    private final bool autoOpen = new bool(EncryptedString.of("Auto Open"), false)
            .setDescription(EncryptedString.of("Automatically opens and closes the inventory for you"));
    private final number stayOpenFor = new number(EncryptedString.of("Stay Open For"), 0, 20, 0, 1);

    private final TimerUtils actionTimer = new TimerUtils();
    private final TimerUtils closeTimer = new TimerUtils();
    private final Random random = new Random();
    private State state = State.IDLE;
    private long targetOpenDelayMs = 0;
    private long targetInterClickDelayMs = 0;
    private long targetStayOpenMs = 0;
    private int lastSwappedSlot = -1;

    public AutoInventoryTotem() {
        super(
                EncryptedString.of("Auto Inv Totem"),
                EncryptedString.of("Automatically equips a totem in your offhand and main hand if empty"),
                -1,
                Category.CRYSTAL
        );
        addSettings(mode, delay, hotbar, totemSlot, autoSwitch, forceTotem, autoOpen, stayOpenFor);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(ButtonListener.class, this);
        eventManager.add(MouseUpdateListener.class, this);
        resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(ButtonListener.class, this);
        eventManager.remove(MouseUpdateListener.class, this);
        resetState();
        super.onDisable();
    }

    @Override
    public void onButtonPress(ButtonEvent event) {
        if (event.action != GLFW.GLFW_PRESS) return;
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1755 != null) return;
        if (UtilitySwapper.isSwapping) return;

        if (autoSwitch.getValue() && isInventoryKey(event.button)) {
            switchBeforeOpen();
        }
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            resetState();
            return;
        }
        if (UtilitySwapper.isSwapping) return;

        if (autoSwitch.getValue() && mc.field_1755 == null && mc.field_1690 != null && mc.field_1690.field_1822 != null && mc.field_1690.field_1822.method_1434()) {
            switchBeforeOpen();
        }

        if (autoOpen.getValue() && shouldOpenScreen()) {
            if (autoSwitch.getValue()) {
                switchBeforeOpen();
            }
            if (mc.field_1724.method_5624()) {
                mc.field_1724.method_5728(false);
            }
            mc.method_1507(new class_490(mc.field_1724));
            state = State.AWAIT_OPEN_DELAY;
            targetOpenDelayMs = reactionDelay();
            actionTimer.reset();
            lastSwappedSlot = -1;
            return;
        }

        processInventoryLogic();
    }

    @Override
    public void onMouseUpdate() {
        processInventoryLogic();
    }

    private void processInventoryLogic() {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) {
            resetState();
            return;
        }

        boolean inInventory = mc.field_1755 instanceof class_490;
        if (!inInventory) {
            if (state != State.IDLE) {
                resetState();
            }
            return;
        }

        if (UtilitySwapper.isSwapping) return;

        if (state == State.IDLE) {
            if (mc.field_1724.method_5624()) {
                mc.field_1724.method_5728(false);
            }
            state = State.AWAIT_OPEN_DELAY;
            boolean needsOffhand = mc.field_1724.method_6079().method_7909() != class_1802.field_8288;
            int candidateSlot = -1;
            if (needsOffhand) {
                candidateSlot = getBestTotemSlot(-1, 4, 0);
            } else if (hotbar.getValue()) {
                int targetHotbar = totemSlot.getValueInt() - 1;
                class_1799 hotbarStack = mc.field_1724.method_31548().method_5438(targetHotbar);
                boolean needsHotbar = hotbarStack.method_7960() || (forceTotem.getValue() && hotbarStack.method_7909() != class_1802.field_8288);
                if (needsHotbar) {
                    candidateSlot = getBestTotemSlot(-1, 4, 0);
                }
            }
            targetOpenDelayMs = reactionDelay(candidateSlot);
            actionTimer.reset();
            lastSwappedSlot = -1;
            return;
        }

        if (state == State.AWAIT_OPEN_DELAY) {
            if (mc.field_1724.method_5624()) {
                mc.field_1724.method_5728(false);
            }
            if (!actionTimer.hasReached(targetOpenDelayMs)) {
                return;
            }
            state = State.EQUIP_OFFHAND;
        }

        if (state == State.EQUIP_OFFHAND) {
            if (mc.field_1724.method_5624()) {
                mc.field_1724.method_5728(false);
            }
            if (AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;
            boolean needsOffhand = mc.field_1724.method_6079().method_7909() != class_1802.field_8288;
            if (needsOffhand) {
                int slot = getBestTotemSlot(-1, 4, 0);
                if (slot != -1) {
                    class_1723 handler = ((class_490) mc.field_1755).method_17577();
                    mc.field_1761.method_2906(handler.field_7763, slot, 40, class_1713.field_7791, mc.field_1724);
                    lastSwappedSlot = slot;
                    
                    int nextSlot = -1;
                    if (hotbar.getValue()) {
                        int targetHotbar = totemSlot.getValueInt() - 1;
                        class_1799 hotbarStack = mc.field_1724.method_31548().method_5438(targetHotbar);
                        boolean needsHotbar = hotbarStack.method_7960() || (forceTotem.getValue() && hotbarStack.method_7909() != class_1802.field_8288);
                        if (needsHotbar) {
                            nextSlot = findTotemSlotFromSlot(lastSwappedSlot);
                        }
                    }
                    targetInterClickDelayMs = clickDelay(lastSwappedSlot, nextSlot);
                    actionTimer.reset();
                    state = State.AWAIT_INTER_CLICK;
                    return;
                }
            }
            state = State.EQUIP_HOTBAR;
        }

        if (state == State.AWAIT_INTER_CLICK) {
            if (!actionTimer.hasReached(targetInterClickDelayMs)) return;
            state = State.EQUIP_HOTBAR;
        }

        if (state == State.EQUIP_HOTBAR) {
            if (mc.field_1724.method_5624()) {
                mc.field_1724.method_5728(false);
            }
            if (AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

            if (hotbar.getValue()) {
                int targetHotbar = totemSlot.getValueInt() - 1;
                class_1799 hotbarStack = mc.field_1724.method_31548().method_5438(targetHotbar);
                boolean needsHotbar = hotbarStack.method_7960() || (forceTotem.getValue() && hotbarStack.method_7909() != class_1802.field_8288);
                if (needsHotbar) {
                    int slot = findTotemSlotFromSlot(lastSwappedSlot);
                    if (slot != -1) {
                        class_1723 handler = ((class_490) mc.field_1755).method_17577();
                        mc.field_1761.method_2906(handler.field_7763, slot, targetHotbar, class_1713.field_7791, mc.field_1724);
                        lastSwappedSlot = slot;
                    }
                }
            }

            state = State.COMPLETED;
            if (autoOpen.getValue()) {
                targetStayOpenMs = stayOpenDelay();
                closeTimer.reset();
                state = State.AWAIT_CLOSE;
            }
        }

        if (state == State.AWAIT_CLOSE) {
            if (!closeTimer.hasReached(targetStayOpenMs)) return;
            if (mc.field_1755 != null) {
                mc.field_1724.method_7346();
                mc.method_1507(null);
            }
            resetState();
        }
    }

    private void switchBeforeOpen() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        int targetSlot = totemSlot.getValueInt() - 1;
        if (mc.field_1724.method_31548().method_67532() != targetSlot) {
            mc.field_1724.method_31548().method_61496(targetSlot);
        }
        if (mc.field_1724.method_5624()) {
            mc.field_1724.method_5728(false);
        }
    }

    private boolean isInventoryKey(int button) {
        if (mc.field_1690 == null || mc.field_1690.field_1822 == null) return false;
        try {
            KeyBindingAccessor accessor = (KeyBindingAccessor) mc.field_1690.field_1822;
            class_3675.class_306 bound = accessor.getBoundKey();
            if (bound == null) return false;
            return bound.method_1444() == button;
        } catch (Exception e) {
            return false;
        }
    }

    private int getBestTotemSlot(int excludeSlot, int cursorCol, int cursorRow) {
        if (mc.field_1724 == null) return -1;
        class_1661 inv = mc.field_1724.method_31548();

        if (mode.isMode(Mode.Blatant)) {
            for (int i = 9; i < 36; i++) {
                if (i == excludeSlot) continue;
                if (inv.method_5438(i).method_7909() == class_1802.field_8288) {
                    return i;
                }
            }
            return -1;
        }

        List<Integer> availableSlots = new ArrayList<>();
        for (int i = 9; i < 36; i++) {
            if (i == excludeSlot) continue;
            if (inv.method_5438(i).method_7909() == class_1802.field_8288) {
                availableSlots.add(i);
            }
        }

        if (availableSlots.isEmpty()) return -1;
        if (availableSlots.size() == 1) return availableSlots.get(0);

        int totalWeight = 0;
        int[] weights = new int[availableSlots.size()];
        for (int i = 0; i < availableSlots.size(); i++) {
            int slot = availableSlots.get(i);
            double dist = getDistanceToCursor(slot, cursorCol, cursorRow);
            int weight = Math.max(2, (int) Math.round(140 / (10 + dist)));
            weights[i] = weight;
            totalWeight += weight;
        }

        int pick = random.nextInt(totalWeight);
        int cumulative = 0;
        for (int i = 0; i < availableSlots.size(); i++) {
            cumulative += weights[i];
            if (pick < cumulative) {
                return availableSlots.get(i);
            }
        }

        return availableSlots.get(random.nextInt(availableSlots.size()));
    }

    private int findTotemSlotFromSlot(int fromSlot) {
        if (fromSlot < 9 || fromSlot >= 36) {
            return getBestTotemSlot(-1, 4, 0);
        }

        int col = (fromSlot - 9) % 9;
        int row = (fromSlot - 9) / 9;
        return getBestTotemSlot(fromSlot, col, row);
    }

    private double getDistanceToCursor(int slot, int cursorCol, int cursorRow) {
        if (slot < 9 || slot >= 36) return 30.0;

        int slotCol = (slot - 9) % 9;
        int slotRow = (slot - 9) / 9;
        
        double deltaX = (slotCol - cursorCol) * 18.0;
        double deltaY;
        if (cursorRow == 0 && cursorCol == 4) {
            deltaY = (slotRow * 18.0) + 9.0;
        } else {
            deltaY = (slotRow - cursorRow) * 18.0;
        }

        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    private double slotDist(int slot1, int slot2) {
        if (slot1 < 9 || slot1 >= 36 || slot2 < 9 || slot2 >= 36) return 18.0;

        int c1 = (slot1 - 9) % 9;
        int r1 = (slot1 - 9) / 9;
        int c2 = (slot2 - 9) % 9;
        int r2 = (slot2 - 9) / 9;

        double dx = (c2 - c1) * 18.0;
        double dy = (r2 - r1) * 18.0;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private long reactionDelay() {
            return reactionDelay(-1);
        }

        private long reactionDelay(int targetSlot) {
            long userDelayMs = delay.getValueLong() * 50L;
            long baseline = userDelayMs > 0 ? userDelayMs : 35L;
            
            // Reaction delay jitter: Standard normal bell curve combined with an exponential decay
            double gaussian = random.nextGaussian() * 11.0;
            double exponential = -8.0 * Math.log(1.0 - Math.min(0.98, random.nextDouble()));
            long jitter = Math.round(gaussian + exponential - 5.0);
            
            jitter = Math.max(-15, Math.min(45, jitter));

            // Apply randomisedTiming if enabled in ClickGUI
            if (ClickGUI.randomisedTiming.getValue()) {
                jitter += (long) ((random.nextDouble() * 2.0 - 1.0) * (ClickGUI.VARIANCE * 0.35));
            }

            double distance = (targetSlot != -1) ? getDistanceToCursor(targetSlot, 4, 0) : 10.0;
            long kineticDelay = Math.round(distance * 0.28);

            return Math.max(20L, baseline + jitter + kineticDelay);
        }

        private long clickDelay(int fromSlot, int toSlot) {
            long userDelayMs = delay.getValueLong() * 50L;
            long baseline;
            if (userDelayMs > 0) {
                baseline = Math.max(30L, (long) (userDelayMs * 0.75));
            } else {
                baseline = 35L;
            }

            // Click delay jitter
            double gaussian = random.nextGaussian() * 9.0;
            double exponential = -6.0 * Math.log(1.0 - Math.min(0.98, random.nextDouble()));
            long jitter = Math.round(gaussian + exponential - 4.0);
            
            jitter = Math.max(-12, Math.min(35, jitter));

            // Apply randomisedTiming if enabled in ClickGUI
            if (ClickGUI.randomisedTiming.getValue()) {
                jitter += (long) ((random.nextDouble() * 2.0 - 1.0) * (ClickGUI.VARIANCE * 0.30));
            }

            double transitionDist = (fromSlot != -1 && toSlot != -1) ? slotDist(fromSlot, toSlot) : 18.0;
            long kineticDelay = Math.round(transitionDist * 0.22);

            return Math.max(20L, baseline + jitter + kineticDelay);
        }

    private long stayOpenDelay() {
        long userStayMs = stayOpenFor.getValueLong() * 50L;
        long baseline = userStayMs > 0 ? userStayMs : 25L;
        long jitter = Math.round(Math.abs(random.nextGaussian() * 15.0));
        return Math.max(15L, baseline + jitter);
    }

    public boolean shouldOpenScreen() {
        if (mc.field_1724 == null || mc.field_1755 != null) return false;
        int targetHotbar = totemSlot.getValueInt() - 1;
        boolean offhandMissing = mc.field_1724.method_6079().method_7909() != class_1802.field_8288;
        class_1799 hotbarStack = mc.field_1724.method_31548().method_5438(targetHotbar);
        boolean hotbarMissing = hotbar.getValue() && (hotbarStack.method_7960() || (forceTotem.getValue() && hotbarStack.method_7909() != class_1802.field_8288));
        return (offhandMissing || hotbarMissing)
                && InventoryUtils.countItemExceptHotbar(item -> item == class_1802.field_8288) > 0;
    }

    public boolean shouldCloseScreen() {
        if (mc.field_1724 == null) return false;
        if (hotbar.getValue()) {
            return mc.field_1724.method_31548().method_5438(totemSlot.getValueInt() - 1).method_7909() == class_1802.field_8288
                    && mc.field_1724.method_6079().method_7909() == class_1802.field_8288;
        }
        return mc.field_1724.method_6079().method_7909() == class_1802.field_8288;
    }

    private void resetState() {
        state = State.IDLE;
        lastSwappedSlot = -1;
        actionTimer.reset();
        closeTimer.reset();
    }
}
