package norvirex.uk.daduncs.module.modules.spear;

import norvirex.uk.daduncs.event.events.AttackListener;
import norvirex.uk.daduncs.event.events.PacketSendListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.mixin.ClientPlayerInteractionManagerAccessor;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.crystal.HitManager;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.KeyUtils;
import norvirex.uk.daduncs.utils.WorldUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2596;
import net.minecraft.class_2824;
import net.minecraft.class_2846;
import net.minecraft.class_2868;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_6880;
import net.minecraft.class_9836;

public final class SpearLunge extends Module implements AttackListener, TickListener, PacketSendListener {
    // Setting enums
    public enum LungeMode { ATTACK("Attack"), KEYPRESS("Keypress");
        private final String name;
        LungeMode(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }
    public enum CooldownMode { VANILLA("Vanilla"), PAPER("Paper");
        private final String name;
        CooldownMode(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }

    // Structures for settings
    private final mode<LungeMode> mode = new mode<>(EncryptedString.of("Mode"), LungeMode.ATTACK, LungeMode.class)
            .setDescription(EncryptedString.of("Trigger lunge on attack or via activate key"));
    private final bind activateKey = new bind(EncryptedString.of("Activate Key"), -1, false)
            .setDescription(EncryptedString.of("Key to trigger spear lunge in Keypress mode"));
    private final mode<CooldownMode> cooldown = new mode<>(EncryptedString.of("Cooldown"), CooldownMode.VANILLA, CooldownMode.class)
            .setDescription(EncryptedString.of("Cooldown check logic (Vanilla or Paper)"));
    private final number cooldownThreshold = new number(EncryptedString.of("Cooldown %"), 0.0, 100.0, 85.0, 1.0)
            .setDescription(EncryptedString.of("Minimum attack strength progress required before lunging"));
    private final bool weaponsOnly = new bool(EncryptedString.of("Weapons Only"), true)
            .setDescription(EncryptedString.of("Only lunge when holding a sword, axe, or mace in Attack mode"));
    private final bool switchBack = new bool(EncryptedString.of("Switch Back"), true)
            .setDescription(EncryptedString.of("Switches back to original hotbar slot after lunging"));

    private int originalSlot = -1;
    private boolean shouldSwitchBack = false;
    private boolean keyWasDown = false;
    private static SpearLunge instance;
    private boolean actionSentThisTick = false;
    private int swapTick = -1;

    /**
     * Constructor for defining key things as state of module
     */
    public SpearLunge() {
        super(EncryptedString.of("Spear Lunge"), EncryptedString.of("Uses the spear's lunge ability to move quickly"), -1, Category.SPEAR);
        addSettings(mode, activateKey, cooldown, cooldownThreshold, weaponsOnly, switchBack);
        instance = this;
    }

    public static SpearLunge getInstance() {
        return instance;
    }

    public boolean isLunging() {
        return shouldSwitchBack;
    }

    @Override
    public void onEnable() {
        eventManager.add(AttackListener.class, this);
        eventManager.add(TickListener.class, this);
        eventManager.add(PacketSendListener.class, this);
        resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(AttackListener.class, this);
        eventManager.remove(TickListener.class, this);
        eventManager.remove(PacketSendListener.class, this);

        // Restore slot immediately and sync
        if (originalSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().method_61496(originalSlot);
            if (mc.field_1761 != null) {
                ((ClientPlayerInteractionManagerAccessor) mc.field_1761).syncSlot();
            }
        }
        resetState();
        super.onDisable();
    }

    private void resetState() {
        originalSlot = -1;
        shouldSwitchBack = false;
        keyWasDown = false;
        actionSentThisTick = false;
        swapTick = -1;
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (mc.field_1724 == null) {
            return;
        }
        class_2596<?> packet = event.packet;
        // End of client tick clears the per-tick action flag
        if (packet instanceof class_9836) {
            actionSentThisTick = false;
        } else if (isActionPacket(packet)) {
            actionSentThisTick = true;
        }

    }

    private boolean isActionPacket(class_2596<?> packet) {
        return packet instanceof class_2886
                || packet instanceof class_2885
                || packet instanceof class_2824
                || packet instanceof class_2846;
    }

    @Override
    public void onAttack(AttackEvent event) {
        if (!mode.isMode(LungeMode.ATTACK)) {
            return;
        }
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) {
            return;
        }
        if (isHoldingSpearWithLunge()) {

            // Already holding a lunge spear
            return;
        }
        if (!isHoldingAllowed()) {
            return;
        }
        if (shouldSwitchBack) {
            return;
        }
        if (actionSentThisTick || AntibanbyDaduncs.isActionSent()) {
            return;
        }

        HitManager hitManager = HitManager.getInstance();
        if (hitManager != null && hitManager.isEnabled() && hitManager.isSlamActive()) {
            return;
        }
        int spearSlot = getSpearSlotWithLunge();

        // No valid slot Return/Exit
        if (spearSlot == -1) {
            return;
        }
        // Not cooldown Return/Exit
        if (!isCooledDown(spearSlot)) {
            return;
        }

        event.cancel();

        originalSlot = mc.field_1724.method_31548().method_67532();
        mc.field_1724.method_31548().method_61496(spearSlot);
        if (mc.field_1761 != null) {
            ((ClientPlayerInteractionManagerAccessor) mc.field_1761).syncSlot();
        } else if (mc.method_1562() != null) {
            mc.method_1562().method_52787(new class_2868(spearSlot));
        }

