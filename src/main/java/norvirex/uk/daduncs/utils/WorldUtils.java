package norvirex.uk.daduncs.utils;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_746;

public final class WorldUtils {
    private WorldUtils() {}

    public static boolean isSword(class_1799 stack) {
        return stack.method_31573(class_3489.field_42611);
    }

    public static boolean isAxe(class_1799 stack) {
        return stack.method_31573(class_3489.field_42612);
    }

    // Swords, axes, maces, tridents and spears.
    public static boolean isWeapon(class_1799 stack) {
        return isSword(stack) || isAxe(stack)
                || stack.method_31574(class_1802.field_49814)
                || stack.method_31574(class_1802.field_8547)
                || stack.method_7909().method_7876().contains("spear");
    }

    // Unit vector of a yaw/pitch in degrees, as the game computes a rotation vector.
    public static class_243 getPlayerLookVec(float yaw, float pitch) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public static class_243 getPlayerLookVec(class_1657 player) {
        return getPlayerLookVec(player.method_36454(), player.method_36455());
    }

    // Distance from the eyes to the nearest point of the entity's box (0 inside it).
    public static double getEyeToBoxDistance(class_746 player, class_1297 entity) {
        class_243 eye = player.method_33571();
        class_238 box = entity.method_5829();
        double dx = Math.max(box.field_1323 - eye.field_1352, Math.max(0, eye.field_1352 - box.field_1320));
        double dy = Math.max(box.field_1322 - eye.field_1351, Math.max(0, eye.field_1351 - box.field_1325));
        double dz = Math.max(box.field_1321 - eye.field_1350, Math.max(0, eye.field_1350 - box.field_1324));
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // The look ray hits the entity's box within reach, with no block in between.
    public static boolean doesRaycastHitEntity(class_746 player, class_1297 entity, double reach) {
        class_243 eye = player.method_33571();
        class_243 end = eye.method_1019(getPlayerLookVec(player).method_1021(reach));
        class_243 point = entity.method_5829().method_992(eye, end).orElse(null);
        if (point == null) return false;
        return class_310.method_1551().field_1687.method_17742(new class_3959(eye, point, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player)).method_17783() == class_239.class_240.field_1333;
    }

    // A shield blocks only attacks from in front (within 90 degrees of where the head faces).
    public static boolean isShieldFacingAway(class_1657 player) {
        class_746 self = class_310.method_1551().field_1724;
        if (self == null) return false;
        class_243 facing = getPlayerLookVec(player.method_5791(), 0F);
        double dx = self.method_23317() - player.method_23317();
        double dz = self.method_23321() - player.method_23321();
        return facing.field_1352 * dx + facing.field_1350 * dz < 0;
    }

    // Right-clicks the block with the main hand; no check whether a placement is possible.
    public static void placeBlock(class_3965 hit, boolean swing) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        class_1269 result = mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
        if (swing && result.method_23665()) mc.field_1724.method_6104(class_1268.field_5808);
    }
}
