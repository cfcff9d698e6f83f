package norvirex.uk.daduncs.module.modules.sword;

import norvirex.uk.daduncs.System;
import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.utils.RotationUtils;
import norvirex.uk.daduncs.utils.rotation.Rotation;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class AimAssist extends Module implements HudListener {
    private final number range = new number(of("Range"), 1, 8, 4.5, 0.1);
    private final number fov = new number(of("FOV"), 10, 360, 90, 5)
            .setDescription(of("Only aims at players within this angle of your view"));
    private final number speed = new number(of("Speed"), 50, 2000, 600, 10);

    private final double[] gcd = new double[2];

    public AimAssist() {
        super(of("Aim Assist"), of("Smoothly turns your aim toward the nearest player"), -1, Category.SWORD);
        addSettings(range, fov, speed);
    }

    @Override
    public void onEnable() {
        eventManager.add(HudListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        super.onDisable();
    }

    @Override
    public void onRenderHud(HudEvent event) {
        if (mc.field_1755 != null || mc.field_1724 == null || mc.field_1687 == null) return;
        class_243 eye = mc.field_1724.method_33571();

        class_1657 target = null;
        double best = range.getValue() * range.getValue();
        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724 || !player.method_5805() || System.INSTANCE.getFriendManager().isFriend(player)) continue;
            double dist = mc.field_1724.method_5858(player);
            if (dist > best) continue;
            Rotation look = RotationUtils.getDirection(eye, player.method_5829().method_1005());
            if (Math.abs(class_3532.method_15393((float) look.yaw() - mc.field_1724.method_36454())) > fov.getValue() / 2) continue;
            target = player;
            best = dist;
        }
        if (target == null) return;

        // per-frame smooth aim, as AutoMaceV1 aims
        class_243 point = RotationUtils.getWanderingTargetPoint(target, target.method_5829().method_1005());
        Rotation look = RotationUtils.getDirection(eye, point);
        float seconds = mc.method_61966().method_60638() / 20F;
        float yaw = towards(mc.field_1724.method_36454(), (float) look.yaw(), seconds, 1.0F, 30F);
        float pitch = towards(mc.field_1724.method_36455(), (float) look.pitch(), seconds, 0.4F, 12F);
        Rotation smooth = RotationUtils.applyGCD(mc.field_1724.method_36454(), mc.field_1724.method_36455(), yaw, pitch, gcd, true);
        mc.field_1724.method_36456((float) smooth.yaw());
        mc.field_1724.method_36457(class_3532.method_15363((float) smooth.pitch(), -90F, 90F));
    }

    private float towards(float from, float to, float seconds, float rate, float cap) {
        float diff = class_3532.method_15393(to - from);
        float factor = 1F - (float) Math.exp(-speed.getValueFloat() * rate * seconds * 0.03F);
        float maxStep = cap * Math.max(1F, seconds * 20F);
        return from + class_3532.method_15363(diff * factor, -maxStep, maxStep);
    }
}
