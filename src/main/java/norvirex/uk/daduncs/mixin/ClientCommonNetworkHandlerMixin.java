package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.module.modules.misc.PackSpoof;

import net.minecraft.class_2720;
import net.minecraft.class_8673;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8673.class)
public abstract class ClientCommonNetworkHandlerMixin {

    @Inject(method = "method_52784", at = @At("HEAD"), cancellable = true)
    private void onResourcePackSend(class_2720 packet, CallbackInfo ci) {
        PackSpoof packSpoof = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(PackSpoof.class);
        if (!packSpoof.isEnabled()) return;
        packSpoof.answer((class_8673) (Object) this, packet);
        ci.cancel();
    }
}
