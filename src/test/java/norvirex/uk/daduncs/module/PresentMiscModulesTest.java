package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.mixin.MinecraftClientAccessor;
import norvirex.uk.daduncs.module.modules.misc.*;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PresentMiscModulesTest extends ModuleFixture {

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
