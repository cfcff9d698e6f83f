package norvirex.uk.daduncs.module.modules.crystal;

import norvirex.uk.daduncs.event.events.AttackListener;
import norvirex.uk.daduncs.event.events.PacketSendListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.gui.Notice;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.managers.Recorder;
import norvirex.uk.daduncs.mixin.ClientPlayerInteractionManagerAccessor;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.mace.AutoMaceV1;
import norvirex.uk.daduncs.module.modules.mace.MaceSwap;
import norvirex.uk.daduncs.module.modules.misc.ElytraSwap;
import norvirex.uk.daduncs.module.modules.spear.SpearLunge;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.WorldUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1819;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2596;
import net.minecraft.class_2824;
import net.minecraft.class_2846;
import net.minecraft.class_2868;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_3966;
import net.minecraft.class_9836;

/**
 * Hit Manager Module
 * <p>
 * Manages weapon swapping for hits with configurable modes and shield disable behavior.
 * - Three modes: Normal Disable, Disable + StunSlam, No Shield Disables
 */
public final class HitManager extends Module implements AttackListener, TickListener, PacketSendListener {
    // Internal state: shield disable modes
    public enum ShieldDisableMode {
        NORMAL_DISABLE("Normal Disable"),
        DISABLE_STUN_SLAM("Disable + StunSlam"),
        NO_SHIELD_DISABLES("No Disable");

        private final String name;

