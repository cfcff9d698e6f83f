package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.module.modules.render.Freecam;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Mouse look turns the Freecam camera instead of the player
@Mixin(class_1297.class)
public abstract class FreecamLookMixin {
    @Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
    private void freecam$look(double dx, double dy, CallbackInfo ci) {
        if ((Object) this != norvirex.uk.daduncs.System.mc.field_1724 || !Freecam.active()) return;
        Freecam.look(dx, dy);
        ci.cancel();
    }
}
