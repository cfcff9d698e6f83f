package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.module.modules.render.Freecam;

import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// The player stands still while Freecam flies the camera
@Mixin(class_743.class)
public abstract class FreecamMixin extends class_744 {
    @Inject(method = "method_3129", at = @At("TAIL"))
    private void freecam$stop(CallbackInfo ci) {
        if (!Freecam.active()) return;
        ((InputAccessor) (Object) this).setMovementVector(class_241.field_1340);
        this.field_54155 = class_10185.field_54098;
    }
}
