package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.module.modules.render.CustomSky;

import net.minecraft.class_12131;
import net.minecraft.class_4587;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9975.class)
public class SkyRenderingMixin {

    @Inject(
            method = "method_62302",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRenderTopSky(int color, CallbackInfo ci) {
        CustomSky sky = sky();
        if (sky == null) return;

        sky.paint();
        ci.cancel();
    }

    @Inject(
            method = "method_62305",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRenderSkyDark(CallbackInfo ci) {
        if (sky() != null) ci.cancel();
    }

    @Inject(
            method = "method_62306",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRenderGlowingSky(class_4587 matrices, float alpha, int color, CallbackInfo ci) {
        if (sky() != null) ci.cancel();
    }

    @Inject(
            method = "method_62307",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRenderCelestialBodies(class_4587 matrices, float rain, float angle, float glow, class_12131 phase,
            float stars, float alpha, CallbackInfo ci) {
        if (sky() != null) ci.cancel();
    }

    @Inject(
            method = "method_62312",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRenderEndSky(CallbackInfo ci) {
        CustomSky sky = sky();
        if (sky == null) return;

        sky.paint();
        ci.cancel();
    }

    private static CustomSky sky() {
        CustomSky sky = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(CustomSky.class);
        return sky != null && sky.isEnabled() ? sky : null;
    }
}
