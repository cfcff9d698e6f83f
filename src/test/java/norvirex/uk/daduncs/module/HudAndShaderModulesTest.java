package norvirex.uk.daduncs.module;

import com.mojang.blaze3d.systems.RenderPass;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.event.events.GameRenderListener;
import norvirex.uk.daduncs.font.Fonts;
import norvirex.uk.daduncs.gui.HudEditor;
import norvirex.uk.daduncs.gui.Theme;
import norvirex.uk.daduncs.mixin.FogRendererMixin;
import norvirex.uk.daduncs.mixin.SkyRenderingMixin;
import norvirex.uk.daduncs.mixin.WorldRendererMixin;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.render.*;
import norvirex.uk.daduncs.render.esp.EspPipelines;

import net.minecraft.*;

import org.joml.Vector3f;
import org.joml.Vector4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

// HUD and world-render modules, drawn through the HUD frame, the GameRenderEvent and the render mixins' hooks.
class HudAndShaderModulesTest extends ModuleFixture {
    private final List<Module> also = new ArrayList<>();

    @BeforeEach
    void vanillaText() {
        // The vanilla text path records each string drawn.
        ClickGUI.modern.setValue(false);
    }

    @AfterEach
    void restore() {
        ClickGUI.modern.setValue(true);
        also.forEach(m -> m.setEnabled(false));
        player.method_6026().clear();
        java.lang.System.clearProperty("vexl.playerctl");
    }

    @Test
    void moduleHudListsEnabledModulesWidestFirst() throws Exception {
        on(ModuleHud.class);
        also(Watermark.class);
        List<class_332.Drawn> rows = settle().stream().filter(d -> List.of("Module Hud", "Watermark").contains(d.text())).toList();
        assertEquals(List.of("Module Hud", "Watermark"), rows.stream().map(class_332.Drawn::text).toList());
        assertTrue(rows.get(0).y() < rows.get(1).y());
    }