        sendStabPacket();
        shouldSwitchBack = true;
        swapTick = mc.field_1724.field_6012;
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            resetState();
            return;
        }

        actionSentThisTick = false;


        if (shouldSwitchBack && mc.field_1724.field_6012 > swapTick && !actionSentThisTick && !AntibanbyDaduncs.isActionSent() && !AntibanbyDaduncs.isSlotPending()) {
            if (switchBack.getValue() && originalSlot >= 0 && originalSlot <= 8) {
                mc.field_1724.method_31548().method_61496(originalSlot);
                if (mc.field_1761 != null) {
                    ((ClientPlayerInteractionManagerAccessor) mc.field_1761).syncSlot();
                } else if (mc.method_1562() != null) {
                    mc.method_1562().method_52787(new class_2868(originalSlot));
                }
            }
            originalSlot = -1;
            shouldSwitchBack = false;
        }

        if (!mode.isMode(LungeMode.KEYPRESS) || mc.field_1755 != null) {
            return;
        }

        boolean keyDown = KeyUtils.isKeyPressed(activateKey.getKey());

        if (keyDown && !keyWasDown) {
            if (isHoldingSpearWithLunge()) {

                // Already equipped
                if (!actionSentThisTick && !AntibanbyDaduncs.isActionSent()) {
                    sendStabPacket();
                }
                keyWasDown = true;
                return;
            }
            if (shouldSwitchBack || actionSentThisTick || AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) {
                keyWasDown = keyDown;
                return;
            }

            int spearSlot = getSpearSlotWithLunge();
            if (spearSlot != -1 && isCooledDown(spearSlot)) {


                // If not equipped, swap
                HitManager hitManager = HitManager.getInstance();
                if (hitManager == null || !hitManager.isEnabled() || !hitManager.isSlamActive()) {
                    originalSlot = mc.field_1724.method_31548().method_67532();
                    mc.field_1724.method_31548().method_61496(spearSlot);
                    if (mc.field_1761 != null) {
                        ((ClientPlayerInteractionManagerAccessor) mc.field_1761).syncSlot();
                    } else if (mc.method_1562() != null) {
                        mc.method_1562().method_52787(new class_2868(spearSlot));
                    }

                    sendStabPacket();
                    shouldSwitchBack = true;
                    swapTick = mc.field_1724.field_6012;
                }
            }
        }
        keyWasDown = keyDown;
    }

    private void sendStabPacket() {
        if (mc.field_1724 == null || mc.method_1562() == null) {
            return;
        }
        mc.method_1562().method_52787(new class_2846(
                class_2846.class_2847.field_63165,
                class_2338.field_10980,
                class_2350.field_11033
        ));
        mc.field_1724.method_6104(class_1268.field_5808);
        actionSentThisTick = true;
    }

    private boolean isCooledDown(int spearSlot) {
        if (mc.field_1724 == null) {
            return false;
        }
        if (cooldown.isMode(CooldownMode.VANILLA)) {
            return mc.field_1724.method_7261(0.0f) >= (cooldownThreshold.getValueFloat() / 100.0f);
        }
        if (cooldown.isMode(CooldownMode.PAPER)) {
            if (spearSlot != -1) {
                class_1799 spearStack = mc.field_1724.method_31548().method_5438(spearSlot);
                if (mc.field_1724.method_7357().method_7904(spearStack)) {
                    return false;
                }
            }
            return mc.field_1724.method_7261(0.0f) >= 1.0f;
        }
        return true;
    }

    private boolean isHoldingAllowed() {
        if (mc.field_1724 == null) {
            return false;
        }
        if (!weaponsOnly.getValue()) {
            return true;
        }
        // Weapons Only config
        class_1799 mainHand = mc.field_1724.method_6047();
        if (mainHand.method_7960()) {
            return false;
        }
        return WorldUtils.isWeapon(mainHand)
                || WorldUtils.isSword(mainHand)
                || WorldUtils.isAxe(mainHand)
                || mainHand.method_31574(class_1802.field_49814);
    }

    private int getSpearSlotWithLunge() {
        if (mc.field_1724 == null) {
            return -1;
        }
        int fallbackSpearSlot = -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (isSpear(stack)) {
                if (hasLungeEnchantment(stack)) {
                    return i;
                }
                if (fallbackSpearSlot == -1) {
                    fallbackSpearSlot = i;
                }
            }
        }
        return fallbackSpearSlot;
    }

    private boolean isHoldingSpearWithLunge() {
        if (mc.field_1724 == null) {
            return false;
        }
        class_1799 mainHand = mc.field_1724.method_6047();
        return isSpear(mainHand) && hasLungeEnchantment(mainHand);
    }

    private boolean hasLungeEnchantment(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }

        for (class_6880<class_1887> enchant :
                stack.method_58657().method_57534()) {
            if (enchant.method_40225(class_1893.field_63420)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSpear(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        return stack.method_7909()
                .method_7876()
                .toLowerCase()
                .contains("spear")
                || stack.method_31574(class_1802.field_8547);
    }

    // Paper cooldown mode access
    public class_1799 spearcd() {
        if (!this.isEnabled() || !cooldown.isMode(CooldownMode.PAPER) || mc.field_1724 == null) {
            return class_1799.field_8037;
        }
        int spearSlot = getSpearSlotWithLunge();
        return spearSlot == -1 ? class_1799.field_8037 : mc.field_1724.method_31548().method_5438(spearSlot);
    }
}
