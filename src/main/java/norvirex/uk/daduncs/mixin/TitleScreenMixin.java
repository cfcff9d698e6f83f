package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.gui.VexlLoginScreen;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    @Unique private static boolean vexlPrompted = false;

    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        if (!VexlAuth.getInstance().isLoggedIn()) {
            if (field_22787 != null) {
                field_22787.method_1507(new VexlLoginScreen(this));
            }
            return;
        }
        
        // Add logged-in user indicator button in top right
        int btnW = 120, btnH = 20, btnX = this.field_22789 - btnW - 10, btnY = 10;
        String label = "⚡ @" + VexlAuth.getInstance().getUsername();
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470(label),
                (btn) -> {
                    if (field_22787 != null) field_22787.method_1507(new VexlLoginScreen(this));
                }
        ).method_46434(btnX, btnY, btnW, btnH).method_46431());
    }
}
