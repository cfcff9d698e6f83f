package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.module.modules.misc.NameHider;

import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_270;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_268.class)
public class TeamMixin {

    @Inject(method = "method_1142(Lnet/minecraft/class_270;Lnet/minecraft/class_2561;)Lnet/minecraft/class_5250;", at = @At("RETURN"), cancellable = true)
    private static void onDecorateName(class_270 team, class_2561 name, CallbackInfoReturnable<class_5250> cir) {
        class_2561 hidden = NameHider.hide(cir.getReturnValue());
        if (hidden != cir.getReturnValue()) {
            cir.setReturnValue(hidden.method_27661());
        }
    }
}
