package norvirex.uk.daduncs.module.modules.mace;

import norvirex.uk.daduncs.event.events.AttackListener;
import norvirex.uk.daduncs.event.events.PacketSendListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.gui.Notice;
import norvirex.uk.daduncs.imixin.IKeyBinding;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.managers.SlotManager;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.crystal.HitManager;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.WorldUtils;

import java.util.ArrayList;
import java.util.List;

public final class MaceSwap extends Module implements AttackListener, TickListener, PacketSendListener {
    // Settings
    private final range delay = new range(EncryptedString.of("Delay"), 0.0, 20.0, 1.0, 1.0, 1.0).setDescription(EncryptedString.of("Ticks to wait before restoring slot"));
    private final number useDensityAbove = new number(EncryptedString.of("Density Above"), 0.0, 8.0, 1.5, 0.1).setDescription(EncryptedString.of("Blocks of fall distance to prefer Density over Breach"));
    private final bool stunSlam = new bool(EncryptedString.of("Stun Slam"), true).setDescription(EncryptedString.of("Hits opponent with mace when their shield is disabled"));
    private final bool inputSimulation = new bool(EncryptedString.of("Input Simulation"), false).setDescription(EncryptedString.of("Simulates hotbar key presses"));
    private final bool switchBack = new bool(EncryptedString.of("Switch Back"), true).setDescription(EncryptedString.of("Swaps back to previous slot after attack"));
    private final bool allowSwords = new bool(EncryptedString.of("Allow Swords"), true).setDescription(EncryptedString.of("Allow mace swap when holding swords"));
    private final bool allowAxes = new bool(EncryptedString.of("Allow Axes"), true).setDescription(EncryptedString.of("Allow mace swap when holding axes"));
    private final bool allowOthers = new bool(EncryptedString.of("Allow Others"), false).setDescription(EncryptedString.of("Allow mace swap when holding other items"));

    private static boolean shouldUseAfterAttack = false;

    private static net.minecraft.class_1657 pendingShieldBreakTarget = null;
    private static boolean isSlamming = false;
    private static int slamTimeoutTicks = 0;
    private static boolean actionSentThisTick = false;
    private static MaceSwap instance;

    public MaceSwap() {
        super(EncryptedString.of("Mace Swap"), EncryptedString.of("Swaps to mace for attacks"), -1, Category.MACE);
        this.addSettings(delay, useDensityAbove, stunSlam, inputSimulation, switchBack, allowSwords, allowAxes, allowOthers);
        instance = this;
    }

    public static MaceSwap getInstance() {
        return instance;
    }

    public static boolean isSwapActive() {
        return SlotManager.isOwnerActive(MaceSwap.class);
    }

    public boolean isSlamActive() {
        return isSlamming || pendingShieldBreakTarget != null;
    }

    public boolean canStunSlam(net.minecraft.class_1657 target) {
        return isEnabled()
                && stunSlam.getValue()
                && isShielding(target)
                && InventoryUtils.getAxeSlot() != -1
                && InventoryUtils.hasMaceInHotbar();
    }

