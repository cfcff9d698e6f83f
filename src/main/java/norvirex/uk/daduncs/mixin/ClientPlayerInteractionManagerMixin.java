package norvirex.uk.daduncs.mixin;

import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.modules.misc.NoBreakDelay;
import norvirex.uk.daduncs.utils.rotation.SilentRot;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3489;
import net.minecraft.class_636;
import net.minecraft.class_9334;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
  @Shadow
  private int field_3716;
  @Unique
  private boolean sr$use;
  @Unique
  private float sr$y;
  @Unique
  private float sr$p;
  @Unique
  private float sr$ly;
  @Unique
  private float sr$lp;

  @Redirect(
          method = "method_2902",
          at = @At(
                  value = "FIELD",
                  target = "Lnet/minecraft/class_636;field_3716:I",
                  opcode = Opcodes.GETFIELD,
                  ordinal = 0))
  public int updateBlockBreakingProgress(class_636 manager) {
    int cooldown = this.field_3716;
    return norvirex.uk.daduncs.System.INSTANCE.getModuleManager().getModule(NoBreakDelay.class).isEnabled()
            ? 0
            : cooldown;
  }

  @Inject(method = "method_2919", at = @At("HEAD"), cancellable = true)
  private void onInteractItemHead(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
    if (player == null)
      return;
    if (AntibanbyDaduncs.isAttackSent()) {
      cir.setReturnValue(class_1269.field_5811);
      return;
    }
    class_1799 stack = player.method_5998(hand);
    if (isNonUsableItem(stack)) {
      cir.setReturnValue(class_1269.field_5811);
      return;
    }
    if (sr$use)
      return;
    if (!SilentRot.on())
      return;
    float wy = SilentRot.yaw(), wp = SilentRot.pitch();
    sr$y = player.method_36454();
    sr$p = player.method_36455();
    sr$ly = player.field_5982;
    sr$lp = player.field_6004;
    sr$use = true;
    player.method_36456(wy);
    player.method_36457(wp);
    player.field_5982 = wy;
    player.field_6004 = wp;
  }

  @Inject(method = "method_2919", at = @At("TAIL"))
  private void onInteractItemTail(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
    if (!sr$use)
      return;
    player.method_36456(sr$y);
    player.method_36457(sr$p);
    player.field_5982 = sr$ly;
    player.field_6004 = sr$lp;
    sr$use = false;
  }

  @Unique
  private static boolean isNonUsableItem(class_1799 stack) {
    if (stack == null || stack.method_7960())
      return false;
    if (stack.method_57826(class_9334.field_53964)
            || stack.method_57826(class_9334.field_54196)
            || stack.method_57826(class_9334.field_56396)
            || stack.method_57826(class_9334.field_63632))
      return false;
    return stack.method_31573(class_3489.field_42611)
            || stack.method_31574(class_1802.field_49814)
            || stack.method_31573(class_3489.field_42612)
            || stack.method_31573(class_3489.field_42614)
            || stack.method_31573(class_3489.field_42615)
            || stack.method_31573(class_3489.field_42613);
  }
}