        ShieldDisableMode(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // Settings
    private final mode<ShieldDisableMode> shieldDisableMode = new mode<>(
            EncryptedString.of("Mode"),
            ShieldDisableMode.NORMAL_DISABLE,
            ShieldDisableMode.class
    ).setDescription(EncryptedString.of("Behavior when encountering opponent holding a shield"));

    private final range shieldHoldTime = new range(EncryptedString.of("Shield Hold Time"), 0, 1000, 10.0, 300.0, 500.0)
            .setDescription(EncryptedString.of("Randomized time range (ms) target must hold shield before switching to axe"));

    // Track players holding shields
    private final Map<UUID, Long> shieldBlockTimers = new HashMap<>();
    private final Map<UUID, Float> requiredHoldTimes = new HashMap<>();

    // Stun-slam internal state machine
    public enum SlamStage { IDLE, WAITING_FOR_MACE_HIT, SWAPPED_RESTORE_NEXT }
    private SlamStage slamStage = SlamStage.IDLE;
    private int slamTicksRemaining = 0;
    private int slamTimeoutTicks = 0;
    private int slamMaceSlot = -1;
    private int slamReturnSlot = -1;
    private class_1297 slamTarget = null;

    private static final double MAX_TRACK_REACH = 4.5;
    private boolean actionSentThisTick = false;
    private int queuedSlot = -1;
    private static HitManager instance;

    public HitManager() {
        super(EncryptedString.of("Hit Manager"),
                EncryptedString.of("Automatically switches to appropriate weapon when attacking"),
                -1,
                Category.CRYSTAL);

        addSettings(shieldDisableMode, shieldHoldTime);
        instance = this;
    }

    public static HitManager getInstance() {
        return instance;
    }




    public boolean isSlamActive() { return slamStage != SlamStage.IDLE; }
    public class_1297 getSlamTarget() { return slamTarget; }

    @Override
    public void onEnable() {
        List<String> disabled = new ArrayList<>();
        for (Class<? extends Module> type : List.of(AutoMaceV1.class, MaceSwap.class)) {
            Module module = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(type);
            if (module != null && module.isEnabled()) {
                module.setEnabled(false);
                disabled.add(module.getName().toString());
            }
        }

        if (!disabled.isEmpty()) {
            Notice.show(String.join(" and ", disabled) + (disabled.size() == 1 ? " was" : " were") + " turned off to not interfere with the Hit Manager");
        }

        eventManager.add(AttackListener.class, this);
        eventManager.add(TickListener.class, this);
        eventManager.add(PacketSendListener.class, this);
        shieldBlockTimers.clear();
        requiredHoldTimes.clear();
        resetSlamState();
        actionSentThisTick = false;
        queuedSlot = -1;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(AttackListener.class, this);
        eventManager.remove(TickListener.class, this);
        eventManager.remove(PacketSendListener.class, this);
        shieldBlockTimers.clear();
        requiredHoldTimes.clear();
        resetSlamState();
        super.onDisable();
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (mc.field_1724 == null) return;
        class_2596<?> packet = event.packet;

        if (packet instanceof class_9836) {
            actionSentThisTick = false;
        } else if (isActionPacket(packet)) {
            actionSentThisTick = true;
        }
    }

    private boolean isActionPacket(class_2596<?> packet) {
        return packet instanceof class_2824
                || packet instanceof class_2885
                || packet instanceof class_2886
                || packet instanceof class_2846;
    }

    @Override
    public void onAttack(AttackEvent event) {
        if (mc.field_1724 == null || mc.field_1765 == null ||
                mc.field_1765.method_17783() != class_239.class_240.field_1331) return;

        class_1297 target = ((class_3966) mc.field_1765).method_17782();

        Recorder recorder = Recorder.getInstance();
        if (recorder != null) {
            recorder.recordModuleEvent("HitManager", "ON_ATTACK", "onAttack for target " + target.method_5477().getString() + " (id=" + target.method_5628() + ")", null);
        }

        swapWeapon(target);
    }

    public void swapWeapon(class_1297 target) {
        if (target == null || target instanceof class_1511 || !target.method_5805() || mc.field_1724 == null) return;

        // During stun-slam we don't touch slots
        if (isSlamActive()) return;

        // Don't interfere with Elytra Swap module
        ElytraSwap elytraSwap = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(ElytraSwap.class);
        if (elytraSwap != null && elytraSwap.isEnabled() && elytraSwap.isSwapping()) {
            return;
        }

        // Don't interfere with Spear Lunge module
        SpearLunge spearLunge = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(SpearLunge.class);
        if (spearLunge != null && spearLunge.isEnabled() && spearLunge.isLunging()) {
            return;
        }

        class_1799 currentStack = mc.field_1724.method_6047();

        // Mace & Spear - never switch away.
        if (isMace(currentStack) || isSpear(currentStack)) {
            return;
        }

        // Chestplate - do not switch slots when holding chestplate
        if (currentStack.method_7909().method_7876().toLowerCase().contains("chestplate")) {
            return;
        }

        boolean isNormalDisable = shieldDisableMode.isMode(ShieldDisableMode.NORMAL_DISABLE);
        boolean isStunSlamMode = shieldDisableMode.isMode(ShieldDisableMode.DISABLE_STUN_SLAM);
        boolean isHoldingAxe = isAxe(currentStack);

        // Combined Axe + StunSlam Logic
        if (isStunSlamMode && isHoldingAxe) {
            int maceSlot = findMaceSlot();
            int axeSlot = findAxeSlot();
            if (maceSlot != -1 && axeSlot != -1) {
                if (slamStage == SlamStage.IDLE) {
                    queueSlam(target, maceSlot, axeSlot, 1);
                }
                return;
            }
        }

        // Shield Disable / Stun-slam enter condition - ONLY for Normal and StunSlam modes
        if ((isNormalDisable || isStunSlamMode) && target instanceof class_1309 livingTarget) {
            boolean isShielding = isHoldingShield(livingTarget);

            if (isShielding) {
                long currentTime = System.currentTimeMillis();
                UUID targetUuid = target.method_5667();

                if (!shieldBlockTimers.containsKey(targetUuid)) {
                    shieldBlockTimers.put(targetUuid, currentTime);
                    requiredHoldTimes.put(targetUuid, shieldHoldTime.getRandomValueFloat());
                }

                long activeShieldHoldTime = currentTime - shieldBlockTimers.get(targetUuid);
                float requiredTime = requiredHoldTimes.getOrDefault(targetUuid, (float) shieldHoldTime.getMin());

                if (activeShieldHoldTime >= requiredTime) {
                    int axeSlot = findAxeSlot();
                    if (axeSlot != -1) {
                        if (!isHoldingAxe) {
                            selectSlot(axeSlot);
                        }

                        if (isStunSlamMode) {
                            int maceSlot = findMaceSlot();
                            if (maceSlot != -1 && slamStage == SlamStage.IDLE) {
                                queueSlam(target, maceSlot, axeSlot, 1);
                            }
                        }

                        return;
                    }
                }
            } else {
                shieldBlockTimers.remove(target.method_5667());
                requiredHoldTimes.remove(target.method_5667());
            }
        }

        if (!WorldUtils.isSword(currentStack) && !isAxe(currentStack) && !isMace(currentStack) && !isSpear(currentStack)) {
            int swordSlot = findSwordSlot();
            if (swordSlot != -1) {
                selectSlot(swordSlot);
            }
        }
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1761 == null || mc.method_1562() == null) {
            resetSlamState();
            return;
        }

        // Reset sync flag at the start of each tick
        actionSentThisTick = false;

        checkShields();

        ElytraSwap elytraSwap = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(ElytraSwap.class);
        if (elytraSwap != null && elytraSwap.isEnabled() && elytraSwap.isSwapping()) {
            return;
        }

        // Don't tick when Spear Lunge is active
        SpearLunge spearLunge = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(SpearLunge.class);
        if (spearLunge != null && spearLunge.isEnabled() && spearLunge.isLunging()) {
            return;
        }

        // If slot change was queued earlier, attempt to execute it now
        if (queuedSlot != -1 && !actionSentThisTick && !AntibanbyDaduncs.isActionSent() && !AntibanbyDaduncs.isSlotPending() ) {
            int slotToSelect = queuedSlot;
            queuedSlot = -1;

            Recorder recorder = Recorder.getInstance();
            if (recorder != null) {
                recorder.recordModuleEvent("HitManager", "EXEC_QUEUED_SLOT", "Executing queuedSlot " + slotToSelect, null);
            }

            selectSlot(slotToSelect); // Call internal helper
        }

        if (slamStage == SlamStage.IDLE) return;

        if (slamTarget == null || slamTarget.method_31481() || !slamTarget.method_5805()) {
            restoreAndReset();
            return;
        }

        double eyeToBox = WorldUtils.getEyeToBoxDistance(mc.field_1724, slamTarget);
        if (eyeToBox > MAX_TRACK_REACH) {
            restoreAndReset();
            return;
        }

        switch (slamStage) {
            case WAITING_FOR_MACE_HIT -> {
                slamTicksRemaining--;
                if (slamTicksRemaining > 0) return;

                // ensure we can send action this tick
                if (actionSentThisTick || AntibanbyDaduncs.isActionSent()) { // Check both flags
                    slamTicksRemaining = 1;
                    return;
                }

                if (mc.field_1724.method_6115() && mc.field_1761 != null) {
                    mc.field_1761.method_2897(mc.field_1724);
                }

                // select the mace slot
                selectSlot(slamMaceSlot);

                // continue timeout countdown
                slamTimeoutTicks--;

                // strict safe-reach selection
                double safeReach = 2.9D;
                if (!mc.field_1724.method_24828() && mc.field_1724.method_18798().field_1351 < 0.0D) {
                    safeReach -= Math.min(0.30D, Math.abs(mc.field_1724.method_18798().field_1351));
                }
                class_243 vel = mc.field_1724.method_18798();
                double horizSpeed = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
                if (horizSpeed > 0.05D) {
                    safeReach -= Math.min(0.20D, horizSpeed * 0.6D);
                }

                boolean inSafeReach = eyeToBox <= safeReach;
                boolean rayHits = WorldUtils.doesRaycastHitEntity(mc.field_1724, slamTarget, safeReach);

                if (inSafeReach && rayHits && !AntibanbyDaduncs.isAttackSent() && !AntibanbyDaduncs.isMovementSent()) {
                    Recorder recorder = Recorder.getInstance();
                    if (recorder != null) {
                        recorder.recordModuleEvent("HitManager", "MACE_SLAM_ATTACK", "Attacking target " + slamTarget.method_5477().getString() + " with mace slot " + slamMaceSlot + " (reach=" + String.format(Locale.ROOT, "%.2f", eyeToBox) + ")", null);
                    }
                    mc.field_1761.method_2918(mc.field_1724, slamTarget);
                    mc.field_1724.method_6104(class_1268.field_5808);
                    actionSentThisTick = true; // ensure we don't also change slot same tick
                    slamStage = SlamStage.SWAPPED_RESTORE_NEXT;
                    return;
                }

                if (slamTimeoutTicks <= 0) {
                    restoreAndReset();
                }
                return;
            }

            case SWAPPED_RESTORE_NEXT -> {
                if (actionSentThisTick || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending() ) { // Check all three flags
                    return;
                }

                restoreAndReset();
                return;
            }

            default -> {}
        }
    }

