package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.GameRenderListener;
import norvirex.uk.daduncs.gui.ConfigDrop;
import norvirex.uk.daduncs.gui.Notice;
import norvirex.uk.daduncs.module.modules.render.HandShaders;
import norvirex.uk.daduncs.render.Draw;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_332;
import net.minecraft.class_374;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class GameRendererMixin {

    // World drawn, hand not yet: listeners apply the camera rotation themselves.
    @Inject(method = "method_3188", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_761;method_22710", shift = At.Shift.AFTER))
    private void onWorldRendered(CallbackInfo ci) {
        EventManager.fire(new GameRenderListener.GameRenderEvent(new class_4587()));
    }

    @Inject(method = "method_3188", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3172", shift = At.Shift.AFTER))
    private void onHandRendered(CallbackInfo ci) {
        if (norvirex.uk.daduncs.System.INSTANCE == null || norvirex.uk.daduncs.System.INSTANCE.getModuleManager() == null) return;
        HandShaders shaders = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(HandShaders.class);
        if (shaders != null && shaders.isEnabled()) shaders.composite();
    }

    // The main framebuffer still holds the image behind the screen about to be drawn.
    @Inject(method = "method_3192", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_437;method_47413"))
    private void beforeScreen(CallbackInfo ci) {
        Draw.takeBehind();
    }

    // Overlays above HUD and screens, drawn every frame with the toasts.
    @WrapOperation(method = "method_3192", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_374;method_1996(Lnet/minecraft/class_332;)V"))
    private void onOverlay(class_374 toasts, class_332 context, Operation<Void> original) {
        original.call(toasts, context);
        ConfigDrop.render(context);
        Notice.render(context);
    }
}
