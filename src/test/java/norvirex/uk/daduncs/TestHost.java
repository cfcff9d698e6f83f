/*
 * Gives every test one shared client with the mod started, plus helpers that repeat what the
 * game's hooks do around ticks, HUD frames, attacks, item use, input and packet sends. The start
 * method sets things up once and later calls only return the singleton; module() calls it, so a
 * test can fetch a module without calling start itself. Each helper fires the mod's event on
 * EventManager before it calls into the client. Where a listener can cancel the event, the helper
 * returns false and skips the client call.
 */
package norvirex.uk.daduncs;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.AttackListener;
import norvirex.uk.daduncs.event.events.ButtonListener;
import norvirex.uk.daduncs.event.events.HudListener;
import norvirex.uk.daduncs.event.events.ItemUseListener;
import norvirex.uk.daduncs.event.events.PacketSendListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.gui.ConfigDrop;
import norvirex.uk.daduncs.gui.Frame;
import norvirex.uk.daduncs.gui.Notice;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.misc.AutoReconnect;
import norvirex.uk.daduncs.module.modules.misc.FastPlace;
import norvirex.uk.daduncs.render.Draw;
import norvirex.uk.daduncs.utils.RenderUtils;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_2596;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_8673;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Starts the mod once through its fabric.mod.json entrypoint, puts a player in a world, and fires
 * what the mod's mixins fire (the weaver does not run here).
 */
public final class TestHost {
    /**
     * Guards the one-time setup. start is synchronized, so two callers cannot both see false and
     * initialise twice.
     */
    private static boolean started;
    /** The stand-in product and lyrics server; vexl.server and vexl.lyrics point at it before the mod starts. */
    public static standin.ProductServer server;

    public static synchronized System start() {
        if (!started) {
            started = true;
            try {
                // The game directory is set before the client and the mod start, so every file the
                // mod writes lands in a fresh temporary directory on each run.
                java.lang.System.setProperty("fabric.gameDir", Files.createTempDirectory("gamedir").toString());
            } catch (Exception e) {
                // Setup failures are rethrown unchecked, so any test that calls start fails
                // outright rather than running against a half-built mod.
                throw new IllegalStateException(e);
            }
            // Called before the entrypoint, so whatever the client builds on this call already
            // exists when the mod initialises.
            class_310.method_1551();
            try (var in = new InputStreamReader(TestHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
                // The class to start is read from the first client entry in fabric.mod.json, so
                // the test always starts whatever class the mod declares.
                String entry = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints")
                        .getAsJsonArray("client").get(0).getAsString();
                // The server's root is a fresh temporary directory; ConfigTest writes
                // release.properties there to control what the update check sees.
                server = new standin.ProductServer(java.nio.file.Files.createTempDirectory("product"), 0);
                java.lang.System.setProperty("vexl.server", server.url());
                java.lang.System.setProperty("vexl.lyrics", server.url());
                ((ClientModInitializer) Class.forName(entry).getConstructor().newInstance()).onInitializeClient();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Installed only after the mod has started: each outgoing packet is wrapped in a
            // PacketSendEvent, and the host returns false when a listener cancelled it.
            class_8673.host = packet -> {
                PacketSendListener.PacketSendEvent event = new PacketSendListener.PacketSendEvent(packet);
                EventManager.fire(event);
                return !event.isCancelled();
            };
            // nameUUIDFromBytes is deterministic, so the player gets the same UUID on every run.
            mc().joinWorld(new GameProfile(UUID.nameUUIDFromBytes("Tester".getBytes()), "Tester"));
        }
        return System.INSTANCE;
    }

    public static class_310 mc() {
        return class_310.method_1551();
    }

    public static <T extends Module> T module(Class<T> type) {
        return start().getModuleManager().getModule(type);
    }

    /** MinecraftClient.tick with the TickEvent and AutoReconnect hook at its head. */
    public static void tick() {
        // Listeners see the tick before AutoReconnect and before the client advances.
        EventManager.fire(new TickListener.TickEvent());
        AutoReconnect.onClientTick();
        mc().method_1574();
    }

    /** One HUD frame as InGameHudMixin and the overlay hook draw it; returns the context drawn into. */
    public static class_332 hudFrame() {
        // The context is half of each of the two window dimensions. The frame clock and projection
        // are reset before any drawing, the mod's HUD event draws before the game HUD, the scene
        // is captured after both, and the drop and notice overlays are drawn last so they sit on
        // top.
        class_332 context = new class_332(mc().method_22683().method_4489() / 2, mc().method_22683().method_4506() / 2);
        Frame.tick();
        RenderUtils.resetProjection();
        Draw.warmup(context);
        EventManager.fire(new HudListener.HudEvent(context, 1f));
        mc().field_1705.method_1753(context, mc().method_61966());
        Draw.captureScene();
        ConfigDrop.render(context);
        Notice.render(context);
        return context;
    }

    /** doAttack: returns false when a listener cancelled it. */
    public static boolean attack() {
        AttackListener.AttackEvent event = new AttackListener.AttackEvent();
        EventManager.fire(event);
        // A cancelled attack never reaches the client call.
        if (event.isCancelled()) return false;
        mc().method_1536();
        return true;
    }

    /** doItemUse, then FastPlace at its return: false when cancelled. */
    public static boolean useItem() {
        ItemUseListener.ItemUseEvent event = new ItemUseListener.ItemUseEvent();
        EventManager.fire(event);
        if (event.isCancelled()) return false;
        mc().method_1583();
        // FastPlace runs only after an item use that was not cancelled.
        module(FastPlace.class).apply();
        return true;
    }

    /** A key (GLFW code) or, with mouse, a mouse button; action 0 release, 1 press, 2 repeat. */
    public static void button(int button, int action, boolean mouse) {
        long window = mc().method_22683().method_4490();
        // The button event fires for keys and mouse buttons alike, before the client's own mouse
        // or keyboard handler receives the input.
        EventManager.fire(new ButtonListener.ButtonEvent(button, action));
        if (mouse) mc().field_1729.method_1601(window, new class_11910(button, 0), action);
        else mc().field_1774.method_1466(window, action, new class_11908(button, 0, 0));
    }

    /** ClientCommonNetworkHandler.sendPacket: false when a listener cancelled it. */
    public static boolean send(class_2596<?> packet) {
        // A packet counts as sent only if the client's sent list grew during the call, which is
        // how a cancellation by the host installed in start shows up here.
        int before = mc().method_1562().sent.size();
        mc().method_1562().method_52787(packet);
        return mc().method_1562().sent.size() > before;
    }
}
