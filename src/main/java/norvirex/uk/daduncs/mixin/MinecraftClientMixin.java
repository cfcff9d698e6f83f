package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.AttackListener;
import norvirex.uk.daduncs.event.events.ItemUseListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.module.modules.misc.AutoReconnect;
import norvirex.uk.daduncs.module.modules.misc.FastPlace;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class MinecraftClientMixin {

    @Inject(method = "method_1574", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        EventManager.fire(new TickListener.TickEvent());
        AutoReconnect.onClientTick();
    }

    @Inject(method = "method_1536", at = @At("HEAD"), cancellable = true)
    private void onAttack(CallbackInfoReturnable<Boolean> cir) {
        AttackListener.AttackEvent event = new AttackListener.AttackEvent();
        EventManager.fire(event);
        if (event.isCancelled()) cir.setReturnValue(false);
    }

    @Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
    private void onItemUse(CallbackInfo ci) {
        ItemUseListener.ItemUseEvent event = new ItemUseListener.ItemUseEvent();
        EventManager.fire(event);
        if (event.isCancelled()) ci.cancel();
    }

    // After the game set the use cooldown, FastPlace may shorten it.
    @Inject(method = "method_1583", at = @At("RETURN"))
    private void afterItemUse(CallbackInfo ci) {
        if (norvirex.uk.daduncs.System.INSTANCE == null || norvirex.uk.daduncs.System.INSTANCE.getModuleManager() == null) return;
        FastPlace fastPlace = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(FastPlace.class);
        if (fastPlace != null) fastPlace.apply();
    }
}
