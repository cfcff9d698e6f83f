package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.crystal.AutoInventoryTotem;
import norvirex.uk.daduncs.module.modules.crystal.DoubleAnchor;
import norvirex.uk.daduncs.module.modules.crystal.HitManager;
import norvirex.uk.daduncs.module.modules.mace.AutoMaceV1;
import norvirex.uk.daduncs.module.modules.mace.MaceSwap;
import norvirex.uk.daduncs.module.modules.spear.SpearLunge;
import norvirex.uk.daduncs.module.modules.sword.AutoWTap;
import norvirex.uk.daduncs.module.modules.sword.Sprint;
import norvirex.uk.daduncs.module.setting.range;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CombatModulesTest extends ModuleFixture {

    private List<Object> slotsAndHits() {
        return sent.stream().filter(p -> p instanceof class_2868 || p instanceof class_2824 || p instanceof class_2846)
                .map(p -> p instanceof class_2868 s ? (Object) s.method_12442() : p.getClass()).toList();
    }

    @Test
    void autoInventoryTotemSwapsAnInventoryTotemIntoTheOffhand() throws Exception {
        set(on(AutoInventoryTotem.class), "Hotbar", false);
        give(20, class_1802.field_8288);
        mc.method_1507(new class_490(player));
        tickUntil(() -> count(class_2813.class) == 1);
        class_2813 click = (class_2813) sent.stream().filter(class_2813.class::isInstance).findFirst().orElseThrow();
        assertEquals(List.of(20, 40, class_1713.field_7791), List.of(click.slot(), click.button(), click.actionType()));
        assertTrue(player.method_6079().method_31574(class_1802.field_8288));
    }

    @Test
    void autoInventoryTotemOpensNothingWhenAnItemFillsTheTotemSlotWithoutForceTotem() {
        set(set(on(AutoInventoryTotem.class), "Auto Open", true), "Force Totem", false);
        give(40, class_1802.field_8288);
        give(8, SWORD);
        give(20, class_1802.field_8288);
        TestHost.tick();
        assertNull(mc.field_1755);
    }

    @Test
    void doubleAnchorPlacesTwoAnchorsAgainstAChargedAnchorOnce() {
        on(DoubleAnchor.class);
        give(0, class_1802.field_23141);
        class_2338 pos = new class_2338(5, 63, 5);
        block(pos, class_2246.field_23152);
        mc.field_1687.method_8501(pos, class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, 1));
        aimAt(pos);
        holdRight();
        TestHost.tick();
        TestHost.tick();
        assertFalse(mc.field_1690.field_1904.method_1434());
        List<class_2885> uses = sent.stream().filter(class_2885.class::isInstance).map(p -> (class_2885) p).toList();
        assertEquals(2, uses.size());
        assertTrue(uses.stream().allMatch(u -> u.hand() == class_1268.field_5808 && u.blockHitResult() == mc.field_1765));
    }

    @Test
    void hitManagerSelectsTheSwordBeforeABareHandedHit() {
        on(HitManager.class);
        give(4, SWORD);
        mc.field_1765 = new class_3966(enemy(1, 0, 1));
        TestHost.attack();
        assertEquals(List.of(4, class_2824.class), slotsAndHits());
    }

    @Test
    void autoMaceSwitchesToTheMaceHitsThePlayerBelowWhileFallingAndSwitchesBack() {
        on(AutoMaceV1.class);
        give(0, SWORD);
        give(1, class_1802.field_49814);
        player.method_5814(0.5, 70, 0.5);
        player.method_36457(90);
        player.field_6017 = 3;
        class_745 below = enemy(0, -2.8, 0);
        for (int i = 0; i < 3; i++) TestHost.tick();
        assertEquals(List.of(1, class_2824.class, 0), slotsAndHits());
        assertSame(below, player.method_6052());
    }

    @Test
    void maceSwapTakesTheDensityMaceForAFallingHitAndSwitchesBack() {
        on(MaceSwap.class);
        give(0, SWORD);
        give(1, class_1802.field_49814);
        give(2, class_1802.field_49814, class_1893.field_50157);
        player.field_6017 = 3;
        mc.field_1765 = new class_3966(enemy(1, 0, 1));
        TestHost.attack();
        TestHost.tick();
        TestHost.tick();
        assertEquals(List.of(2, class_2824.class, 0), slotsAndHits());
    }

    @Test
    void maceSwapWithInputSimulationHoldsTheMaceWhenTheHitGoesOut() {
        set(on(MaceSwap.class), "Input Simulation", true);
        give(0, SWORD);
        give(2, class_1802.field_49814);
        player.field_6017 = 3;
        mc.field_1765 = new class_3966(enemy(1, 0, 1));
        TestHost.attack();
        assertTrue(mc.field_1690.field_1852[2].method_1436());
        TestHost.tick();
        TestHost.tick();
        TestHost.tick();
        assertEquals(List.of(2, class_2824.class, 0), slotsAndHits());
    }

    @Test
    void maceSwapWithInputSimulationAndNoDelayEndsOnTheSword() {
        range delay = MiscModulesTest.setting(set(on(MaceSwap.class), "Input Simulation", true), "Delay");
        delay.setMinValue(0);
        delay.setMaxValue(0);
        give(0, SWORD);
        give(2, class_1802.field_49814);
        player.field_6017 = 3;
        mc.field_1765 = new class_3966(enemy(1, 0, 1));
        TestHost.attack();
        // The click is read in a tick's input pass, so that tick's end packet follows it.
        TestHost.send(class_9836.field_52270);
        TestHost.tick();
        TestHost.tick();
        delay.setMinValue(1);
        delay.setMaxValue(1);
        assertEquals(List.of(2, class_2824.class, 0), slotsAndHits());
        assertEquals(0, player.method_31548().method_67532());
    }

    @Test
    void spearLungeStabsWithTheLungeSpearInsteadOfTheHit() {
        on(SpearLunge.class);
        give(0, SWORD);
        give(3, new class_1792("iron_spear"), class_1893.field_63420);
        for (int i = 0; i < 5; i++) TestHost.tick();
        assertFalse(TestHost.attack());
        TestHost.tick();
        TestHost.tick();
        assertEquals(List.of(3, class_2846.class, 0), slotsAndHits());
        assertEquals(class_2846.class_2847.field_63165, sent.stream().filter(class_2846.class::isInstance).map(p -> ((class_2846) p).action()).findFirst().orElseThrow());
    }

    @Test
    void autoWTapReleasesForwardForATickAfterASprintHit() {
        set(on(AutoWTap.class), "Humanize", false);
        TestHost.button(GLFW.GLFW_KEY_W, 1, false);
        player.method_24830(true);
        player.method_5728(true);
        TestHost.send(class_2824.method_34206(enemy(1, 0, 1), false));
        TestHost.tick();
        assertFalse(mc.field_1690.field_1894.method_1434());
        assertFalse(player.method_5624());
        TestHost.tick();
        assertTrue(mc.field_1690.field_1894.method_1434());
    }

    @Test
    void sprintHoldsTheSprintKeyWhileMovingForwardWithFood() {
        on(Sprint.class);
        TestHost.button(GLFW.GLFW_KEY_W, 1, false);
        TestHost.tick();
        TestHost.tick();
        assertTrue(mc.field_1690.field_1867.method_1434());
        player.method_7344().method_7580(6);
        TestHost.tick();
        assertFalse(mc.field_1690.field_1867.method_1434());
    }
}
