package norvirex.uk.daduncs.module.modules.render;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.setting.number;

import net.minecraft.class_745;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class Freecam extends norvirex.uk.daduncs.module.Module implements TickListener {
    private final number speed = new number(of("Speed"), 0.1, 3, 1, 0.1);

    private static Freecam instance;
    private class_745 camera;

    public Freecam() {
        super(of("Freecam"), of("Lets you fly the camera away from your player"), -1, Category.RENDER);
        addSettings(speed);
        instance = this;
    }

    // KeyboardInput and mouse look of the player go to the camera while this is true (FreecamMixin)
    public static boolean active() {
        return instance != null && instance.isEnabled() && instance.camera != null;
    }

    public static void look(double dx, double dy) {
        instance.camera.method_5872(dx, dy);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        super.onEnable();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            setEnabled(false);
            return;
        }
        camera = new class_745(mc.field_1687, mc.field_1724.method_7334());
        camera.method_5719(mc.field_1724);
        mc.method_1504(camera);
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        if (camera != null && mc.field_1724 != null) mc.method_1504(mc.field_1724);
        camera = null;
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (camera == null || mc.field_1724 == null) return;
        float forward = (mc.field_1690.field_1894.method_1434() ? 1 : 0) - (mc.field_1690.field_1881.method_1434() ? 1 : 0);
        float strafe = (mc.field_1690.field_1913.method_1434() ? 1 : 0) - (mc.field_1690.field_1849.method_1434() ? 1 : 0);
        double yaw = Math.toRadians(camera.method_36454());
        double fast = speed.getValue();

        double x = 0, z = 0;
        if (forward != 0 || strafe != 0) {
            x = forward * -Math.sin(yaw) + strafe * Math.cos(yaw);
            z = forward * Math.cos(yaw) + strafe * Math.sin(yaw);
            double length = Math.sqrt(x * x + z * z);
            x = x / length * fast;
            z = z / length * fast;
        }
        double y = mc.field_1690.field_1903.method_1434() ? fast : mc.field_1690.field_1832.method_1434() ? -fast : 0;

        camera.method_22862();
        camera.method_5814(camera.method_23317() + x, camera.method_23318() + y, camera.method_23321() + z);
    }
}