    @Test
    void effectsHudShowsTimeLeftAndHidesBeaconEffects() throws Exception {
        player.method_6092(new class_1293(class_1294.field_5904, 600, 0, false));
        player.method_6092(new class_1293(class_1294.field_5917, 600, 0, true));
        on(EffectsHud.class);
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of("effect.minecraft.speed", "0:30")), texts.toString());
        assertFalse(texts.contains("effect.minecraft.haste"));
    }

    @Test
    void hotkeysHudShowsBoundModulesWithTheirKey() throws Exception {
        Module bound = TestHost.module(NoBounce.class);
        bound.setKey(GLFW.GLFW_KEY_K);
        try {
            on(HotkeysHud.class);
            assertTrue(texts().containsAll(List.of(bound.getName().toString(), "K")));
        } finally {
            bound.setKey(-1);
        }
    }

    @Test
    void inventoryHudDrawsMainInventorySlotsInTheirCells() {
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8288, 5));
        give(35, class_1802.field_8301);
        on(InventoryHud.class);
        List<class_332.Drawn> drawn = TestHost.hudFrame().drawn;
        int x = HudEditor.x(module, 8), y = HudEditor.y(module, 200);
        assertTrue(drawn.contains(new class_332.Drawn("item", "totem_of_undying", x + 2, y + 2, 0)));
        assertTrue(drawn.contains(new class_332.Drawn("item", "end_crystal", x + 8 * 22 + 2, y + 2 * 22 + 2, 0)));
        assertTrue(drawn.stream().anyMatch(d -> d.text().equals("5")));
    }

    @Test
    void targetHudShowsTheAttackedEntityWithHealth() throws Exception {
        class_745 enemy = enemy(2, 0, 0);
        mc.field_1765 = new class_3966(enemy);
        TestHost.tick();
        TestHost.attack();
        on(TargetHud.class);
        assertTrue(texts().containsAll(List.of("Enemy", String.format("%.1f HP", 20f))));
    }

    @Test
    void watermarkShowsTheNameAndFps() throws Exception {
        on(Watermark.class);
        assertTrue(String.join("", texts()).contains("VEXL GG" + mc.method_47599() + " fps"));
    }

    @Test
    void musicHudShowsTheTrackPlaying(@TempDir Path dir) throws Exception {
        playing(dir);
        on(MusicHud.class);
        assertTrue(texts().containsAll(List.of("now playing", "Tune", "Crew", "0:30", "-2:50")));
    }

    @Test
    void worldLyricsFloatsTheLineInGroupsAheadOfThePlayer(@TempDir Path dir) throws Exception {
        Files.writeString(Files.createDirectories(TestHost.server.root().resolve("lyrics")).resolve("Crew - Tune.lrc"), "[00:29.00] a b c d e\n");
        playing(dir);
        ClickGUI.modern.setValue(true);
        set(on(WorldLyrics.class), "Spawn Delay", 100);
        mc.field_1773.method_19418().method_19322(player.method_33571());
        List<class_287> drawn = class_4597.class_4598.drawn;
        tickUntil(() -> {
            drawn.clear();
            EventManager.fire(new GameRenderListener.GameRenderEvent(new class_4587()));
            return !drawn.isEmpty();
        });
        Thread.sleep(150);
        drawn.clear();
        EventManager.fire(new GameRenderListener.GameRenderEvent(new class_4587()));
        assertEquals(List.of(4 * glyphs("a b c"), 4 * glyphs("d e")), drawn.stream().map(b -> b.positions.size()).toList());
        float away = drawn.get(0).positions.get(0).length();
        assertTrue(away > 2.4f && away < 3.4f, "distance " + away);
    }

    @Test
    void customSkyPaintsTheSkyAndColoursTheFog() throws Exception {
        set(on(CustomSky.class), "Fog", true);
        class_4597.class_4598.drawn.clear();
        CallbackInfo ci = new CallbackInfo("method_62302", true);
        hook(new SkyRenderingMixin(), "onRenderTopSky", 0xFF000000, ci);
        assertTrue(ci.isCancelled());
        class_287 sky = class_4597.class_4598.drawn.getLast();
        assertEquals(24, sky.positions.size());
        assertEquals(Theme.accent, sky.colors.getInt(0));
        Args args = new Args(new Object[]{null, 0, new Vector4f(1, 1, 1, .5f), 0f, 0f, 0f, 0f, 0f, 0f}) {
            public <T> void set(int i, T value) { values[i] = value; }
            public void setAll(Object... all) {}
        };
        hook(new FogRendererMixin(), "onApplyFog", args);
        int a = Theme.accent;
        assertEquals(new Vector4f((a >> 16 & 255) / 255f, (a >> 8 & 255) / 255f, (a & 255) / 255f, .5f), args.get(2));
        assertEquals(List.of(17f, 162f, 17f, 162f), List.of(args.get(3), args.get(4), args.get(5), args.get(6)));
    }

    @Test
    void espOutlinesOtherPlayersAndStorageBlocks() throws Exception {
        on(Esp.class);
        class_11658 state = new class_11658();
        for (class_1657 p : List.of(enemy(3, 0, 0), player)) {
            class_10055 s = new class_10055();
            s.field_58171 = class_1299.field_6097;
            s.field_53528 = p.method_5628();
            s.field_53332 = 9;
            state.field_61735.add(s);
        }
        class_2338 barrel = player.method_24515().method_10069(2, 0, 0);
        mc.field_1687.method_8438(new class_3719(barrel, class_2246.field_10124.method_9564()));
        class_11684.drawn.clear();
        RenderPass.drawn.clear();
        try {
            WorldRendererMixin hooks = new WorldRendererMixin();
            hook(hooks, "onRenderStart", new CallbackInfo("method_22710", false));
            hook(hooks, "onSubmitted", new class_4587(), state, null, new CallbackInfo("method_62208", false));
            hook(hooks, "onRenderEnd", new CallbackInfo("method_22710", false));
        } finally {
            mc.field_1687.method_2935().method_2857(barrel.method_10263() >> 4, barrel.method_10260() >> 4, class_2806.field_12803, false).method_12214().remove(barrel);
        }
        assertEquals(List.of(new class_11788.Command("model", Theme.lerp(0xFFFFFFFF, Theme.accent, .55f)),
                new class_11788.Command("block", Theme.lerp(0xFF8B5A2B, Theme.accent, .55f))), class_11684.drawn);
        assertEquals(String.valueOf(EspPipelines.COMPOSITE.getLocation()), RenderPass.drawn.getLast().pipeline());
    }

    @Test
    void handShadersMasksTheHandAndCompositesWithItsSettings() {
        HandShaders hand = on(HandShaders.class);
        RenderPass.drawn.clear();
        hand.composite();
        List<RenderPass.Drawn> passes = RenderPass.drawn;
        assertEquals(1 + 1 + EspPipelines.JUMP_STEPS.length + 1, passes.size());
        assertEquals(String.valueOf(EspPipelines.HAND_MASK.getLocation()), passes.getFirst().pipeline());
        assertEquals(String.valueOf(EspPipelines.SEED.getLocation()), passes.get(1).pipeline());
        int a = Theme.accent;
        assertEquals(new Vector3f((a >> 16 & 255) / 255f, (a >> 8 & 255) / 255f, (a & 255) / 255f), vec(passes.getFirst(), "MaskColor", 0));
        // EspStyle: (glow, edge width, fill, seconds), (fill style, 0, 0, 0)
        assertEquals(new Vector3f(24, 3, .35f), vec(passes.getLast(), "EspStyle", 0));
        assertEquals(new Vector3f(0, 0, 0), vec(passes.getLast(), "EspStyle", 16));
    }

    private void also(Class<? extends Module> type) {
        Module m = TestHost.module(type);
        m.setEnabled(true);
        also.add(m);
    }

    /** HUD frames for about 0.6 s, so panels finish opening; what the last one drew. */
    private List<class_332.Drawn> settle() throws InterruptedException {
        class_332 frame = TestHost.hudFrame();
        for (long end = java.lang.System.currentTimeMillis() + 600; java.lang.System.currentTimeMillis() < end; Thread.sleep(10))
            frame = TestHost.hudFrame();
        return frame.drawn;
    }

    private List<String> texts() throws InterruptedException {
        return settle().stream().filter(d -> d.kind().equals("text")).map(class_332.Drawn::text).toList();
    }

    /** The stand-in playerctl with "Tune" by "Crew", paused at 0:30 of 3:20, until the media manager has it. */
    private void playing(Path dir) throws Exception {
        Path playerctl = dir.resolve("playerctl");
        try (InputStream in = HudAndShaderModulesTest.class.getResourceAsStream("/standin/playerctl")) {
            Files.copy(in, playerctl);
        }
        assertTrue(playerctl.toFile().setExecutable(true));
        Files.writeString(dir.resolve("now-playing"), "title=Tune\nartist=Crew\nlength=200000\nposition=30000\nstatus=Paused\n");
        java.lang.System.setProperty("vexl.playerctl", playerctl.toString());
        var media = TestHost.start().getMediaManager();
        media.start();
        tickUntil(() -> media.getTrack().title().equals("Tune"));
    }

    private static int glyphs(String text) {
        return (int) text.chars().filter(c -> Fonts.BOLD.page().glyph((char) c) != null).count();
    }

    private static Vector3f vec(RenderPass.Drawn pass, String uniform, int at) {
        ByteBuffer data = pass.uniforms().get(uniform).map().data();
        return new Vector3f(data.getFloat(at), data.getFloat(at + 4), data.getFloat(at + 8));
    }

    private static void hook(Object mixin, String name, Object... args) throws Exception {
        for (Method m : mixin.getClass().getDeclaredMethods())
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(mixin, args);
                return;
            }
        fail(name);
    }
}
