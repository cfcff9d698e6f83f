package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.ItemUseListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.utils.BlockUtils;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3965;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class Prevent extends Module implements ItemUseListener {
    private final bool glowstone = new bool(of("Glowstone"), true)
            .setDescription(of("Only charges anchors that are not charged yet"));
    private final bool crystal = new bool(of("Crystal"), true)
            .setDescription(of("Only places crystals on obsidian or bedrock"));
    private final bool anchor = new bool(of("Anchor"), true)
            .setDescription(of("Stops placing anchors against charged anchors"));

    public Prevent() {
        super(of("Prevent"), of("Stops wasteful glowstone, crystal and anchor clicks"), -1, Category.MISC);
        addSettings(glowstone, crystal, anchor);
    }

    @Override
    public void onEnable() {
        eventManager.add(ItemUseListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(ItemUseListener.class, this);
        super.onDisable();
    }

    @Override
    public void onItemUse(ItemUseEvent event) {
        if (mc.field_1724 == null || !(mc.field_1765 instanceof class_3965 hit)) return;
        class_2338 pos = hit.method_17777();
        class_1799 stack = mc.field_1724.method_6047();
        boolean onAnchor = BlockUtils.isBlock(pos, class_2246.field_23152);

        if (glowstone.getValue() && stack.method_31574(class_1802.field_8801) && (!onAnchor || BlockUtils.isAnchorCharged(pos))
                || crystal.getValue() && stack.method_31574(class_1802.field_8301) && !BlockUtils.isBlock(pos, class_2246.field_10540) && !BlockUtils.isBlock(pos, class_2246.field_9987)
                || anchor.getValue() && stack.method_31574(class_1802.field_23141) && onAnchor && BlockUtils.isAnchorCharged(pos)) {
            event.cancel();
        }
    }
}
