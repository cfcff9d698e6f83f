package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.ButtonListener;
import norvirex.uk.daduncs.event.events.MouseUpdateListener;
import norvirex.uk.daduncs.gui.ConfigDrop;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import java.nio.file.Path;
import java.util.List;

@Mixin(class_312.class)
public class MouseMixin {

    @Inject(method = "method_1601", at = @At("HEAD"))
    private void onMouseButton(long window, class_11910 input, int action, CallbackInfo ci) {
        if (window != class_310.method_1551().method_22683().method_4490()) return;
        EventManager.fire(new ButtonListener.ButtonEvent(input.comp_4801(), action));
    }

    @Inject(method = "method_1606", at = @At("HEAD"))
    private void onUpdateMouse(CallbackInfo ci) {
        EventManager.fire(new MouseUpdateListener.MouseUpdateEvent());
    }

    @Inject(method = "method_29616", at = @At("HEAD"), cancellable = true)
    private void onFilesDropped(long window, List<Path> paths, int invalidFiles, CallbackInfo ci) {
        if (ConfigDrop.onDrop(paths)) ci.cancel();
    }
}