    private void queueSlam(class_1297 target, int maceSlot, int returnSlot, int delayTicks) {
        this.slamTarget = target;
        this.slamMaceSlot = maceSlot;
        this.slamReturnSlot = returnSlot;
        this.slamTicksRemaining = Math.max(1, delayTicks);
        this.slamTimeoutTicks = 5;
        this.slamStage = SlamStage.WAITING_FOR_MACE_HIT;

        Recorder recorder = Recorder.getInstance();
        if (recorder != null) {
            recorder.recordModuleEvent("HitManager", "SCHEDULE_SLAM", "Scheduled stun slam on " + target.method_5477().getString() + ", maceSlot=" + maceSlot + ", returnSlot=" + returnSlot + ", delayTicks=" + delayTicks, null);
        }
    }

    private void restoreAndReset() {
        if (slamReturnSlot >= 0 && slamReturnSlot <= 8) {
            Recorder recorder = Recorder.getInstance();
            if (recorder != null) {
                recorder.recordModuleEvent("HitManager", "RESTORE_SLOT", "Restoring slot to slamReturnSlot " + slamReturnSlot, null);
            }
            if (!actionSentThisTick && !AntibanbyDaduncs.isActionSent() && !AntibanbyDaduncs.isSlotPending()) { // Check AntibanbyDaduncs before immediate execution
                if (mc.field_1724 != null && mc.field_1724.method_6115() && mc.field_1761 != null) {
                    mc.field_1761.method_2897(mc.field_1724);
                }
                selectSlot(slamReturnSlot); // Use internal selectSlot to ensure flags are reset
            } else {
                // If action was sent this tick OR AntibanbyDaduncs has an outgoing action, queue the restore
                queuedSlot = slamReturnSlot;
            }
        }
        resetSlamState();
    }

