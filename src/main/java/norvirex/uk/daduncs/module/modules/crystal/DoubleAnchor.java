package norvirex.uk.daduncs.module.modules.crystal;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.utils.BlockUtils;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.KeyUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import org.lwjgl.glfw.GLFW;

public final class DoubleAnchor extends norvirex.uk.daduncs.module.Module implements TickListener {
    private class_2338 pos;

    public DoubleAnchor() {
        super(
            EncryptedString.of("Double Anchor"),
            EncryptedString.of("Helps you do the air place/double anchor - required for airplace mode to work in anchormacro"),
            -1,
            Category.CRYSTAL
        );
    }

    @Override
    public void onEnable() {
        this.eventManager.add(TickListener.class, this);
        this.pos = null;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        this.eventManager.remove(TickListener.class, this);
        this.pos = null;
        super.onDisable();
    }

    public static boolean doAirplace(class_3965 hit) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1761 == null || hit == null) return false;
        if (AntibanbyDaduncs.isSlotPending() || AntibanbyDaduncs.isAttackSent()) return false;
        
        if (mc.field_1724.method_6047().method_31574(class_1802.field_23141)) {
            class_1269 result = mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
            class_1269 result2 = mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
            
            if (result.method_23665() || result2.method_23665()) {
                mc.field_1724.method_6104(class_1268.field_5808);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTick() {
        if (mc.field_1755 != null || mc.field_1724 == null || mc.field_1687 == null) {
            this.pos = null;
            return;
        }

        AnchorMacro anchorMacro = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(AnchorMacro.class);
        if (anchorMacro != null && anchorMacro.isEnabled()) {
            this.pos = null;
            return;
        }

        if (!KeyUtils.isKeyPressed(GLFW.GLFW_MOUSE_BUTTON_RIGHT)) {
            this.pos = null;
            return;
        }

        if (mc.field_1765 instanceof class_3966) {
            mc.field_1690.field_1904.method_23481(false);
            return;
        }

        if (!(mc.field_1765 instanceof class_3965 hitResult)) return;

        class_2338 hitPos = hitResult.method_17777();

        if (this.pos != null && (hitPos.equals(this.pos) || hitPos.equals(this.pos.method_10074()) && hitResult.method_17780() == class_2350.field_11036)) {
            mc.field_1690.field_1904.method_23481(false);
        }

        if (!BlockUtils.isBlock(hitPos, class_2246.field_23152))
            return;

        mc.field_1690.field_1904.method_23481(false);
        
        if (!mc.field_1724.method_6047().method_31574(class_1802.field_23141) || !BlockUtils.isAnchorCharged(hitPos)) return;

        if (hitPos.equals(this.pos)) return;

        this.pos = hitPos;
        doAirplace(hitResult);
    }
}
