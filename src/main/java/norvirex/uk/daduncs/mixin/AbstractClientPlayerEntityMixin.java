package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.skin.CustomSkinManager;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin {
    @Inject(method = "method_52814", at = @At("RETURN"), cancellable = true)
    private void onGetSkin(CallbackInfoReturnable<class_8685> cir) {
        try {
            class_742 player = (class_742) (Object) this;
            class_310 mc = class_310.method_1551();
            class_2960 customSkin = null;
            class_2960 customCape = null;
            // 1. For local player: try logged-in username first
            if (mc != null && mc.field_1724 == player && VexlAuth.getInstance().isLoggedIn()) {
                String vexlUser = VexlAuth.getInstance().getUsername();
                if (!vexlUser.isEmpty()) {
                    customSkin = CustomSkinManager.getInstance().getSkin(vexlUser);
                    customCape = CustomSkinManager.getInstance().getCape(vexlUser);
                }
            }
            // 2. Fall back to profile name lookup
            if (customSkin == null || customCape == null) {
                String playerName = null;
                if (player.method_7334() != null && player.method_7334().name() != null)
                    playerName = player.method_7334().name();
                if (playerName == null || playerName.isEmpty()) {
                    try {
                        playerName = player.method_5477().getString();
                    } catch (Exception ignored) {}
                }
                String cleanName = CustomSkinManager.cleanPlayerName(playerName);
                if (!cleanName.isEmpty()) {
                    if (customSkin == null)
                        customSkin = CustomSkinManager.getInstance().getSkin(cleanName);
                    if (customCape == null)
                        customCape = CustomSkinManager.getInstance().getCape(cleanName);
                }
            }
            if (customSkin != null || customCape != null)
                cir.setReturnValue(CustomSkinManager.getInstance().applyCustomSkin(customSkin, customCape, cir.getReturnValue()));
        } catch (Exception ignored) {}
    }
}
