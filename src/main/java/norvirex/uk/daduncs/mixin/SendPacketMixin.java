package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.PacketSendListener;

import net.minecraft.class_2596;
import net.minecraft.class_8673;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Every packet the client's network handler sends.
@Mixin(class_8673.class)
public class SendPacketMixin {

    @Inject(method = "method_52787", at = @At("HEAD"), cancellable = true)
    private void onSendPacket(class_2596<?> packet, CallbackInfo ci) {
        PacketSendListener.PacketSendEvent event = new PacketSendListener.PacketSendEvent(packet);
        EventManager.fire(event);
        if (event.isCancelled()) ci.cancel();
    }
}
