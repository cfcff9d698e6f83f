package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.AttackListener;
import norvirex.uk.daduncs.event.events.ItemUseListener;
import norvirex.uk.daduncs.event.events.PacketSendListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.KeyUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2596;
import net.minecraft.class_2824;
import net.minecraft.class_2846;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_9836;

import org.lwjgl.glfw.GLFW;

public final class ElytraSwap extends Module implements TickListener, AttackListener, ItemUseListener, PacketSendListener {

    public enum TriggerMode {
        ATTACK("Attack"),
        KEYPRESS("Keypress");
        private final String name;
        TriggerMode(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }

    public enum SwapMode {
        NONE("None"),
        CONTEXT("Context(CPVP)"),
        SET_SLOT("Set Slot");

        private final String name;
        SwapMode(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }

    private final mode<TriggerMode> triggerMode = new mode<>(EncryptedString.of("Trigger Mode"), TriggerMode.ATTACK, TriggerMode.class).setDescription(EncryptedString.of("Trigger Elytra Swap on attack or via activate key"));
    private final bind activateKey = new bind(EncryptedString.of("Activate Key"), -1, false).setDescription(EncryptedString.of("Key to trigger Elytra Swap in Keypress mode"));
    private final mode<SwapMode> swapMode = new mode<>(EncryptedString.of("Slot Swap After"), SwapMode.NONE, SwapMode.class).setDescription(EncryptedString.of("What slot to swap to after chestplate is reequipped"));
    private final number setSlot = new number(EncryptedString.of("Set Slot"), 1, 9, 1 , 1).setDescription(EncryptedString.of("The exact hotbar slot (1-9) to swap to if Slot Swap After is Set Slot"));
    private final number switchDelay = new number(EncryptedString.of("Switch Delay"), 0, 20, 1, 1);

    private enum EquipState {
        IDLE, EQUIPPING, RESTORING
    }
    private EquipState equipState = EquipState.IDLE;

    private final TimerUtils delayTimer = new TimerUtils();
    private long currentStepDelayMs = 0;

    private int targetRestoreSlot = -1;
    private boolean isElytraEquipped = false;
    private long groundTime = 0;
    private int previousSlot = -1;
    private boolean wasSpearOnAttack = false;
    private final TimerUtils swapDebounceTimer = new TimerUtils();
    private boolean keyWasDown = false;
    private boolean actionSentThisTick = false;

    public ElytraSwap() {
        super(EncryptedString.of("Elytra Swap"), EncryptedString.of("Auto chestplate swap when left clicking while flying with Elytra"), -1, Category.MISC);
        addSettings(triggerMode, activateKey, swapMode, setSlot, switchDelay);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(AttackListener.class, this);
        eventManager.add(ItemUseListener.class, this);
        eventManager.add(PacketSendListener.class, this);
        resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(AttackListener.class, this);
        eventManager.remove(ItemUseListener.class, this);
        eventManager.remove(PacketSendListener.class, this);
        resetState();
        super.onDisable();
    }

    @Override
    public void onPacketSend(PacketSendListener.PacketSendEvent event) {
        if (mc.field_1724 == null) return;
        class_2596<?> packet = event.packet;

        // the tick-end packet marks the start of a new tick
        if (packet instanceof class_9836) {
            actionSentThisTick = false;
            return;
        }

        if (isActionPacket(packet)) {
            actionSentThisTick = true;
        }
    }

    private boolean isActionPacket(class_2596<?> packet) {
        return packet instanceof class_2824 ||
                packet instanceof class_2885 ||
                packet instanceof class_2886 ||
                packet instanceof class_2846;
    }

    private long randomDelay() {
        long baseMs = switchDelay.getValueLong() * 50L;
        if (ClickGUI.randomisedTiming.getValue()) {
            baseMs += (long) (Math.random() * ClickGUI.VARIANCE);
        }
        return baseMs;
    }

    @Override
    public void onTick() {
        if (mc.field_1755 != null || mc.field_1724 == null || mc.field_1687 == null) return;

        class_1799 chestItem = mc.field_1724.method_6118(class_1304.field_6174);
        isElytraEquipped = chestItem.method_31574(class_1802.field_8833);

        if (equipState != EquipState.IDLE) {
            if (delayTimer.hasReached(currentStepDelayMs)) processEquipState();
            return;
        }

        // re-equip the chestplate after standing on the ground with an elytra for a second
        if (mc.field_1724.method_24828() && !mc.field_1724.method_6128() && isElytraEquipped) {
            if (groundTime == 0) {
                groundTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - groundTime >= 1000) {
                if (findChestplateSlot() != -1) {
                    startEquipProcess(false);
                }
                groundTime = 0;
            }
        } else {
            groundTime = 0;
        }

        if (triggerMode.isMode(TriggerMode.KEYPRESS)) {
            boolean keyDown = KeyUtils.isKeyPressed(activateKey.getKey());
            if (keyDown && !keyWasDown) {
                if (isElytraEquipped && (mc.field_1724.method_6128() || !mc.field_1724.method_24828())) {
                    startEquipProcess(false);
                }
            }
            keyWasDown = keyDown;
        }
    }

    @Override
    public void onItemUse(ItemUseListener.ItemUseEvent event) {
        if (equipState != EquipState.IDLE) {
            event.cancel();
            return;
        }
        if (mc.field_1724 != null) {
            class_1799 main = mc.field_1724.method_6047();
            if (isChestplate(main)) {
                if (!swapDebounceTimer.hasReached(150)) event.cancel();
            } else if (main.method_31574(class_1802.field_8833)) {
                swapDebounceTimer.reset();
            }
        }
    }

    public boolean isSwapping() {
        return equipState != EquipState.IDLE;
    }

