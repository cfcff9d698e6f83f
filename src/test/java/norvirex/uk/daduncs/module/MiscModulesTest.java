package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.mixin.ClientPlayerInteractionManagerMixin;
import norvirex.uk.daduncs.module.modules.misc.*;
import norvirex.uk.daduncs.module.setting.bind;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class MiscModulesTest extends ModuleFixture {
    @SuppressWarnings("unchecked")
    static <S> S setting(Module m, String name) {
        return (S) m.getSettings().stream().filter(s -> s.getName().toString().equals(name)).findFirst().orElseThrow();
    }

    private void pressKey(Module macro) {
        ((bind) setting(macro, "Activate Key")).setKey(GLFW.GLFW_KEY_G);
        TestHost.button(GLFW.GLFW_KEY_G, 1, false);
        for (int i = 0; i < 3; i++) TestHost.tick();
        TestHost.button(GLFW.GLFW_KEY_G, 0, false);
    }

    @Test
    void antiMissCancelsASwingAtAir() {
        on(AntiMiss.class);
        assertFalse(TestHost.attack());
    }

    @Test
    void autoXpThrowsEveryTickWhileRightClickIsHeld() {
        set(on(AutoXP.class), "Delay", 0);
        give(0, class_1802.field_8287);
        holdRight();
        TestHost.tick();
        TestHost.tick();
        assertEquals(2, count(class_2886.class));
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
        give(3, class_1802.field_8639);
        pressKey(on(FireworkMacro.class));
        assertEquals(List.of(3, 0), slots());
        assertEquals(1, count(class_2886.class));
    }

    @Test
    void keyPearlDoesNotThrowWhilePearlsCoolDown() {
        give(2, class_1802.field_8634);
        player.method_7357().method_62835(player.method_31548().method_5438(2), 20);
        pressKey(on(KeyPearl.class));
        assertEquals(List.of(2, 0), slots());
        assertEquals(0, count(class_2886.class));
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
        set(on(PingSpoof.class), "Ping", 100);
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
        block(pos, class_2246.field_10171);
        aimAt(pos);
        give(0, class_1802.field_8301);
        assertFalse(TestHost.useItem());
        block(pos, class_2246.field_10540);
        assertTrue(TestHost.useItem());
    }
}
