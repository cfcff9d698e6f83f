package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.gui.Frame;
import norvirex.uk.daduncs.render.Draw;
import norvirex.uk.daduncs.utils.RenderUtils;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void onRenderHudEnd(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        Draw.captureScene();
    }
    
    @Inject(method = "method_1753", at = @At("HEAD"))
    private void onRenderHud(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        Frame.tick();
        RenderUtils.resetProjection();
        Draw.warmup(context);

        HudListener.HudEvent event = new HudListener.HudEvent(context, tickCounter.method_60637(true));
        EventManager.fire(event);
    }
}
