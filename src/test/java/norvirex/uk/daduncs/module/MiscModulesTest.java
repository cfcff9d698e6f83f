package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.mixin.ClientPlayerInteractionManagerMixin;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.misc.*;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.number;

import net.minecraft.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class MiscModulesTest {
    private final class_310 mc = TestHost.mc();
    private class_746 player;
    private List<class_2596<?>> sent;
    private Module module;

    @BeforeEach
    void setUp() {
        TestHost.start();
        player = mc.field_1724;
        sent = mc.method_1562().sent;
        sent.clear();
        ClickGUI.randomisedTiming.setValue(false);
    }

    @AfterEach
    void tearDown() {
        if (module != null) module.setEnabled(false);
        ClickGUI.randomisedTiming.setValue(true);
        for (int i = 0; i < 9; i++) player.method_31548().method_5447(i, class_1799.field_8037);
        player.method_31548().method_61496(0);
        TestHost.send(class_9836.field_52270);
    }

    private <T extends Module> T on(Class<T> type) {
        T m = TestHost.module(type);
        m.setEnabled(true);
        module = m;
        return m;
    }

    @SuppressWarnings("unchecked")
    static <S> S setting(Module m, String name) {
        return (S) m.getSettings().stream().filter(s -> s.getName().toString().equals(name)).findFirst().orElseThrow();
    }

    private long count(Class<?> type) {
        return sent.stream().filter(type::isInstance).count();
    }

    @Test
    void antiMissCancelsASwingAtAir() {
        on(AntiMiss.class);
        mc.field_1765 = class_3965.method_17778(player.method_73189(), class_2350.field_11036, player.method_24515());
        assertFalse(TestHost.attack());
    }

    @Test
    void autoXpThrowsEveryTickWhileRightClickIsHeld() {
        ((number) setting(on(AutoXP.class), "Delay")).setValue(0);
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8287, 64));
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1, true);
        TestHost.tick();
        sent.clear();
        TestHost.tick();
        TestHost.tick();
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0, true);
        assertEquals(2, count(class_2886.class));
        ((number) setting(module, "Delay")).setValue(1);
    }

    @Test
    void crystalOptimizerRemovesTheHitCrystalAtOnce() {
        on(CrystalOptimizer.class);
        class_1511 crystal = new class_1511(mc.field_1687, 1, 64, 1);
        mc.field_1687.method_53875(crystal);
        TestHost.send(class_2824.method_34206(crystal, false));
        assertTrue(crystal.method_31481());
    }

    @Test
    void fireworkMacroSelectsUsesAndSwitchesBack() {
        ((bind) setting(on(FireworkMacro.class), "Activate Key")).setKey(GLFW.GLFW_KEY_G);
        player.method_31548().method_5447(3, new class_1799(class_1802.field_8639, 8));
        TestHost.button(GLFW.GLFW_KEY_G, 1, false);
        for (int i = 0; i < 3; i++) TestHost.tick();
        TestHost.button(GLFW.GLFW_KEY_G, 0, false);
        assertEquals(List.of(new class_2868(3), new class_2868(0)), sent.stream().filter(class_2868.class::isInstance).toList());
        assertEquals(1, count(class_2886.class));
        assertEquals(0, player.method_31548().method_67532());
    }

    @Test
    void keyPearlDoesNotThrowWhilePearlsCoolDown() {
        ((bind) setting(on(KeyPearl.class), "Activate Key")).setKey(GLFW.GLFW_KEY_G);
        class_1799 pearls = new class_1799(class_1802.field_8634, 16);
        player.method_31548().method_5447(2, pearls);
        player.method_7357().method_62835(pearls, 20);
        TestHost.button(GLFW.GLFW_KEY_G, 1, false);
        for (int i = 0; i < 3; i++) TestHost.tick();
        TestHost.button(GLFW.GLFW_KEY_G, 0, false);
        assertEquals(0, count(class_2886.class));
        assertEquals(0, player.method_31548().method_67532());
    }

    @Test
    void noBreakDelayReadsTheBreakingCooldownAsZero() throws Exception {
        on(NoBreakDelay.class);
        ClientPlayerInteractionManagerMixin hook = new ClientPlayerInteractionManagerMixin();
        Field cooldown = ClientPlayerInteractionManagerMixin.class.getDeclaredField("field_3716");
        cooldown.setAccessible(true);
        cooldown.setInt(hook, 5);
        assertEquals(0, hook.updateBlockBreakingProgress(mc.field_1761));
        module.setEnabled(false);
        assertEquals(5, hook.updateBlockBreakingProgress(mc.field_1761));
    }

    @Test
    void noJumpDelayClearsTheJumpCooldown() throws Exception {
        on(NoJumpDelay.class);
        Field cooldown = class_1309.class.getDeclaredField("field_6228");
        cooldown.setAccessible(true);
        cooldown.setInt(player, 10);
        TestHost.tick();
        assertEquals(0, cooldown.getInt(player));
    }

    @Test
    void packSpoofAnswersLoadedWithoutDownloading() {
        UUID id = UUID.randomUUID();
        on(PackSpoof.class).answer(mc.method_1562(), new class_2720(id, "http://127.0.0.1/pack.zip", "", true));
        assertEquals(List.of(new class_2856(id, class_2856.class_2857.field_13016), new class_2856(id, class_2856.class_2857.field_47704),
                new class_2856(id, class_2856.class_2857.field_13017)), sent);
    }

    @Test
    void pingSpoofSendsKeepAliveRepliesAfterItsPing() throws Exception {
        ((number) setting(on(PingSpoof.class), "Ping")).setValue(100);
        assertFalse(TestHost.send(new class_2827(7)));
        TestHost.tick();
        assertEquals(0, count(class_2827.class));
        Thread.sleep(120);
        TestHost.tick();
        assertEquals(List.of(new class_2827(7)), sent.stream().filter(class_2827.class::isInstance).toList());
    }

    @Test
    void preventCancelsACrystalNotAimedAtObsidian() {
        on(Prevent.class);
        class_2338 pos = new class_2338(5, 63, 5);
        mc.field_1687.method_8501(pos, class_2246.field_10171.method_9564());
        mc.field_1765 = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8301));
        assertFalse(TestHost.useItem());
        mc.field_1687.method_8501(pos, class_2246.field_10540.method_9564());
        assertTrue(TestHost.useItem());
    }
}
