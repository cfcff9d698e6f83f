package norvirex.uk.daduncs.module;

import com.mojang.authlib.GameProfile;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.string;

import net.minecraft.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Shared state and clean-up for the module tests. */
abstract class ModuleFixture {
    static final class_1792 SWORD = new class_1792("diamond_sword");
    protected final class_310 mc = TestHost.mc();
    private final List<Runnable> restore = new ArrayList<>();
    private final List<class_2338> blocks = new ArrayList<>();
    private final List<class_1297> entities = new ArrayList<>();
    private class_243 home;
    protected class_746 player;
    protected List<class_2596<?>> sent;
    protected Module module;

    @BeforeEach
    void setUp() {
        TestHost.start();
        player = mc.field_1724;
        home = player.method_73189();
        mc.field_1765 = class_3965.method_17778(home, class_2350.field_11036, player.method_24515());
        sent = mc.method_1562().sent;
        sent.clear();
        ClickGUI.randomisedTiming.setValue(false);
    }

    @AfterEach
    void tearDown() {
        if (module != null) module.setEnabled(false);
        if (mc.field_1755 != null) mc.method_1507(null);
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0, true);
        TestHost.button(GLFW.GLFW_KEY_W, 0, false);
        restore.forEach(Runnable::run);
        ClickGUI.randomisedTiming.setValue(true);
        for (int i = 0; i < 41; i++) player.method_31548().method_5447(i, class_1799.field_8037);
        player.method_31548().method_61496(0);
        player.method_6021();
        entities.forEach(class_1297::method_31472);
        blocks.forEach(p -> mc.field_1687.method_8501(p, class_2246.field_10124.method_9564()));
        player.method_5814(home.field_1352, home.field_1351, home.field_1350);
        player.method_18800(0, 0, 0);
        player.method_24830(false);
        player.method_5728(false);
        player.method_36456(0);
        player.method_36457(0);
        player.field_6017 = 0;
        player.method_7344().method_7580(20);
        mc.field_1765 = class_3965.method_17778(home, class_2350.field_11036, player.method_24515());
        mc.setCurrentServerEntry(null);
        TestHost.tick();
    }

    protected <T extends Module> T on(Class<T> type) {
        T m = TestHost.module(type);
        m.setEnabled(true);
        module = m;
        return m;
    }

    /** Sets a number, bool or string setting; the old value comes back after the test. */
    protected <M extends Module> M set(M m, String name, Object value) {
        Setting<?> s = m.getSettings().stream().filter(x -> x.getName().toString().equals(name)).findFirst().orElseThrow();
        if (s instanceof number n) {
            double old = n.getValue();
            n.setValue(((Number) value).doubleValue());
            restore.add(() -> n.setValue(old));
        } else if (s instanceof bool b) {
            boolean old = b.getValue();
            b.setValue((Boolean) value);
            restore.add(() -> b.setValue(old));
        } else {
            string t = (string) s;
            String old = t.getValue();
            t.setValue((String) value);
            restore.add(() -> t.setValue(old));
        }
        return m;
    }

    protected void give(int slot, class_1792 item) {
        player.method_31548().method_5447(slot, new class_1799(item));
    }

    protected void give(int slot, class_1792 item, class_5321<class_1887> enchantment) {
        class_1799 stack = new class_1799(item);
        stack.method_7978(new class_6880.class_6883<>(enchantment, null), 1);
        player.method_31548().method_5447(slot, stack);
    }

    protected void block(class_2338 pos, class_2248 block) {
        mc.field_1687.method_8501(pos, block.method_9564());
        blocks.add(pos);
    }

    /** Puts the crosshair on the top face of the block. */
    protected void aimAt(class_2338 pos) {
        mc.field_1765 = new class_3965(class_243.method_24953(pos).method_1031(0, 0.5, 0), class_2350.field_11036, pos, false);
    }

    protected class_745 enemy(double dx, double dy, double dz) {
        class_745 enemy = new class_745(mc.field_1687, new GameProfile(UUID.randomUUID(), "Enemy"));
        enemy.method_5814(player.method_23317() + dx, player.method_23318() + dy, player.method_23321() + dz);
        mc.field_1687.method_53875(enemy);
        entities.add(enemy);
        return enemy;
    }

    protected void holdRight() {
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1, true);
        while (mc.field_1690.field_1904.method_1436()) ;
    }

    protected List<Integer> slots() {
        return sent.stream().filter(class_2868.class::isInstance).map(p -> ((class_2868) p).method_12442()).toList();
    }

    protected long count(Class<?> type) {
        return sent.stream().filter(type::isInstance).count();
    }

    /** Ticks (5 ms apart) until done, for modules that wait on the wall clock; at most 3 s. */
    protected void tickUntil(BooleanSupplier done) throws InterruptedException {
        long end = java.lang.System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && java.lang.System.currentTimeMillis() < end) {
            TestHost.tick();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}
