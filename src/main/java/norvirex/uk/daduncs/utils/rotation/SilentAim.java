package norvirex.uk.daduncs.utils.rotation;

import norvirex.uk.daduncs.utils.RotationUtils;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Drives SilentRot for one owner at a time: turns the server rotation toward a target at the
 * given speeds (degrees per second), and back to the camera rotation afterwards.
 */
public final class SilentAim {
    private static Object owner;
    private static long last;
    private static final double[] gcd = new double[2];

    private SilentAim() {}

    // True while aiming: the target is within fov degrees of the camera look.
    public static boolean rotateTo(Object owner, class_1297 target, float yawSpeed, float pitchSpeed, float fov) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || target == null) return false;
        if (SilentAim.owner != null && SilentAim.owner != owner) return false;
        Rotation want = RotationUtils.getDirection(player, target.method_5829().method_1005());
        float dy = class_3532.method_15393((float) want.yaw() - player.method_36454());
        float dp = (float) want.pitch() - player.method_36455();
        if (Math.hypot(dy, dp) > fov) return false;
        turn(owner, player, (float) want.yaw(), (float) want.pitch(), yawSpeed, pitchSpeed);
        return true;
    }

    // Turns the server rotation back to the camera; releases SilentRot once they meet.
    public static void rotateBack(Object owner, float yawSpeed, float pitchSpeed) {
        class_746 player = class_310.method_1551().field_1724;
        if (SilentAim.owner != owner || !SilentRot.on()) return;
        if (player == null) {
            stop(owner);
            return;
        }
        turn(owner, player, player.method_36454(), player.method_36455(), yawSpeed, pitchSpeed);
        if (Math.abs(class_3532.method_15393(SilentRot.yaw() - player.method_36454())) < 1F
                && Math.abs(SilentRot.pitch() - player.method_36455()) < 1F) stop(owner);
    }

    public static void stop(Object owner) {
        if (SilentAim.owner != owner) return;
        SilentAim.owner = null;
        SilentRot.off();
    }

    private static void turn(Object owner, class_746 player, float yaw, float pitch, float yawSpeed, float pitchSpeed) {
        long now = System.nanoTime();
        if (SilentAim.owner == null || !SilentRot.on()) {
            SilentAim.owner = owner;
            SilentRot.set(player.method_36454(), player.method_36455());
            last = now;
        }
        float seconds = Math.min(0.1F, (now - last) / 1.0E9F);
        last = now;
        float fromYaw = SilentRot.yaw(), fromPitch = SilentRot.pitch();
        float maxYaw = yawSpeed * seconds, maxPitch = pitchSpeed * seconds;
        float toYaw = fromYaw + class_3532.method_15363(class_3532.method_15393(yaw - fromYaw), -maxYaw, maxYaw);
        float toPitch = fromPitch + class_3532.method_15363(pitch - fromPitch, -maxPitch, maxPitch);
        Rotation snapped = RotationUtils.applyGCD(fromYaw, fromPitch, toYaw, toPitch, gcd, true);
        SilentRot.set((float) snapped.yaw(), class_3532.method_15363((float) snapped.pitch(), -90F, 90F));
    }
}
