package norvirex.uk.daduncs;

import com.sun.net.httpserver.HttpServer;

import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.gui.VexlLoginScreen;
import norvirex.uk.daduncs.managers.LyricsManager;
import norvirex.uk.daduncs.managers.MediaManager;
import norvirex.uk.daduncs.managers.UpdateManager;
import norvirex.uk.daduncs.module.modules.misc.AutoPearlPull;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.string;
import norvirex.uk.daduncs.skin.CustomSkinManager;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_11908;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2885;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3965;
import net.minecraft.class_7920;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;
import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.*;

// Licence login, update check, skins, lyrics, now playing and AutoPearlPull against the stand-ins.
class ServicesTest {
    @Test
    void loginIsRefusedByTheServerAndAnEmptyFieldBeforeAnyRequest() throws Exception {
        TestHost.start();
        VexlLoginScreen screen = new VexlLoginScreen(null);
        TestHost.mc().method_1507(screen);
        List<class_342> fields = screen.method_25396().stream().filter(class_342.class::isInstance).map(class_342.class::cast).toList();
        screen.method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0));
        assertTrue(drawn(screen).contains("Login va parolni kiriting!"));
        assertEquals(0, logins());
        fields.get(0).method_1852("tester");
        fields.get(1).method_1852("secret");
        screen.method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0));
        await(() -> drawn(screen).contains("Kirish rad etildi: litsenziya topilmadi"));
        assertEquals(1, logins());
        assertFalse(VexlAuth.getInstance().isLoggedIn());
        TestHost.mc().method_1507(null);
    }

    @Test
    void updateFoundThenNotFound() throws Exception {
        System system = TestHost.start();
        UpdateManager updates = system.getUpdateManager();
        Path release = TestHost.server.root().resolve("release.properties");
        Files.writeString(release, "tag=v9.9\nname=Vexl GG 9.9\npage=http://127.0.0.1/p\ndownload=http://127.0.0.1/get.jar\n");
        fetch(updates);
        assertTrue(updates.hasUpdate());
        assertEquals("v9.9", updates.getLatestVersion());
        assertEquals("http://127.0.0.1/get.jar", updates.getDownloadUrl());
        Files.writeString(release, "tag=v" + system.version + "\nname=Vexl GG\n");
        fetch(updates);
        assertFalse(updates.hasUpdate());
    }

    @Test
    void skinAndCapeAreRegisteredAndAMissingOneIsNot() throws Exception {
        TestHost.start();
        Path root = TestHost.server.root();
        png(root.resolve("skins/alex.png"), 64, 64, 6);
        png(root.resolve("capes/alex.png"), 64, 32, 6);
        Files.writeString(root.resolve("skins/slim.txt"), "alex\n");
        CustomSkinManager skins = CustomSkinManager.getInstance();
        skins.loadSkin("Alex");
        skins.loadCape("Alex");
        skins.loadSkin("Nobody");
        await(() -> skins.getSkin("Alex") != null && skins.getCape("Alex") != null
                && TestHost.server.requests.stream().anyMatch(r -> r.contains("skin.php?username=nobody")));
        assertInstanceOf(class_1043.class, TestHost.mc().method_1531().method_4619(skins.getSkin("Alex")));
        assertInstanceOf(class_1043.class, TestHost.mc().method_1531().method_4619(skins.getCape("Alex")));
        assertNotNull(skins.getHead("Alex"));
        assertEquals(class_7920.field_41122, skins.applyCustomSkin(skins.getSkin("Alex"), null).comp_1629());
        assertNull(skins.getSkin("Nobody"));
        assertNull(skins.getHead("Nobody"));
    }

    @Test
    void aLegacySkinBecomesSquareWithTheLeftLegAndArmFacesInTheirPlaces() throws Exception {
        TestHost.start();
        // One colour per 4x4 cell, read back as the cell it was copied from.
        png(TestHost.server.root().resolve("skins/steve.png"), 64, 32, (x, y) -> x / 4 << 8 | y / 4);
        CustomSkinManager skins = CustomSkinManager.getInstance();
        skins.loadSkin("Steve");
        await(() -> skins.getSkin("Steve") != null);
        class_1011 image = ((class_1043) TestHost.mc().method_1531().method_4619(skins.getSkin("Steve"))).method_4525();
        assertEquals(64, image.method_4323());
        // Leg top (4,16) and bottom (8,16), leg front (4,20), arm back (52,20).
        assertEquals(List.of(0xFF000104, 0xFF000204, 0xFF000105, 0xFF000D05),
                List.of(image.method_61940(20, 48), image.method_61940(24, 48), image.method_61940(20, 52), image.method_61940(44, 52)));
    }

    @Test
    void lyricsLinesFollowTheTime() throws Exception {
        LyricsManager lyrics = TestHost.start().getLyricsManager();
        Path folder = Files.createDirectories(TestHost.server.root().resolve("lyrics"));
        Files.writeString(folder.resolve("Band - Song.lrc"), "[00:01.00] First line\n[00:04.50] Second line\n");
        lyrics.follow(new MediaManager.Track(false, "Song (feat. Guest)", "Band", 200_000, "Band - Song (feat. Guest)"));
        await(() -> lyrics.showing(2000) != null);
        assertNull(lyrics.showing(500));
        assertEquals("First line", lyrics.showing(2000).text());
        assertEquals("Second line", lyrics.next(2000).text());
        assertEquals(0.5f, lyrics.read(7000), 0.001f);

        // The previous track's fetch answers last and leaves the current track's lines.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            boolean old = exchange.getRequestURI().getQuery().contains("Old");
            try { if (old) release.await(); } catch (InterruptedException ignored) {}
            byte[] body = ("{\"syncedLyrics\":\"[00:01.00] " + (old ? "Old" : "New") + " line\"}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        java.lang.System.setProperty("vexl.lyrics", "http://127.0.0.1:" + slow.getAddress().getPort());
        try {
            lyrics.follow(new MediaManager.Track(false, "Tune", "Old", 200_000, "Old - Tune"));
            lyrics.follow(new MediaManager.Track(false, "Tune", "New", 200_000, "New - Tune"));
            await(() -> lyrics.showing(2000) != null);
            release.countDown();
            Thread.sleep(500);
            assertEquals("New line", lyrics.showing(2000).text());
        } finally {
            java.lang.System.setProperty("vexl.lyrics", TestHost.server.url());
            slow.stop(0);
        }
    }

    @Test
    void nowPlayingTrackPositionAndCoverColours(@TempDir Path dir) throws Exception {
        Path playerctl = dir.resolve("playerctl");
        try (InputStream in = ServicesTest.class.getResourceAsStream("/standin/playerctl")) {
            Files.copy(in, playerctl);
        }
        assertTrue(playerctl.toFile().setExecutable(true));
        png(dir.resolve("cover.png"), 8, 8, 6);
        Files.writeString(dir.resolve("now-playing"), "title=Song\nartist=Band\nlength=200000\nposition=42000\nstatus=Paused\nart=" + dir.resolve("cover.png") + "\n");
        java.lang.System.setProperty("vexl.playerctl", playerctl.toString());
        try {
            MediaManager media = TestHost.start().getMediaManager();
            media.start();
            await(() -> media.getCover() != null);
            MediaManager.Track track = media.getTrack();
            assertEquals(List.of("Song", "Band", 200_000), List.of(track.title(), track.artist(), track.duration()));
            assertEquals(42_000, media.elapsed());
            assertInstanceOf(class_1043.class, TestHost.mc().method_1531().method_4619(media.getCover()));
            assertEquals(0xFFFF0000, media.getHot());
            assertEquals(0xFF0000FF, media.getCold());
        } finally {
            java.lang.System.clearProperty("vexl.playerctl");
        }
    }

    @Test
    void pearlPullerPullsOnADatagramAndActivatorSendsToTheSetAddress() throws Exception {
        AutoPearlPull pearl = TestHost.module(AutoPearlPull.class);
        int port;
        try (DatagramSocket probe = loopback()) {
            port = probe.getLocalPort();
        }
        setting(pearl, "Port", number.class).setValue(port);
        class_239 crosshair = TestHost.mc().field_1765;
        TestHost.mc().field_1765 = new class_3965(TestHost.mc().field_1724.method_73189(), class_2350.field_11036, TestHost.mc().field_1724.method_24515(), false);
        pearl.setEnabled(true);
        List<?> sent = TestHost.mc().method_1562().sent;
        int before = sent.size();
        try (DatagramSocket out = new DatagramSocket()) {
            out.send(new DatagramPacket(new byte[]{1}, 1, InetAddress.getLoopbackAddress(), port));
        }
        await(() -> {
            TestHost.tick();
            return sent.stream().skip(before).anyMatch(class_2885.class::isInstance);
        });
        pearl.setEnabled(false);
        TestHost.mc().field_1765 = crosshair;

        try (DatagramSocket in = loopback()) {
            in.setSoTimeout(5000);
            setting(pearl, "Port", number.class).setValue(in.getLocalPort());
            setting(pearl, "Address", string.class).setValue("127.0.0.1");
            setting(pearl, "Mode", mode.class).setMode(AutoPearlPull.Mode.Activator);
            setting(pearl, "Activate Key", bind.class).setKey(GLFW.GLFW_KEY_G);
            pearl.setEnabled(true);
            TestHost.mc().method_22683().setKey(GLFW.GLFW_KEY_G, true);
            TestHost.tick();
            DatagramPacket packet = new DatagramPacket(new byte[16], 16);
            in.receive(packet);
            assertEquals(1, packet.getData()[0]);
        } finally {
            TestHost.mc().method_22683().setKey(GLFW.GLFW_KEY_G, false);
            pearl.setEnabled(false);
        }
    }

    private static long logins() {
        return TestHost.server.requests.stream().filter(r -> r.startsWith("POST /api/login.php")).count();
    }

    private static List<String> drawn(VexlLoginScreen screen) {
        class_332 context = new class_332(screen.field_22789, screen.field_22790);
        screen.method_25394(context, 0, 0, 0f);
        return context.drawn.stream().map(class_332.Drawn::text).toList();
    }

    private static void fetch(UpdateManager updates) throws InterruptedException {
        await(() -> !updates.isLoading());
        updates.fetchAsync();
        await(() -> !updates.isLoading());
    }

    // A PNG whose left `red` columns of 8 are red and the rest blue
    private static void png(Path file, int width, int height, int red) throws Exception {
        png(file, width, height, (x, y) -> x * 8 / width < red ? 0xFF0000 : 0x0000FF);
    }

    private static void png(Path file, int width, int height, IntBinaryOperator colour) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, colour.applyAsInt(x, y));
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    private static DatagramSocket loopback() throws Exception {
        while (true) {
            DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            if (socket.getLocalPort() <= 60000) return socket;
            socket.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Setting<?>> T setting(AutoPearlPull module, String name, Class<T> type) {
        return (T) module.getSettings().stream().filter(s -> s.getName().toString().equals(name)).findFirst().orElseThrow();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }
}
