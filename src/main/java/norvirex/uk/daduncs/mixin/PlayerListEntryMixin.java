package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.skin.CustomSkinManager;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_640.class)
public abstract class PlayerListEntryMixin {

    @Inject(method = "method_52810", at = @At("RETURN"), cancellable = true)
    private void onGetSkinTextures(CallbackInfoReturnable<class_8685> cir) {
        try {
            class_640 entry = (class_640) (Object) this;
            if (entry == null || entry.method_2966() == null) return;

            String rawName = entry.method_2966().name();
            if (rawName == null || rawName.isEmpty()) return;

            String playerName = CustomSkinManager.cleanPlayerName(rawName);
            if (playerName.isEmpty()) return;

            class_2960 customSkin = null;
            class_2960 customCape = null;

            class_310 mc = class_310.method_1551();
            if (mc != null && mc.field_1724 != null
                    && mc.field_1724.method_7334() != null
                    && playerName.equalsIgnoreCase(CustomSkinManager.cleanPlayerName(mc.field_1724.method_7334().name()))
                    && VexlAuth.getInstance().isLoggedIn()) {
                String vexlUser = VexlAuth.getInstance().getUsername();
                if (!vexlUser.isEmpty()) {
                    customSkin = CustomSkinManager.getInstance().getSkin(vexlUser);
                    customCape = CustomSkinManager.getInstance().getCape(vexlUser);
                }
            }

            if (customSkin == null) {
                customSkin = CustomSkinManager.getInstance().getSkin(playerName);
            }
            if (customCape == null) {
                customCape = CustomSkinManager.getInstance().getCape(playerName);
            }

            if (customSkin != null || customCape != null) {
                cir.setReturnValue(
                        CustomSkinManager.getInstance().applyCustomSkin(customSkin, customCape, cir.getReturnValue())
                );
            }
        } catch (Exception ignored) {
        }
    }
}
