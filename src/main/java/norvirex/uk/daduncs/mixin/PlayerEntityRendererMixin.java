package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.skin.CustomSkinManager;
import norvirex.uk.daduncs.utils.rotation.SilentRot;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {

    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void showSilentRotation(class_11890 player, class_10055 state, float tickProgress, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) {
            return;
        }

        if (player != mc.field_1724) {
            return;
        }

        if (!mc.field_1690.method_31044().method_31034() && SilentRot.on()) {
            state.field_53446 = SilentRot.yaw();
            state.field_53447 = 0.0F;
            state.field_53448 = class_3532.method_15363(SilentRot.pitch(), -90.0F, 90.0F);
        }
    }

    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void applyCustomVexlSkin(class_11890 player, class_10055 state, float tickProgress, CallbackInfo ci) {
        if (player == null || state == null) return;

        try {
            class_2960 customSkin = null;
            class_2960 customCape = null;

            class_310 mc = class_310.method_1551();
            if (mc != null
                    && mc.field_1724 == player
                    && VexlAuth.getInstance().isLoggedIn()) {
                String vexlUser = VexlAuth.getInstance().getUsername();
                if (!vexlUser.isEmpty()) {
                    customSkin = CustomSkinManager.getInstance().getSkin(vexlUser);
                    customCape = CustomSkinManager.getInstance().getCape(vexlUser);
                }
            }

            if (customSkin == null || customCape == null) {
                String cleanName = resolveCleanPlayerName(player);
                if (cleanName != null && !cleanName.isEmpty()) {
                    if (customSkin == null) {
                        customSkin = CustomSkinManager.getInstance().getSkin(cleanName);
                    }
                    if (customCape == null) {
                        customCape = CustomSkinManager.getInstance().getCape(cleanName);
                    }
                }
            }

            if (customSkin != null || customCape != null) {
                state.field_53520 = CustomSkinManager.getInstance().applyCustomSkin(
                        customSkin,
                        customCape,
                        state.field_53520
                );
            }

            if (customCape != null) {
                state.field_53532 = true;
            }
        } catch (Exception ignored) {
        }
    }

    private static String resolveCleanPlayerName(class_11890 player) {
        if (player == null) return null;

        String name = null;
        if (player instanceof class_1657 pe && pe.method_7334() != null) {
            name = pe.method_7334().name();
        }
        if (name == null || name.isEmpty()) {
            try {
                name = player.method_5477().getString();
            } catch (Exception ignored) {
            }
        }
        return CustomSkinManager.cleanPlayerName(name);
    }
}