    // Internal safe slot selection helper
    private void selectSlot(int slot) {
        if (mc.field_1724 == null || mc.method_1562() == null || slot < 0 || slot > 8) return;

        if (mc.field_1724.method_31548().method_67532() == slot) {
            queuedSlot = -1; // already selected
            return;
        }

        if (AntibanbyDaduncs.isSlotPending() && AntibanbyDaduncs.getPendingSlot() == slot) { // If this specific slot is already pending, no need to queue again
            queuedSlot = -1;
            return;
        }

        Recorder recorder = Recorder.getInstance();

        if (actionSentThisTick || AntibanbyDaduncs.isActionSent()) { // Check AntibanbyDaduncs for outgoing action packet
            queuedSlot = slot;
            if (recorder != null) {
                recorder.recordModuleEvent("HitManager", "QUEUE_SLOT", "Queued slot " + slot + " because actionSentThisTick=" + actionSentThisTick + " or packetGuardAction=" + AntibanbyDaduncs.isActionSent(), null);
            }
            return;
        }

        if (mc.field_1724.method_6115() && mc.field_1761 != null) {
            mc.field_1761.method_2897(mc.field_1724);
        }

        if (recorder != null) {
            recorder.recordModuleEvent("HitManager", "SYNC_SLOT", "Syncing selected slot to " + slot, null);
        }

        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1761 != null) {
            ((ClientPlayerInteractionManagerAccessor) mc.field_1761).syncSlot();
        } else {
            mc.method_1562().method_52787(new class_2868(slot));
        }

