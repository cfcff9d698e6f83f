package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.module.modules.render.CustomSky;

import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_758.class)
public class FogRendererMixin {
  @ModifyArgs(
          method =
                  "method_3211(Lnet/minecraft/class_4184;ILnet/minecraft/class_9779;FLnet/minecraft/class_638;)Lorg/joml/Vector4f;",
          at =
          @At(
                  value = "INVOKE",
                  target =
                          "Lnet/minecraft/class_758;method_71110(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V"))
  private void onApplyFog(Args args) {
    CustomSky sky = norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(CustomSky.class);
    if (sky != null && sky.isEnabled() && sky.fogging()) {
      Vector4f base = args.get(2);
      float near = sky.fogStart(), far = sky.fogEnd();
      args.set(2, sky.fogColour(base.w));
      args.set(3, near);
      args.set(4, far);
      args.set(5, near);
      args.set(6, far);
    }
  }
}
