package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.module.modules.misc.NameHider;

import net.minecraft.class_2561;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8113.class_8123.class)
public class TextDisplayEntityMixin {

    @Inject(method = "method_48915", at = @At("RETURN"), cancellable = true)
    private void hideName(CallbackInfoReturnable<class_2561> cir) {
        class_2561 hidden = NameHider.hide(cir.getReturnValue());
        if (hidden != cir.getReturnValue()) {
            cir.setReturnValue(hidden);
        }
    }
}
