package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.sword.AimAssist;
import norvirex.uk.daduncs.module.modules.sword.AutoJumpReset;
import norvirex.uk.daduncs.module.modules.sword.TriggerBot;
import norvirex.uk.daduncs.module.setting.range;
import norvirex.uk.daduncs.utils.RotationUtils;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SwordModulesTest extends ModuleFixture {
    private float yawError(class_745 enemy) {
        return Math.abs(class_3532.method_15393((float) RotationUtils.getDirection(player.method_33571(), enemy.method_5829().method_1005()).yaw() - player.method_36454()));
    }

    @Test
    void aimAssistTurnsTheViewTowardTheNearestPlayer() {
        class_745 enemy = enemy(1.5, 0, 2.5);
        float before = yawError(enemy);
        on(AimAssist.class);
        TestHost.hudFrame();
        assertTrue(yawError(enemy) < before / 2, before + " -> " + yawError(enemy));
    }

    @Test
    void autoJumpResetJumpsOnAFreshHitAndReleasesAfter() {
        on(AutoJumpReset.class);
        player.method_24830(true);
        player.field_6235 = player.field_6254;
        TestHost.tick();
        assertTrue(mc.field_1690.field_1903.method_1434());
        TestHost.tick();
        assertFalse(mc.field_1690.field_1903.method_1434());
    }

    @Test
    void triggerBotHitsTheCrosshairPlayerOnceTheCooldownIsFull() {
        class_745 enemy = enemy(0, 0, 2);
        range delay = MiscModulesTest.setting(TestHost.module(TriggerBot.class), "Delay");
        delay.setMinValue(0);
        delay.setMaxValue(0);
        on(TriggerBot.class);
        mc.field_1765 = new class_3966(enemy);
        player.method_7350();
        for (int i = 0; i < 5; i++) TestHost.tick();
        assertEquals(0, count(class_2824.class));
        TestHost.tick();
        assertEquals(1, count(class_2824.class));
        assertSame(enemy, player.method_6052());
        delay.setMinValue(50);
        delay.setMaxValue(100);
    }
}