    @Override
    public void onEnable() {
        List<String> disabled = new ArrayList<>();
        for (Class<? extends Module> type : List.of(HitManager.class, AutoMaceV1.class)) {
            Module module = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(type);
            if (module != null && module.isEnabled()) {
                module.setEnabled(false);
                disabled.add(module.getName().toString());
            }
        }
        if (!disabled.isEmpty()) {
            Notice.show(join(disabled) + (disabled.size() == 1 ? " was" : " were")
                    + " turned off to not interfere with the Mace Swap");
        }

        SlotManager.cancel(this);
        shouldUseAfterAttack = false;
        pendingShieldBreakTarget = null;
        isSlamming = false;
        slamTimeoutTicks = 0;
        actionSentThisTick = false;

        eventManager.add(AttackListener.class, this);
        eventManager.add(TickListener.class, this);
        eventManager.add(PacketSendListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(AttackListener.class, this);
        eventManager.remove(TickListener.class, this);
        eventManager.remove(PacketSendListener.class, this);
        SlotManager.cancel(this);
        shouldUseAfterAttack = false;
        pendingShieldBreakTarget = null;
        isSlamming = false;
        slamTimeoutTicks = 0;
        super.onDisable();
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (mc.field_1724 == null) return;

        net.minecraft.class_2596<?> packet = event.packet;
        if (packet instanceof net.minecraft.class_9836) {
            actionSentThisTick = false;
        } else if (AntibanbyDaduncs.isActionPacket(packet)) {
            actionSentThisTick = true;
        }
    }

    @Override
    public void onAttack(AttackEvent event) {
        if (mc.field_1724 == null || mc.field_1755 != null) return;
        if (!isAllowedWeapon()) return;
        if (SlotManager.hasActiveSwaps() && !SlotManager.isOwnerActive(this)) return;

        if (mc.field_1765 instanceof net.minecraft.class_3966 entityHit
                && entityHit.method_17782() instanceof net.minecraft.class_1309 target) {
            if (!isEntityAllowed(target)) return;

            if (target instanceof net.minecraft.class_1657 playerTarget && isShielding(playerTarget)) {
                if (stunSlam.getValue()) {
                    int axeSlot = InventoryUtils.getAxeSlot();
                    if (axeSlot != -1) {
                        if (!WorldUtils.isAxe(mc.field_1724.method_6047())) {
                            SlotManager.swapTo(this, axeSlot, inputSimulation.getValue(), 0, false, null);
                        }
                        pendingShieldBreakTarget = playerTarget;
                        slamTimeoutTicks = 5;
                    }
                }
                return;
            }

            processSwap(target);
        }
    }

    public void handleAttack(net.minecraft.class_1297 entity) {
        if (mc.field_1724 == null || mc.field_1755 != null) return;
        if (!(entity instanceof net.minecraft.class_1309 target)) return;
        if (!isAllowedWeapon()) return;
        if (SlotManager.hasActiveSwaps() && !SlotManager.isOwnerActive(this)) return;
        if (!isEntityAllowed(target)) return;

        if (target instanceof net.minecraft.class_1657 playerTarget && isShielding(playerTarget)) {
            if (stunSlam.getValue()) {
                int axeSlot = InventoryUtils.getAxeSlot();
                if (axeSlot != -1) {
                    if (!WorldUtils.isAxe(mc.field_1724.method_6047())) {
                        SlotManager.swapTo(this, axeSlot, inputSimulation.getValue(), 0, false, null);
                    }
                    pendingShieldBreakTarget = playerTarget;
                    slamTimeoutTicks = 5;
                }
            }
            return;
        }

        processSwap(target);
    }

    private void processSwap(net.minecraft.class_1309 target) {
        if (actionSentThisTick || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        boolean preferDensity = mc.field_1724.field_6017 > useDensityAbove.getValue();
        net.minecraft.class_5321<net.minecraft.class_1887> maceEnchantment = preferDensity
                ? net.minecraft.class_1893.field_50157 : net.minecraft.class_1893.field_50158;

        int maceSlot = InventoryUtils.findMace(maceEnchantment, preferDensity);
        if (maceSlot == -1) return;

        if (mc.field_1690.field_1904.method_1434() || mc.field_1724.method_6115()) {
            mc.field_1690.field_1904.method_23481(false);
            if (mc.field_1761 != null) {
                mc.field_1761.method_2897(mc.field_1724);
            }
            shouldUseAfterAttack = true;
        }

        if (!SlotManager.isOwnerActive(this)) {
            int ticks = delay.getRandomValueInt();
            SlotManager.swapTo(
                    this,
                    maceSlot,
                    inputSimulation.getValue(),
                    ticks,
                    switchBack.getValue(),
                    this::restoreUseKeyIfNeeded
            );
        }
    }

    @Override
    public void onTick() {
        actionSentThisTick = false;

        if (mc.field_1724 == null || mc.field_1755 != null) {
            pendingShieldBreakTarget = null;
            slamTimeoutTicks = 0;
            return;
        }

        if (!stunSlam.getValue()) {
            pendingShieldBreakTarget = null;
            slamTimeoutTicks = 0;
            return;
        }

        if (pendingShieldBreakTarget == null) return;
        net.minecraft.class_1657 target = pendingShieldBreakTarget;
        if (!target.method_5805() || target.method_31481() || !isEntityAllowed(target)) {
            pendingShieldBreakTarget = null;
            slamTimeoutTicks = 0;
            SlotManager.cancel(this);
            return;
        }

        if (actionSentThisTick || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;

        slamTimeoutTicks--;
        if (slamTimeoutTicks <= 0) {
            pendingShieldBreakTarget = null;
            SlotManager.cancel(this);
            return;
        }

        double eyeToBox = WorldUtils.getEyeToBoxDistance(mc.field_1724, target);
        if (eyeToBox > 4.5) {
            pendingShieldBreakTarget = null;
            SlotManager.cancel(this);
            return;
        }

        double safeReach = 2.9;
        if (!mc.field_1724.method_24828() && mc.field_1724.method_18798().field_1351 < 0) {
            safeReach -= Math.min(0.3, Math.abs(mc.field_1724.method_18798().field_1351));
        }

        net.minecraft.class_243 vel = mc.field_1724.method_18798();
        double horizSpeed = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
        if (horizSpeed > 0.05) {
            safeReach -= Math.min(0.2, horizSpeed * 0.6);
        }

        boolean inSafeReach = eyeToBox <= safeReach;
        boolean rayHits = WorldUtils.doesRaycastHitEntity(mc.field_1724, target, safeReach);
        if (!rayHits && inSafeReach) {
            net.minecraft.class_243 eyePos = mc.field_1724.method_33571();
            net.minecraft.class_243 lookVec = WorldUtils.getPlayerLookVec(mc.field_1724);
            net.minecraft.class_238 targetBox = target.method_5829().method_1014(0.2);
            rayHits = targetBox.method_992(eyePos, eyePos.method_1019(lookVec.method_1021(safeReach))).isPresent();
        }

        if (target.field_6235 > 1 && !isAboutToLand()) return;

        if (!inSafeReach || !rayHits) return;

        boolean preferDensity = mc.field_1724.field_6017 > useDensityAbove.getValue();
        net.minecraft.class_5321<net.minecraft.class_1887> maceEnchantment = preferDensity
                ? net.minecraft.class_1893.field_50157 : net.minecraft.class_1893.field_50158;
        int maceSlot = InventoryUtils.findMace(maceEnchantment, preferDensity);
        if (maceSlot == -1) {
            pendingShieldBreakTarget = null;
            SlotManager.cancel(this);
            return;
        }

        isSlamming = true;
        try {
            int ticks = Math.max(1, delay.getRandomValueInt());
            if (SlotManager.swapToIfNeeded(
                    this,
                    maceSlot,
                    inputSimulation.getValue(),
                    ticks,
                    switchBack.getValue(),
                    this::restoreUseKeyIfNeeded
            )) {
                if (mc.field_1761 != null
                        && !AntibanbyDaduncs.isAttackSent()
                        && !AntibanbyDaduncs.isMovementSent()) {
                    mc.field_1761.method_2918(mc.field_1724, target);
                    mc.field_1724.method_6104(net.minecraft.class_1268.field_5808);
                    actionSentThisTick = true;
                }
                if (inputSimulation.getValue()) {
                    norvirex.uk.daduncs.utils.MouseSimulation.mouseClick(0);
                }
                pendingShieldBreakTarget = null;
            }
        } finally {
            isSlamming = false;
        }
    }

    private boolean isAboutToLand() {
        if (mc.field_1724 == null) return false;
        if (mc.field_1724.method_24828()) return true;
        if (mc.field_1724.method_18798().field_1351 >= 0) return false;
        net.minecraft.class_238 box = mc.field_1724.method_5829()
                .method_989(0, mc.field_1724.method_18798().field_1351 * 2, 0);
        return mc.field_1687 != null && !mc.field_1687.method_8587(mc.field_1724, box);
    }

    private boolean isAllowedWeapon() {
        if (mc.field_1724 == null) return false;
        net.minecraft.class_1799 mainHand = mc.field_1724.method_6047();
        if (mainHand.method_7960()) return allowOthers.getValue();
        if (WorldUtils.isSword(mainHand)) return allowSwords.getValue();
        if (WorldUtils.isAxe(mainHand)) return allowAxes.getValue();
        return allowOthers.getValue();
    }

    private boolean isEntityAllowed(net.minecraft.class_1309 target) {
        if (target == null || target == mc.field_1724 || !target.method_5805()) return false;
        if (target instanceof net.minecraft.class_1657 player
                && norvirex.uk.daduncs.System.INSTANCE.getFriendManager().isFriend(player)) return false;
        return true;
    }

    public static boolean isShielding(net.minecraft.class_1657 player) {
        if (player == null) return false;
        if (WorldUtils.isShieldFacingAway(player)) return false;
        if (player.method_6039()) return true;
        net.minecraft.class_1799 activeItem = player.method_6030();
        return player.method_6115() && !activeItem.method_7960()
                && (activeItem.method_7909() instanceof net.minecraft.class_1819
                || activeItem.method_31574(net.minecraft.class_1802.field_8255));
    }

    private void restoreUseKeyIfNeeded() {
        if (!shouldUseAfterAttack) return;
        shouldUseAfterAttack = false;
        if (mc.field_1690.field_1904 != null && ((IKeyBinding) mc.field_1690.field_1904).isActuallyPressed()) {
            mc.field_1690.field_1904.method_23481(true);
        }
    }

    private static String join(List<String> names) {
        if (names.size() == 1) return names.get(0);
        return String.join(", ", names.subList(0, names.size() - 1)) + " and " + names.get(names.size() - 1);
    }
}
