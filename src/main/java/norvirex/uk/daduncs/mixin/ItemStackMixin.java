package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.module.modules.render.NoBounce;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ItemStackMixin {

    @Inject(
            method = "method_7965",
            at = @At("HEAD"),
            cancellable = true
    )
    private void removeBounceAnimation(CallbackInfoReturnable<Integer> cir) {
        // Safety checks - prevent crashes during initialization
        if (norvirex.uk.daduncs.System.mc.field_1724 == null) return;
        
        NoBounce noBounce = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(NoBounce.class);
        if (norvirex.uk.daduncs.System.INSTANCE == null || norvirex.uk.daduncs.System.mc.field_1724 == null || !noBounce.isEnabled()) return;

        // Get player's currently held item
        class_1799 heldItem = norvirex.uk.daduncs.System.mc.field_1724.method_6047();

        // Only the one affected item type is handled
        if (heldItem.method_31574(class_1802.field_8301)) {
            // Return 0 to disable bouncing animation
            cir.setReturnValue(0);
        }
    }
}