        queuedSlot = -1;
    }

    public Map<String, Object> recorder() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mode", shieldDisableMode.getMode().toString());
        map.put("slamStage", slamStage.name());
        map.put("slamTicksRemaining", slamTicksRemaining);
        map.put("slamTimeoutTicks", slamTimeoutTicks);
        map.put("slamMaceSlot", slamMaceSlot);
        map.put("slamReturnSlot", slamReturnSlot);
        map.put("slamTarget", slamTarget != null ? slamTarget.method_5477().getString() + " (id=" + slamTarget.method_5628() + ")" : "null");
        map.put("actionSentThisTick", actionSentThisTick);
        map.put("queuedSlot", queuedSlot);
        map.put("activeShieldTimersCount", shieldBlockTimers.size());
        return map;
    }
    
    private void resetSlamState() {
        slamStage = SlamStage.IDLE;
        slamTicksRemaining = 0;
        slamTimeoutTicks = 0;
        slamMaceSlot = -1;
        slamReturnSlot = -1;
        slamTarget = null;
    }

    private void checkShields() {
        if (mc.field_1687 == null) return;

        long currentTime = System.currentTimeMillis();

        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724 || !player.method_5805()) continue;

            UUID uuid = player.method_5667();
            boolean isHoldingShield = isHoldingShield(player);

            if (isHoldingShield) {
                if (!shieldBlockTimers.containsKey(uuid)) {
                    shieldBlockTimers.put(uuid, currentTime);
                    requiredHoldTimes.put(uuid, shieldHoldTime.getRandomValueFloat());
                }
            } else {
                shieldBlockTimers.remove(uuid);
                requiredHoldTimes.remove(uuid);
            }
        }

        if (mc.field_1765 instanceof class_3966 entityHit) {
            if (entityHit.method_17782() instanceof class_1309 living && living != mc.field_1724 && living.method_5805()) {
                UUID uuid = living.method_5667();
                if (isHoldingShield(living)) {
                    if (!shieldBlockTimers.containsKey(uuid)) {
                        shieldBlockTimers.put(uuid, currentTime);
                        requiredHoldTimes.put(uuid, shieldHoldTime.getRandomValueFloat());
                    }
                } else {
                    shieldBlockTimers.remove(uuid);
                    requiredHoldTimes.remove(uuid);
                }
            }
        }

        shieldBlockTimers.keySet().removeIf(targetUuid -> {
            if (mc.field_1687.method_18470(targetUuid) == null) {
                if (mc.field_1765 instanceof class_3966 hit) {
                    return !hit.method_17782().method_5667().equals(targetUuid);
                }
                return true;
            }
            return false;
        });

        requiredHoldTimes.keySet().removeIf(targetUuid -> !shieldBlockTimers.containsKey(targetUuid));
    }

    private boolean isHoldingShield(class_1309 entity) {
        if (entity.method_6039()) {
            return true;
        }

        class_1799 activeItem = entity.method_6030();
        return entity.method_6115() &&
                !activeItem.method_7960() &&
                (activeItem.method_7909() instanceof class_1819 ||
                        activeItem.method_31574(class_1802.field_8255));
    }

    private boolean isAxe(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        return WorldUtils.isAxe(stack) || stack.method_7909() instanceof class_1743;
    }

    private boolean isMace(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        return stack.method_31574(class_1802.field_49814);
    }

    private boolean isSpear(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        return stack.method_7909().method_7876().toLowerCase().contains("spear") || stack.method_31574(class_1802.field_8547);
    }

    private int findAxeSlot() {
        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(slot);
            if (isAxe(stack)) return slot;
        }
        return -1;
    }

    private int findSwordSlot() {
        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(slot);
            if (WorldUtils.isSword(stack)) return slot;
        }
        return -1;
    }

    private int findMaceSlot() {
        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(slot);
            if (isMace(stack)) return slot;
        }
        return -1;
    }
}
