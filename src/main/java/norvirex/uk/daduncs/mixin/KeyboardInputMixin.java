package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.utils.rotation.SilentRot;

import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_3532;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public abstract class KeyboardInputMixin extends class_744 {

    @Inject(method = "method_3129", at = @At("TAIL"))
    private void onTickTail(CallbackInfo ci) {
        if (!SilentRot.moving()) return;

        class_241 in = this.field_55868;
        float fwd  = in.field_1342;
        float side = in.field_1343;
        if (fwd == 0.0F && side == 0.0F) return;

        float pow = Math.max(Math.abs(fwd), Math.abs(side));
        if (pow <= 0.0F) return;

        float sx = side / pow;
        float sz = fwd  / pow;

        float d = (SilentRot.real() - SilentRot.yaw()) * 0.017453292F;

        float cos = class_3532.method_15362(d);
        float sin = class_3532.method_15374(d);

        float nside = Math.round(sx * cos - sz * sin) * pow;
        float nfwd  = Math.round(sz * cos + sx * sin) * pow;

        class_241 mv = new class_241(nside, nfwd);

        if (mv.method_35587() <= 1.0E-8F) return;
        mv = mv.method_35581();

        /* inject the rotated vector */
        ((InputAccessor) (Object) this).setMovementVector(mv);

        /* keep the WASD-bool flags mc renderer/uses consistent */
        final float eps = 1e-3F;
        class_10185 pi = (this.field_54155 != null) ? this.field_54155 : class_10185.field_54098;

        this.field_54155 = new class_10185(
                mv.field_1342 >  eps,
                mv.field_1342 < -eps,
                mv.field_1343 >  eps,
                mv.field_1343 < -eps,
                pi.comp_3163(),
                pi.comp_3164(),
                pi.comp_3165()
        );
    }
}
