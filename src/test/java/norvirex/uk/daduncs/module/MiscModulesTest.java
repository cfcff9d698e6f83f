package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.mixin.ClientPlayerInteractionManagerMixin;
import norvirex.uk.daduncs.mixin.MinecraftClientAccessor;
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

    @Test
    void elytraSwapUsesTheHotbarChestplateAfterAHitInFlight() throws Exception {
        on(ElytraSwap.class);
        give(38, class_1802.field_8833);
        give(5, new class_1792("diamond_chestplate"));
        TestHost.tick();
        Thread.sleep(150);
        TestHost.attack();
        TestHost.tick();
        assertEquals(List.of(), slots());
        tickUntil(() -> count(class_2886.class) == 1);
        assertEquals(List.of(5), slots());
    }

    @Test
    void fastPlaceCutsTheUseCooldownForBlocksButNotAnchors() {
        on(FastPlace.class);
        give(0, class_1802.field_8281);
        TestHost.useItem();
        assertEquals(0, ((MinecraftClientAccessor) mc).getItemUseCooldown());
        give(0, class_1802.field_23141);
        TestHost.useItem();
        assertEquals(4, ((MinecraftClientAccessor) mc).getItemUseCooldown());
    }

    @Test
    void selfFlagWarnsOfASlotChangeAfterAnActionAndOfASlotSentTwice() {
        on(SelfFlag.class);
        List<class_2561> chat = mc.field_1705.method_1743().messages;
        int before = chat.size();
        TestHost.send(new class_2886(class_1268.field_5808, 0, 0, 0));
        TestHost.send(new class_2868(3));
        assertEquals(before + 1, chat.size());
        assertEquals("SelfFlag: Changed slot after action in same tick", chat.getLast().getString());
        TestHost.send(new class_2868(0));
        TestHost.send(new class_2868(0));
        assertEquals("SelfFlag: Sent slot twice: slot 0", chat.getLast().getString());
    }

    @Test
    void nameHiderShowsTheNicknameForTheOwnName() {
        set(on(NameHider.class), "Name", "Nick");
        assertEquals("Nick joined", NameHider.hide(class_2561.method_43470("Tester joined")).getString());
        TestHost.tick();
        class_640 entry = mc.method_1562().method_2871(player.method_5667());
        assertEquals("Nick", entry.method_2971().getString());
        module.setEnabled(false);
        assertNull(entry.method_2971());
    }

    @Test
    void flyMovesAtItsSpeedThroughBlocksUntilDisabled() {
        on(Fly.class);
        TestHost.button(GLFW.GLFW_KEY_W, 1, false);
        TestHost.tick();
        double z = player.method_23321();
        TestHost.tick();
        assertEquals(0.6, player.method_23321() - z, 1e-6);
        assertTrue(player.method_31549().field_7479);
        assertTrue(player.field_5960);
        module.setEnabled(false);
        assertFalse(player.field_5960);
        assertFalse(player.method_31549().field_7478);
    }

    @Test
    void noDamageClearsFallDistanceOnlyInSingleplayer() {
        on(NoDamage.class);
        player.field_6017 = 5;
        TestHost.tick();
        assertEquals(5, player.field_6017);
        class_1132 server = new class_1132();
        class_3222 own = new class_3222(mc.field_1687, player.method_7334());
        own.field_6017 = 5;
        server.method_3760().players.add(own);
        mc.setServer(server);
        try {
            TestHost.tick();
        } finally {
            mc.setServer(null);
        }
        assertEquals(0, player.field_6017);
        assertEquals(0, own.field_6017);
    }

    @Test
    void autoReconnectJoinsTheLastServerAfterItsDelay() throws Exception {
        set(on(AutoReconnect.class), "Delay", 1);
        mc.setCurrentServerEntry(new class_642("Test", "127.0.0.1:25565"));
        mc.method_1507(new class_419(null, class_2561.method_43470("Kicked"), class_2561.method_43470("bye")));
        TestHost.tick();
        TestHost.tick();
        assertInstanceOf(class_419.class, mc.field_1755);
        tickUntil(() -> mc.field_1755 instanceof class_412);
        assertEquals(new class_639("127.0.0.1", 25565), ((class_412) mc.field_1755).address);
    }
}