    @Override
    public void onAttack(AttackListener.AttackEvent event) {
        if (!triggerMode.isMode(TriggerMode.ATTACK)) return;
        if (mc.field_1755 != null || mc.field_1724 == null || equipState != EquipState.IDLE) return;
        if (!swapDebounceTimer.hasReached(150)) return;

        if (findChestplateSlot() == -1) return;

        if (isElytraEquipped && (mc.field_1724.method_6128() || !mc.field_1724.method_24828())) {
            startEquipProcess(true);
        }
    }

    private void startEquipProcess(boolean fromAttack) {
        if (equipState != EquipState.IDLE) return;
        if (!swapDebounceTimer.hasReached(150)) return;

        if (isChestplateEquipped() || !isElytraEquipped) {
            resetState();
            return;
        }

        int chestSlot = findChestplateSlot();
        if (chestSlot == -1) {
            resetState();
            return;
        }

        previousSlot = mc.field_1724.method_31548().method_67532();
        wasSpearOnAttack = isSpear(mc.field_1724.method_6047());

        equipState = EquipState.EQUIPPING;
        currentStepDelayMs = Math.max(50L, randomDelay());
        delayTimer.reset();
    }

    private void processEquipState() {
        if (mc.field_1755 != null || mc.field_1724 == null) {
            resetState();
            return;
        }
        class_1657 player = mc.field_1724;

        if (equipState != EquipState.EQUIPPING) {
            if (actionSentThisTick || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

            if (equipState == EquipState.RESTORING) {
                if (targetRestoreSlot != -1) {
                    InventoryUtils.setInvSlot(targetRestoreSlot);
                }
                finishEquip();
                return;
            }
            resetState();
            return;
        }

        if (actionSentThisTick || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        int chestSlot = findChestplateSlot();
        if (chestSlot == -1) {
            resetState();
            return;
        }
        InventoryUtils.setInvSlot(chestSlot);

        // using the chestplate from the hand swaps it into the chest slot
        if (isChestplate(player.method_6047())) {
            mc.field_1761.method_2919(player, class_1268.field_5808);
        }

        int restoreSlot = getRestoreSlot();
        if (restoreSlot != -1) {
            targetRestoreSlot = restoreSlot;
            equipState = EquipState.RESTORING;
            currentStepDelayMs = 50L;
            delayTimer.reset();
        } else {
            finishEquip();
        }
    }

    private void finishEquip() {
        long window = mc.method_22683().method_4490();
        boolean physicallyHoldingRightClick = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;

        if (!physicallyHoldingRightClick) {
            mc.field_1690.field_1904.method_23481(false);
        }
        resetState();
        swapDebounceTimer.reset();
    }

    private int getRestoreSlot() {
        if (mc.field_1724 == null) return -1;
        if (swapMode.isMode(SwapMode.NONE)) return -1;

        if (swapMode.isMode(SwapMode.SET_SLOT)) return setSlot.getValueInt() - 1;

        int maceSlot = InventoryUtils.getMaceSlot();
        int axeSlot = InventoryUtils.getAxeSlot();
        int spearSlot = getSpearSlot();
        int swordSlot = InventoryUtils.getSwordSlot();

        boolean hasMace = maceSlot != -1;
        boolean hasAxe = axeSlot != -1;
        boolean hasSpear = spearSlot != -1;
        boolean hasSword = swordSlot != -1;

        class_1657 closest = null;
        double minDsq = Double.MAX_VALUE;
        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724) continue;
            double dsq = mc.field_1724.method_5858(p);
            if (dsq < minDsq) {
                minDsq = dsq;
                closest = p;
            }
        }

        boolean targetHasShield = false;
        if (closest != null) {
            targetHasShield = closest.method_6079().method_31574(class_1802.field_8255) || closest.method_6047().method_31574(class_1802.field_8255);
        }

        if (hasAxe && hasMace && hasSpear && !hasSword) {
            return targetHasShield ? axeSlot : spearSlot;
        }

        if (hasAxe && hasMace && !hasSpear) return axeSlot;

        if (!hasMace) {
            if (hasSword && hasSpear) return spearSlot;
            if (!hasSpear && hasSword) return swordSlot;
        }

        if (hasSpear && (wasSpearOnAttack || (previousSlot >= 0 && previousSlot < 9 && isSpear(mc.field_1724.method_31548().method_5438(previousSlot))))) {
            return (previousSlot >= 0 && previousSlot < 9 && isSpear(mc.field_1724.method_31548().method_5438(previousSlot))) ? previousSlot : spearSlot;
        }

        if (hasMace && hasAxe && hasSpear) return axeSlot;

        if (hasMace) return hasAxe ? axeSlot : maceSlot;

        if (hasSpear) return spearSlot;
        if (hasSword) return swordSlot;

        return -1;
    }

    private boolean isChestplateEquipped() {
        if (mc.field_1724 == null) return false;
        class_1799 stack = mc.field_1724.method_6118(class_1304.field_6174);
        return isChestplate(stack);
    }

    private int findChestplateSlot() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (isChestplate(stack)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isChestplate(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        return stack.method_7909().method_7876().toLowerCase().contains("chestplate");
    }

    private boolean isSpear(class_1799 stack) {
        if (stack.method_7960()) return false;
        return stack.method_7909().method_7876().toLowerCase().contains("spear") || stack.method_31574(class_1802.field_8547);
    }

    private int getSpearSlot() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (isSpear(stack)) return i;
        }
        return -1;
    }

    private void resetState() {
        equipState = EquipState.IDLE;
        previousSlot = -1;
        targetRestoreSlot = -1;
        wasSpearOnAttack = false;
        currentStepDelayMs = 0;
        delayTimer.reset();
        keyWasDown = false;
        actionSentThisTick = false;
    }
}
