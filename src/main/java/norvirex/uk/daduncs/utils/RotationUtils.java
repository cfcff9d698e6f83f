package norvirex.uk.daduncs.utils;

import norvirex.uk.daduncs.utils.rotation.Rotation;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

public final class RotationUtils {
    private RotationUtils() {}

    // Yaw (wrapped to -180..180) and pitch that look from one point at another.
    public static Rotation getDirection(class_243 from, class_243 to) {
        double dx = to.field_1352 - from.field_1352;
        double dy = to.field_1351 - from.field_1351;
        double dz = to.field_1350 - from.field_1350;
        double yaw = class_3532.method_15338(Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        double pitch = -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        return new Rotation(yaw, pitch);
    }

    public static Rotation getDirection(class_1297 from, class_243 to) {
        return getDirection(from.method_33571(), to);
    }

    /**
     * Snaps a turn to whole mouse steps of the current sensitivity, as a real mouse would give.
     * With carry, the part lost to rounding is kept in rest (yaw, pitch) and added to the next turn.
     */
    public static Rotation applyGCD(float curYaw, float curPitch, float yaw, float pitch, double[] rest, boolean carry) {
        double f = class_310.method_1551().field_1690.method_42495().method_41753() * 0.6 + 0.2;
        double step = f * f * f * 8.0 * 0.15;
        double dy = class_3532.method_15338(yaw - curYaw) + (carry ? rest[0] : 0);
        double dp = pitch - curPitch + (carry ? rest[1] : 0);
        double sy = Math.round(dy / step) * step;
        double sp = Math.round(dp / step) * step;
        if (carry) {
            rest[0] = dy - sy;
            rest[1] = dp - sp;
        }
        return new Rotation(curYaw + sy, curPitch + sp);
    }

    // The base point drifting slowly inside the target's box, so the aim is never fixed on one spot.
    public static class_243 getWanderingTargetPoint(class_1657 target, class_243 base) {
        class_238 box = target.method_5829();
        double t = System.currentTimeMillis() / 1000.0 + target.method_5628();
        double w = (box.field_1320 - box.field_1323) * 0.25;
        double h = (box.field_1325 - box.field_1322) * 0.2;
        return base.method_1031(Math.sin(t * 1.7) * w, Math.sin(t * 1.1 + 1.3) * h, Math.cos(t * 2.3) * w);
    }

    // Minimum-jerk easing of progress t in 0..1: 10t^3 - 15t^4 + 6t^5.
    public static double minimumJerk(double t) {
        return t * t * t * (10 - 15 * t + 6 * t * t);
    }

    public static class_243 getPlayerLookVec(float yaw, float pitch) {
        return WorldUtils.getPlayerLookVec(yaw, pitch);
    }
}
