package norvirex.uk.daduncs.module.modules.cart;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.crystal.UtilitySwapper;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.FakeInvScreen;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.TimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_490;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class InvCart extends Module implements TickListener {
    public enum Mode {
        Blatant,
        Random
    }

    private final mode<Mode> mode = new mode<>(of("Mode"), Mode.Blatant, Mode.class)
            .setDescription(of("Whether to randomize the carting pattern or no"));

    private final number delay = new number(of("Delay"), 0, 20, 0, 1);
    private final bool offhand = new bool(of("Offhand"), true)
            .setDescription(of("Puts a cart in your offhand"));
    private final bool hotbar = new bool(of("Hotbar"), true)
            .setDescription(of("Puts a cart in your hotbar as well, if enabled (Setting below will work if this is enabled)"));
    private final number cartSlot = new number(of("Cart Slot"), 1, 9, 9, 1)
            .setDescription(of("Your preferred cart slot"));
    private final bool autoSwitch = new bool(of("Auto Switch"), true)
            .setDescription(of("Switches to cart slot when going inside the inventory"));
    private final bool forceCart = new bool(of("Force Cart"), true)
            .setDescription(of("Puts the cart in the slot, regardless if its space is taken up by something else"));
    private final bool autoOpen = new bool(of("Auto Open"), false)
            .setDescription(of("Automatically opens and closes the inventory for you"));
    private final number stayOpenFor = new number(of("Stay Open For"), 0, 20, 0, 1);
    private final TimerUtils actionTimer = new TimerUtils();
    private final TimerUtils closeTimer = new TimerUtils();

    public InvCart() {
        super(of("InvCart"), of("Automatically equips a cart in your offhand and main hand if empty"), -1, Category.CART);

        this.addSettings(mode, delay, offhand, hotbar, cartSlot, autoSwitch, forceCart, autoOpen, stayOpenFor);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);

        actionTimer.reset();
        closeTimer.reset();

        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);

        super.onDisable();
    }

    @Override
    public void onTick() {
        if (UtilitySwapper.isSwapping) return;

        // Auto open
        if (shouldOpenScreen() && autoOpen.getValue()) {
            mc.method_1507(new FakeInvScreen(mc.field_1724));

            actionTimer.reset();
            closeTimer.reset();
        }

        // Check if in a right screen
        if (!(mc.field_1755 instanceof class_490) && !(mc.field_1755 instanceof FakeInvScreen)) return;

        long delayMs = delay.getValueLong() * 50L;
        long stayOpenMs = stayOpenFor.getValueLong() * 50L;

        if (ClickGUI.randomisedTiming.getValue()) {
            long delayOffset   = (long) (Math.random() * ClickGUI.VARIANCE);
            long stayOffset = (long) (Math.random() * ClickGUI.VARIANCE);

            delayMs += delayOffset;
            stayOpenMs += stayOffset;
        }

        class_1661 inventory = mc.field_1724.method_31548();
        if (autoSwitch.getValue()) {
            int targetSlot = cartSlot.getValueInt() - 1;

            if (inventory.method_67532() != targetSlot) {
                inventory.method_61496(targetSlot);
            }
        }

        if (actionTimer.hasReached(delayMs)) {
            // Stop sneaking and wait for any pending action
            if (mc.field_1724.method_5624()) {
                mc.field_1724.method_5728(false);
            }

            if (AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) {
                return;
            }

            if (offhand.getValue()) {
                if (mc.field_1724.method_6079().method_7909() != class_1802.field_8069) {
                    int slot = findCart();

                    if (slot != -1) {
                        mc.field_1761.method_2906(((class_490) mc.field_1755).method_17577().field_7763, slot, 40, class_1713.field_7791, mc.field_1724);

                        actionTimer.reset();
                        return;
                    }
                }
            }

            if (hotbar.getValue()) {
                class_1799 mainHand = mc.field_1724.method_6047();

                if (mainHand.method_7960() || (forceCart.getValue() && mainHand.method_7909() != class_1802.field_8069)) {
                    int slot = findCart();

                    if (slot != -1) {
                        mc.field_1761.method_2906(((class_490) mc.field_1755).method_17577().field_7763, slot, inventory.method_67532(), class_1713.field_7791, mc.field_1724);

                        actionTimer.reset();
                        return;
                    }
                }
            }

            actionTimer.reset();
        }

        if (autoOpen.getValue() && shouldCloseScreen() && closeTimer.hasReached(stayOpenMs)) {
            mc.field_1755.method_25419();

            closeTimer.reset();
        }
    }

    private int findCart() {
        class_1661 inventory = mc.field_1724.method_31548();
        List<Integer> slots = new ArrayList<>();

        for (int i = 9; i < 36; i++) {
            if (inventory.method_5438(i).method_7909() == class_1802.field_8069) {
                if (mode.isMode(Mode.Blatant)) return i;
                else slots.add(i);
            }
        }

        if (slots.isEmpty()) {
            return -1;
        }

        return slots.get(new Random().nextInt(slots.size()));
    }

    public boolean shouldCloseScreen() {
        return this.hasOffhand() && this.hasHotbar() && (mc.field_1755 instanceof FakeInvScreen);
    }

    public boolean shouldOpenScreen() {
        return (!this.hasOffhand() || !this.hasHotbar())
                && mc.field_1755 == null
                && InventoryUtils.countItemExceptHotbar(item -> item == class_1802.field_8069) != 0;
    }

    private boolean hasOffhand() {
        return !offhand.getValue() || mc.field_1724.method_6079().method_7909() == class_1802.field_8069;
    }

    // The slot the hotbar step fills: the cart slot with Auto Switch, else the selected one. Without
    // Force Cart an item already there counts as done, as that step leaves it.
    private boolean hasHotbar() {
        class_1661 inventory = mc.field_1724.method_31548();
        class_1799 stack = inventory.method_5438(autoSwitch.getValue() ? cartSlot.getValueInt() - 1 : inventory.method_67532());
        return !hotbar.getValue() || stack.method_7909() == class_1802.field_8069 || (!forceCart.getValue() && !stack.method_7960());
    }
}
