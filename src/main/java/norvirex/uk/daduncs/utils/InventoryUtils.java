package norvirex.uk.daduncs.utils;

import norvirex.uk.daduncs.mixin.ClientPlayerInteractionManagerAccessor;

import java.util.function.Predicate;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

// Hotbar slots are 0-8, the main inventory 9-35; finders return -1 when nothing matches.
public final class InventoryUtils {
    private InventoryUtils() {}

    private static class_1661 inventory() {
        return class_310.method_1551().field_1724.method_31548();
    }

    private static int findInHotbar(Predicate<class_1799> filter) {
        if (class_310.method_1551().field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = inventory().method_5438(i);
            if (!stack.method_7960() && filter.test(stack)) return i;
        }
        return -1;
    }

    public static int getAxeSlot() {
        return findInHotbar(WorldUtils::isAxe);
    }

    public static int getSwordSlot() {
        return findInHotbar(WorldUtils::isSword);
    }

    public static int getMaceSlot() {
        return findInHotbar(stack -> stack.method_31574(class_1802.field_49814));
    }

    public static boolean hasMaceInHotbar() {
        return getMaceSlot() != -1;
    }

    // A mace with the wanted enchantment (Density or Breach), else any mace.
    public static int findMace(class_5321<class_1887> enchantment, boolean preferDensity) {
        int enchanted = findInHotbar(stack -> stack.method_31574(class_1802.field_49814) && has(stack, enchantment));
        return enchanted != -1 ? enchanted : getMaceSlot();
    }

    private static boolean has(class_1799 stack, class_5321<class_1887> enchantment) {
        for (class_6880<class_1887> entry : stack.method_58657().method_57534()) {
            if (entry.method_40225(enchantment)) return true;
        }
        return false;
    }

    // Selects a hotbar slot and tells the server.
    public static void setInvSlot(int slot) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || slot < 0 || slot > 8) return;
        inventory().method_61496(slot);
        if (mc.field_1761 != null) {
            ((ClientPlayerInteractionManagerAccessor) mc.field_1761).syncSlot();
        } else if (mc.method_1562() != null) {
            mc.method_1562().method_52787(new class_2868(slot));
        }
    }

    // Items of the kind in the main inventory (9-35), hotbar excluded.
    public static int countItemExceptHotbar(Predicate<class_1792> item) {
        if (class_310.method_1551().field_1724 == null) return 0;
        int count = 0;
        for (int i = 9; i < 36; i++) {
            class_1799 stack = inventory().method_5438(i);
            if (!stack.method_7960() && item.test(stack.method_7909())) count += stack.method_7947();
        }
        return count;
    }

    public static boolean hasItemInHotbar(Predicate<class_1792> item) {
        return findInHotbar(stack -> item.test(stack.method_7909())) != -1;
    }

    public static boolean selectItemFromHotbar(class_1792 item) {
        return selectItemFromHotbar(i -> i == item);
    }

    // Selects the first hotbar slot holding a matching item, unless it is already selected.
    public static boolean selectItemFromHotbar(Predicate<class_1792> item) {
        int slot = findInHotbar(stack -> item.test(stack.method_7909()));
        if (slot == -1) return false;
        if (inventory().method_67532() != slot) setInvSlot(slot);
        return true;
    }
}
