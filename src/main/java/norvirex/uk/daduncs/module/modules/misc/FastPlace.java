package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.mixin.MinecraftClientAccessor;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.EncryptedString;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

public final class FastPlace extends Module {

    private final number delay = new number(EncryptedString.of("Delay"), 0, 4, 0, 1)
            .setDescription(EncryptedString.of("Ticks between automatic block placements (vanilla is 4)"));

    private final bool excludeAnchors = new bool(EncryptedString.of("Exclude Anchors"), true)
            .setDescription(EncryptedString.of("Keeps vanilla delay for respawn anchors and glowstone"));

    public FastPlace() {
        super(EncryptedString.of("Fast Place"), EncryptedString.of("Reduces the delay between automatic block placements while holding right click"), -1, Category.MISC);
        addSettings(delay, excludeAnchors);
    }

    public void apply() {
        if (!isEnabled() || mc.field_1724 == null) return;

        class_1792 main = mc.field_1724.method_6047().method_7909();
        class_1792 off = mc.field_1724.method_6079().method_7909();

        if (!(main instanceof class_1747) && !(off instanceof class_1747)) return;

        if (excludeAnchors.getValue() && isAnchorOrGlowstone(main, off)) return;

        // only shorten the cooldown, never lengthen it
        MinecraftClientAccessor accessor = (MinecraftClientAccessor) mc;
        int target = delay.getValueInt();
        if (accessor.getItemUseCooldown() > target) accessor.setItemUseCooldown(target);
    }

    private static boolean isAnchorOrGlowstone(class_1792 main, class_1792 off) {
        return main == class_1802.field_23141 || off == class_1802.field_23141 || main == class_1802.field_8801 || off == class_1802.field_8801;
    }
}
