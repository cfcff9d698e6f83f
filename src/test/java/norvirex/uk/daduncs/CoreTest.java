package norvirex.uk.daduncs;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderPass;

import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.*;
import norvirex.uk.daduncs.gui.Card;
import norvirex.uk.daduncs.gui.Frame;
import norvirex.uk.daduncs.gui.Row;
import norvirex.uk.daduncs.managers.FriendManager;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.client.Friends;
import norvirex.uk.daduncs.module.modules.misc.NoJumpDelay;
import norvirex.uk.daduncs.module.modules.render.Esp;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.number;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static norvirex.uk.daduncs.utils.EncryptedString.of;
import static org.junit.jupiter.api.Assertions.*;

public class CoreTest {
    @SuppressWarnings("unchecked")
    public static <S> S setting(Module m, String name) {
        return (S) m.getSettings().stream().filter(s -> s.getName().toString().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void keyBindsToggleNothingWhileTheLicenceRefuses() {
        NoJumpDelay module = TestHost.module(NoJumpDelay.class);
        bind key = setting(module, "Keybind");
        module.setKey(GLFW.GLFW_KEY_J);
        TestHost.mc().method_1507(null);
        assertFalse(VexlAuth.getInstance().isLoggedIn());
        for (boolean hold : new boolean[]{false, true}) {
            key.setHold(hold);
            TestHost.button(GLFW.GLFW_KEY_J, 1, false);
            assertFalse(module.isEnabled());
            TestHost.button(GLFW.GLFW_KEY_J, 0, false);
        }
        key.setHold(false);
        module.setKey(-1);
    }

    @Test
    void moduleStateChangesOnceAndItsKeyFollowsTheKeybind() {
        TestHost.start();
        List<Boolean> calls = new ArrayList<>();
        Module probe = new Module(of("Probe"), of(""), -1, Category.MISC) {
            @Override public void onEnable() { calls.add(isEnabled()); }
            @Override public void onDisable() { calls.add(isEnabled()); }
        };
        probe.setEnabled(true);
        probe.setEnabled(true);
        probe.toggle();
        probe.setEnabled(false);
        assertEquals(List.of(true, false), calls);

        NoJumpDelay module = TestHost.module(NoJumpDelay.class);
        bind key = setting(module, "Keybind");
        key.setKey(GLFW.GLFW_KEY_K);
        assertEquals(GLFW.GLFW_KEY_K, module.getKey());
        module.setKey(GLFW.GLFW_KEY_L);
        assertEquals(GLFW.GLFW_KEY_L, key.getKey());
        module.setKey(-1);
    }

    @Test
    void eventsReachTheirListenersAndCancelStopsTheAction() {
        EventManager events = TestHost.start().getEventManager();
        List<String> seen = new ArrayList<>();
        class_2596<?> marked = new class_2868(6);
        TickListener tick = () -> seen.add("tick");
        TickListener low = () -> seen.add("low"), high = () -> seen.add("high");
        HudListener hud = e -> seen.add("hud");
        ButtonListener button = e -> seen.add("button " + e.button);
        AttackListener attack = e -> { seen.add("attack"); e.cancel(); };
        AttackListener after = e -> seen.add("cancelled " + e.isCancelled());
        ItemUseListener use = e -> { seen.add("use"); e.cancel(); };
        PacketSendListener packet = e -> { if (e.packet == marked) e.cancel(); };
        events.add(TickListener.class, tick);
        events.add(TickListener.class, tick);
        events.add(TickListener.class, low, -1);
        events.add(TickListener.class, high, 5);
        events.add(HudListener.class, hud);
        events.add(ButtonListener.class, button);
        events.add(AttackListener.class, attack);
        events.add(AttackListener.class, after);
        events.add(ItemUseListener.class, use);
        events.add(PacketSendListener.class, packet);
        try {
            TestHost.tick();
            TestHost.hudFrame();
            TestHost.button(GLFW.GLFW_KEY_O, 0, false);
            assertFalse(TestHost.attack());
            assertFalse(TestHost.useItem());
            assertFalse(TestHost.send(marked));
            assertTrue(TestHost.send(new class_2868(0)));
        } finally {
            events.remove(TickListener.class, tick);
            events.remove(TickListener.class, low);
            events.remove(TickListener.class, high);
            events.remove(HudListener.class, hud);
            events.remove(ButtonListener.class, button);
            events.remove(AttackListener.class, attack);
            events.remove(AttackListener.class, after);
            events.remove(ItemUseListener.class, use);
            events.remove(PacketSendListener.class, packet);
        }
        assertEquals(List.of("high", "tick", "low", "hud", "button " + GLFW.GLFW_KEY_O, "attack", "cancelled true", "use"), seen);
        assertFalse(TestHost.mc().method_1562().sent.contains(marked));
    }

    @Test
    void friendIsAddedOnceListedOnItsCardAndBinnedThere() throws Exception {
        FriendManager friends = TestHost.start().getFriendManager();
        friends.addFriend("Alex");
        friends.addFriend("ALEX");
        assertEquals(1, friends.getShownFriends().stream().filter("alex"::equalsIgnoreCase).count());
        assertTrue(friends.isFriend(new class_745(TestHost.mc().field_1687, new GameProfile(UUID.randomUUID(), "alex"))));

        Card card = new Card(TestHost.module(Friends.class));
        card.click(0, 0, 300, 10, 10, 1);
        class_332 context = new class_332(960, 540);
        ClickGUI.modern.setValue(false);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            Frame.tick();
            card.render(context, 0, 0, 300, -1, -1, 0.02f, 1f);
        }
        ClickGUI.modern.setValue(true);
        assertTrue(context.drawn.stream().anyMatch(d -> "Alex".equals(d.text())));

        int row = 41 + card.rows().stream().mapToInt(Row::height).sum() + 22 * friends.getShownFriends().indexOf("Alex");
        assertTrue(card.click(0, 0, 300, 300 - 14 - 10, row + 10, 0));
        assertFalse(friends.isFriend("Alex"));
        assertFalse(Files.readString(FabricLoader.getInstance().getGameDir().resolve("systemconfigv2/friends.json")).contains("Alex"));
    }

    /** The Width setting is the outline's edge width, the second std140 float. */
    @Test
    void espWidthReachesTheEdgeWidth() {
        Esp esp = TestHost.module(Esp.class);
        number width = setting(esp, "Width");
        width.setValue(4);
        esp.setEnabled(true);
        class_310 mc = TestHost.mc();
        class_2338 pos = mc.field_1724.method_24515().method_10069(2, 0, 0);
        mc.field_1687.method_8438(new class_2636(pos, class_2246.field_10124.method_9564()));
        try {
            RenderPass.drawn.clear();
            esp.beginFrame();
            esp.submit(new class_11658());
            esp.composite();
        } finally {
            mc.field_1687.method_2935().method_2857(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, false).method_12214().remove(pos);
            esp.setEnabled(false);
            width.setValue(width.getOriginalValue());
        }
        ByteBuffer style = RenderPass.drawn.getLast().uniforms().get("EspStyle").map().data();
        assertEquals(0f, style.getFloat(0));
        assertEquals(4f, style.getFloat(4));
    }
}
