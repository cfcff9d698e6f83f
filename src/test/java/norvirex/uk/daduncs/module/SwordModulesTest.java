package norvirex.uk.daduncs.module;

import com.mojang.authlib.GameProfile;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.sword.AimAssist;
import norvirex.uk.daduncs.module.modules.sword.AutoJumpReset;
import norvirex.uk.daduncs.module.modules.sword.TriggerBot;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.utils.RotationUtils;

import net.minecraft.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class SwordModulesTest {
    private final class_310 mc = TestHost.mc();
    private class_746 player;
    private class_745 enemy;
    private Module module;

    @BeforeEach
    void setUp() {
        TestHost.start();
        player = mc.field_1724;
        enemy = new class_745(mc.field_1687, new GameProfile(UUID.randomUUID(), "Enemy"));
        enemy.method_5814(player.method_23317() + 1.5, player.method_23318(), player.method_23321() + 2.5);
        mc.field_1687.method_53875(enemy);
        mc.method_1562().sent.clear();
    }

    @AfterEach
    void tearDown() {
        module.setEnabled(false);
        enemy.method_31472();
    }

    private float yawError() {
        return Math.abs(class_3532.method_15393((float) RotationUtils.getDirection(player.method_33571(), enemy.method_5829().method_1005()).yaw() - player.method_36454()));
    }

    private long attacks() {
        return mc.method_1562().sent.stream().filter(class_2824.class::isInstance).count();
    }

    @Test
    void aimAssistTurnsTheViewTowardTheNearestPlayer() {
        player.method_36456(0);
        float before = yawError();
        module = TestHost.module(AimAssist.class);
        module.setEnabled(true);
        TestHost.hudFrame();
        assertTrue(yawError() < before / 2, before + " -> " + yawError());
    }

    @Test
    void autoJumpResetJumpsOnAFreshHitAndReleasesAfter() {
        module = TestHost.module(AutoJumpReset.class);
        module.setEnabled(true);
        player.method_24830(true);
        player.field_6235 = player.field_6254;
        TestHost.tick();
        assertTrue(mc.field_1690.field_1903.method_1434());
        TestHost.tick();
        assertFalse(mc.field_1690.field_1903.method_1434());
    }

    @Test
    void triggerBotHitsTheCrosshairPlayerOnceTheCooldownIsFull() {
        module = TestHost.module(TriggerBot.class);
        range delay = MiscModulesTest.setting(module, "Delay");
        delay.setMinValue(0);
        delay.setMaxValue(0);
        module.setEnabled(true);
        mc.field_1765 = new class_3966(enemy);
        player.method_7350();
        for (int i = 0; i < 5; i++) TestHost.tick();
        assertEquals(0, attacks());
        TestHost.tick();
        assertEquals(1, attacks());
        assertSame(enemy, player.method_6052());
        delay.setMinValue(50);
        delay.setMaxValue(100);
    }
}
