package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.crystal.*;
import norvirex.uk.daduncs.module.modules.mace.Grappler;
import norvirex.uk.daduncs.module.setting.bind;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CrystalModulesTest extends ModuleFixture {
    private final class_2338 pos = new class_2338(5, 63, 5);

    private <T extends Module> T on(Class<T> type, String... zeroed) {
        for (String name : zeroed) set(TestHost.module(type), name, 0);
        return on(type);
    }

    private static bind key(Module m) {
        return MiscModulesTest.setting(m, "Activate Key");
    }

    private void aimAt(class_2248 b) {
        block(pos, b);
        aimAt(pos);
    }

    private void press(int key) {
        TestHost.button(key, 1, false);
        TestHost.tick();
        TestHost.button(key, 0, false);
    }

    @Test
    void anchorMacroPlacesChargesAndDetonates() {
        on(AnchorMacro.class, "Switch Delay", "Charge Delay", "Explode Delay");
        give(1, class_1802.field_23141);
        give(2, class_1802.field_8801);
        aimAt(class_2246.field_10540);
        holdRight();
        TestHost.tick();
        TestHost.tick();
        aimAt(class_2246.field_23152);
        TestHost.tick();
        TestHost.tick();
        mc.field_1687.method_8501(pos, class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, 1));
        TestHost.tick();
        TestHost.tick();
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0, true);
        TestHost.tick();
        assertEquals(List.of(1, 2, 8, 0), slots());
        assertEquals(3, count(class_2885.class));
    }

    @Test
    void autoCrystalPlacesOnObsidianThenBreaksTheCrystal() {
        on(AutoCrystal.class);
        give(0, class_1802.field_8301);
        aimAt(class_2246.field_10540);
        holdRight();
        TestHost.tick();
        class_1511 crystal = new class_1511(mc.field_1687, 5.5, 64, 5.5);
        mc.field_1765 = new class_3966(crystal);
        TestHost.tick();
        assertEquals(List.of(class_2885.class, class_2824.class), sent.stream()
                .filter(p -> p instanceof class_2885 || p instanceof class_2824).map(Object::getClass).toList());
    }

    @Test
    void autoDoubleHandSelectsTheHotbarTotemWhenTheOffhandPops() {
        on(AutoDoubleHand.class);
        give(40, class_1802.field_8288);
        give(4, class_1802.field_8288);
        TestHost.tick();
        player.method_31548().method_5447(40, class_1799.field_8037);
        TestHost.tick();
        assertEquals(4, player.method_31548().method_67532());
    }

    @Test
    void dtapSetupPlacesObsidianThenACrystalOnItAndSwitchesBack() {
        key(on(DtapSetup.class, "Delay")).setKey(GLFW.GLFW_KEY_G);
        give(1, class_1802.field_8281);
        give(2, class_1802.field_8301);
        aimAt(class_2246.field_10171);
        press(GLFW.GLFW_KEY_G);
        TestHost.tick();
        block(pos.method_10084(), class_2246.field_10540);
        TestHost.tick();
        TestHost.tick();
        assertEquals(List.of(1, 2, 0), slots());
        List<class_3965> hits = sent.stream().filter(class_2885.class::isInstance).map(p -> ((class_2885) p).blockHitResult()).toList();
        assertEquals(2, hits.size());
        assertEquals(pos.method_10084(), hits.get(1).method_17777());
    }

    @Test
    void hoverTotemSwapsTheHoveredTotemToTheOffhand() throws Exception {
        on(HoverTotem.class);
        give(20, class_1802.field_8288);
        class_490 screen = new class_490(player);
        mc.method_1507(screen);
        var focused = class_465.class.getDeclaredField("field_2787");
        focused.setAccessible(true);
        focused.set(screen, screen.method_17577().field_7761.get(20));
        TestHost.tick();
        assertEquals(1, count(class_2813.class));
        assertTrue(player.method_6079().method_31574(class_1802.field_8288));
    }

    @Test
    void utilitySwapperSwapsAPearlInWhileOthersWait() {
        key(on(UtilitySwapper.class, "Delay")).setKey(GLFW.GLFW_KEY_G);
        give(15, class_1802.field_8634);
        press(GLFW.GLFW_KEY_G);
        assertTrue(UtilitySwapper.isSwapping);
        TestHost.tick();
        assertFalse(UtilitySwapper.isSwapping);
        assertNull(mc.field_1755);
        assertTrue(player.method_31548().method_5438(7).method_31574(class_1802.field_8634));
        assertEquals(7, player.method_31548().method_67532());
    }

    @Test
    void grapplerCastsReelsAndSwitchesBack() throws Exception {
        key(set(on(Grappler.class), "Reel Delay", 1)).setKey(GLFW.GLFW_KEY_G);
        give(3, class_1802.field_8378);
        press(GLFW.GLFW_KEY_G);
        TestHost.tick();
        player.field_7513 = new class_1536(mc.field_1687);
        Thread.sleep(60);
        TestHost.tick();
        TestHost.tick();
        player.field_7513 = null;
        assertEquals(2, count(class_2886.class));
        assertEquals(List.of(3, 0), slots());
    }
}
