package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.GameRenderListener;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.mixin.ItemStackMixin;
import norvirex.uk.daduncs.module.modules.client.Friends;
import norvirex.uk.daduncs.module.modules.render.*;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RenderModulesTest extends ModuleFixture {
    private final List<class_287> drawn = class_4597.class_4598.drawn;
    private class_745 other;

    @BeforeEach
    void addOther() {
        other = enemy(3, 0, 0);
    }

    private void renderWorld() {
        drawn.clear();
        EventManager.fire(new GameRenderListener.GameRenderEvent(new class_4587()));
    }

    @Test
    void friendKeyAddsThenRemovesThePlayerUnderTheCrosshair() {
        on(Friends.class);
        mc.field_1765 = new class_3966(other);
        var friends = norvirex.uk.daduncs.System.INSTANCE.getFriendManager();
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_MIDDLE, 1, true);
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_MIDDLE, 0, true);
        assertTrue(friends.isFriend(other));
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_MIDDLE, 1, true);
        TestHost.button(GLFW.GLFW_MOUSE_BUTTON_MIDDLE, 0, true);
        assertFalse(friends.isFriend(other));
    }

    @Test
    void freecamFliesTheCameraWhileThePlayerStays() {
        player.method_36456(0);
        on(Freecam.class);
        class_1297 camera = mc.method_1560();
        assertNotSame(player, camera);
        class_243 start = player.method_73189();
        mc.field_1690.field_1894.method_23481(true);
        TestHost.tick();
        mc.field_1690.field_1894.method_23481(false);
        assertEquals(start.field_1350 + 1, camera.method_23321(), 1e-6);
        assertEquals(start, player.method_73189());
        module.setEnabled(false);
        assertSame(player, mc.method_1560());
    }

    @Test
    void noBounceZeroesTheCrystalBob() throws Exception {
        on(NoBounce.class);
        give(0, class_1802.field_8301);
        Method hook = ItemStackMixin.class.getDeclaredMethod("removeBounceAnimation", CallbackInfoReturnable.class);
        hook.setAccessible(true);
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("method_7965", true);
        hook.invoke(new ItemStackMixin(), cir);
        assertEquals(0, cir.getReturnValue());
    }

    @Test
    void playerEspBoxesOtherPlayersOnly() {
        on(PlayerESP.class);
        renderWorld();
        assertEquals(2, drawn.size());
        assertEquals(0xFFFFFFFF, drawn.get(1).colors.getInt(0));
    }

    @Test
    void storageEspBoxesChestsButNotSpawners() {
        on(StorageEsp.class);
        class_2338 chest = player.method_24515().method_10069(2, 0, 0), spawner = chest.method_10069(1, 0, 0);
        mc.field_1687.method_8438(new class_2595(chest, class_2246.field_10124.method_9564()));
        mc.field_1687.method_8438(new class_2636(spawner, class_2246.field_10124.method_9564()));
        renderWorld();
        for (class_2338 pos : List.of(chest, spawner))
            mc.field_1687.method_2935().method_2857(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, false).method_12214().remove(pos);
        assertEquals(2, drawn.size());
        assertEquals(Theme.lerp(0xFF9A6A3A, Theme.accent, .55f), drawn.get(1).colors.getInt(0));
    }
}
