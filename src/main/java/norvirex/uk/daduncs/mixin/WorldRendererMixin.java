package norvirex.uk.daduncs.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import norvirex.uk.daduncs.module.modules.render.Esp;

import net.minecraft.class_11658;
import net.minecraft.class_11661;
import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class WorldRendererMixin {
    @Inject(method = "method_22710", at = @At(value = "HEAD"))
    private void onRenderStart(final CallbackInfo ci) {
        final Esp esp = esp();
        if (esp != null) esp.beginFrame();
    }

    @Inject(method = "method_62208", at = @At(value = "TAIL"))
    private void onSubmitted(final class_4587 matrices, final class_11658 state, final class_11661 queue, final CallbackInfo ci) {
        final Esp esp = esp();
        if (esp != null) esp.submit(state);
    }

    @Inject(method = "method_22710", at = @At(value = "TAIL"))
    private void onRenderEnd(final CallbackInfo ci) {
        final Esp esp = esp();
        if (esp != null) esp.composite();
    }

    @ModifyExpressionValue(method = "method_72917", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_898;method_3950(Lnet/minecraft/class_1297;Lnet/minecraft/class_4604;DDD)Z"))
    private boolean forceFrustum(final boolean visible) {
        if (visible) return true;
        final Esp esp = esp();
        return esp != null && esp.forcesEntities();
    }

    @ModifyExpressionValue(method = "method_72917", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_761;method_40050(Lnet/minecraft/class_2338;)Z"))
    private boolean forceExtract(final boolean visible) {
        if (visible) return true;
        final Esp esp = esp();
        return esp != null && esp.forcesEntities();
    }

    private static Esp esp() {
        if (norvirex.uk.daduncs.System.INSTANCE == null || norvirex.uk.daduncs.System.INSTANCE.getModuleManager() == null) return null;
        final Esp esp = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(Esp.class);
        return esp == null || !esp.isEnabled() ? null : esp;
    }
}
