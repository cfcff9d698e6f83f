/*
 * Exercises configs through ConfigManager, the ConfigList widget, ConfigDrop and the announcement
 * card: saving, loading, renaming, exporting, resetting, deleting, importing and dropping. setUp
 * picks one setting of each kind plus one module's on state. change sets all of them, and values
 * reads them back in the same order as CHANGED, so a whole round trip is a single list comparison.
 * Every config a test creates has a name starting with ct, which lets tearDown find and delete it.
 */
package norvirex.uk.daduncs.gui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norvirex.uk.daduncs.System;
import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.gui.announcements.AnnouncementCard;
import norvirex.uk.daduncs.managers.ConfigManager;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.misc.NameHider;
import norvirex.uk.daduncs.module.modules.misc.NoJumpDelay;
import norvirex.uk.daduncs.module.modules.render.Esp;
import norvirex.uk.daduncs.module.modules.render.PlayerESP;
import norvirex.uk.daduncs.module.modules.sword.TriggerBot;
import norvirex.uk.daduncs.module.setting.*;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static norvirex.uk.daduncs.CoreTest.setting;
import static norvirex.uk.daduncs.gui.HudTest.notice;
import static org.junit.jupiter.api.Assertions.*;

class ConfigTest {
    /**
     * The configs folder inside the temporary game directory, the same place StartTest expects
     * default.json.
     */
    private Path dir;
    private ConfigManager configs;
    private TriggerBot bot;
    private range delay;
    private bool mobs;
    private bind key;
    private colour color;
    private string name;
    private mode<?> fill;
    private Module jump;

    @BeforeEach
    void setUp() {
        configs = TestHost.start().getConfigManager();
        dir = FabricLoader.getInstance().getGameDir().resolve("systemconfigv2/configs");
        bot = TestHost.module(TriggerBot.class);
        delay = setting(bot, "Delay");
        mobs = setting(bot, "Mobs");
        key = setting(bot, "Keybind");
        color = setting(TestHost.module(PlayerESP.class), "Color");
        name = setting(TestHost.module(NameHider.class), "Name");
        fill = setting(TestHost.module(Esp.class), "Fill Mode");
        jump = TestHost.module(NoJumpDelay.class);
    }

    @AfterEach
    void tearDown() throws Exception {
        // Applying default before deleting means the active config is no longer a ct file.
        // Applying it again afterwards leaves default active and the shared settings at its
        // values, whatever the deletions did.
        AnnouncementCard.resetConfig();
        TestHost.module(ClickGUI.class).setEnabledStatus(false);
        configs.apply("default");
        try (var files = Files.list(dir)) {
            for (Path f : files.filter(f -> f.getFileName().toString().startsWith("ct ")).toList()) Files.delete(f);
        }
        configs.apply("default");
    }

    private void change() {
        // Every value except the hold flag differs from the reset values checked at the end of the
        // announcement test, so a restore that misses one of them shows up.
        delay.setMinValue(10);
        delay.setMaxValue(20);
        mobs.setValue(true);
        key.setKey(GLFW.GLFW_KEY_G);
        key.setHold(true);
        color.setValue(0xFF112233);
        name.setValue("Zed");
        fill.setModeIndex(1);
        jump.setEnabled(true);
    }

    private List<Object> values() {
        return List.of(delay.getMinValue(), delay.getMaxValue(), mobs.getValue(), bot.getKey(), key.isHold(),
                color.getValue(), name.getValue(), fill.getModeIndex(), jump.isEnabled());
    }

    /**
     * Same order as values(): range min and max as doubles, the Mobs flag, the key code, the hold
     * flag, the colour, the name, the fill mode index and the jump module's state.
     */
    private static final List<Object> CHANGED = List.of(10.0, 20.0, true, GLFW.GLFW_KEY_G, true, 0xFF112233, "Zed", 1, true);

    /** Renders the list (which lays out its hit boxes) at (0, 0), 400 wide, then clicks. */
    private static void click(ConfigList list, int x, int y) {
        // A fresh context is rendered before every click, so the hit boxes always match the list's
        // current rows.
        list.render(new class_332(960, 540), 0, 0, 400, -1, -1, 1f);
        list.click(x, y);
    }

    private int row(String config) {
        // Row y is 42 plus 22 per position in the manager's order, so the third config is clicked
        // at y 86. A name that is not listed gives index -1 and y 20.
        return 42 + 22 * configs.getConfigs().stream().map(ConfigManager.Config::name).toList().indexOf(config);
    }

    private JsonObject saved(String config) throws Exception {
        // Reads Trigger Bot's settings object from the file on disk, so assertions check what was
        // actually written, not the live values.
        return JsonParser.parseString(Files.readString(dir.resolve(config + ".json"))).getAsJsonObject()
                .getAsJsonObject("modules").getAsJsonObject("Trigger Bot").getAsJsonObject("settings");
    }

    @Test
    void settingsAndModuleStatesComeBackWhenTheConfigIsLoaded() {
        change();
        // The characters / and ! are dropped, so "ct/round!" is stored and made active as ctround.
        assertTrue(configs.saveAs("ct/round!"));
        assertEquals("ctround", configs.getActiveName());
        // Resetting first makes sure the later load is what brings the values back.
        AnnouncementCard.resetConfig();
        assertNotEquals(CHANGED, values());
        click(new ConfigList(), 100, row("ctround"));
        assertEquals(CHANGED, values());
        assertEquals(List.of("Loaded config: ctround"), notice());
    }

    @Test
    void listRenamesSavesExportsResetsAndDeletes() throws Exception {
        configs.saveAs("ct list");
        ConfigList list = new ConfigList();
        click(list, 100, row("ct list"));
        // Clicking the already active row again leads into renaming, which type and Enter then
        // complete.
        click(list, 100, row("ct list"));
        list.type("ct renamed");
        list.pressed(GLFW.GLFW_KEY_ENTER, 0);
        assertEquals("ct renamed", configs.getActiveName());
        // The rename moves the file, so the old name must be gone.
        assertFalse(Files.exists(dir.resolve("ct list.json")));

        mobs.setValue(true);
        // Clicking at (60, 13) saves the active config, as the file check that follows shows.
        click(list, 60, 13);
        assertTrue(saved("ct renamed").get("Mobs").getAsBoolean());
        // x 350 on a row copies that config's file text to the clipboard.
        click(list, 350, row("ct renamed"));
        assertEquals(Files.readString(dir.resolve("ct renamed.json")), TestHost.mc().field_1774.method_1460());

        // At (320, 13), the first click leaves Mobs unchanged; the second resets it and saves the
        // reset to the active file.
        click(list, 320, 13);
        assertTrue(mobs.getValue());
        click(list, 320, 13);
        assertFalse(mobs.getValue());
        assertFalse(saved("ct renamed").get("Mobs").getAsBoolean());

        // x 372 on a row deletes it, and the first remaining config becomes active.
        click(list, 372, row("ct renamed"));
        assertFalse(Files.exists(dir.resolve("ct renamed.json")));
        assertEquals(configs.getConfigs().getFirst().name(), configs.getActiveName());
    }

    @Test
    void anInvalidConfigIsRefusedAndARenameOntoATakenNameToo() throws Exception {
        // Here modules is a number, not an object, so loading this file must fail.
        Files.writeString(dir.resolve("ct bad.json"), "{\"modules\": 3}");
        configs.saveAs("ct good");
        mobs.setValue(true);
        click(new ConfigList(), 100, row("ct bad"));
        assertEquals(List.of("Failed to load config: ct bad"), notice());
        // A failed load keeps the previous active config and leaves the live settings untouched.
        assertEquals("ct good", configs.getActiveName());
        assertTrue(mobs.getValue());
        // Renaming onto a name that is already taken returns null.
        assertNull(configs.rename(new ConfigManager.Config("ct good", null), "ct bad"));
    }

    @Test
    void aDroppedConfigBecomesActiveUnderAFreeName(@TempDir Path tmp) throws Exception {
        change();
        Path file = tmp.resolve("ct Drop!.json");
        // The dropped file holds a profile built from the changed settings.
        Files.writeString(file, TestHost.start().getProfileManager().createProfile().toString());
        AnnouncementCard.resetConfig();
        // The png path is passed alongside the json and does not prevent the import.
        assertTrue(ConfigDrop.onDrop(List.of(tmp.resolve("skin.png"), file)));
        // "ct Drop!" loses the extension and the !, and importing the same file again gives "ct
        // Drop 2" because that name is taken.
        assertEquals("ct Drop", configs.getActiveName());
        assertEquals(CHANGED, values());
        assertEquals(List.of("Imported config: ct Drop"), notice());
        assertEquals("ct Drop 2", configs.importConfig(file).configName());
    }

    @Test
    void aNonConfigIsRefusedWithItsMessage(@TempDir Path tmp) throws Exception {
        // A .txt file passes the extension check, so onDrop returns true and shows the refusal
        // notice, but nothing is written because the content is not a config.
        Path notes = Files.writeString(tmp.resolve("ct notes.txt"), "{\"a\": 1}");
        assertTrue(ConfigDrop.onDrop(List.of(notes)));
        assertEquals(List.of("File is not a valid Vexl GG config"), notice());
        assertEquals("default", configs.getActiveName());
        assertFalse(Files.exists(dir.resolve("ct notes.json")));
        // A drop containing no .json or .txt file returns false.
        assertFalse(ConfigDrop.onDrop(List.of(Files.writeString(tmp.resolve("a.png"), "x"))));
        assertEquals("Only .json or .txt files are supported", configs.importConfig(tmp.resolve("a.png")).message());
        assertEquals("File is empty", configs.importConfig(Files.writeString(tmp.resolve("e.json"), "")).message());
    }

    @Test
    void announcementCardShowsTheUpdateOpensItsLinksAndResetsConfig() throws Exception {
        System system = TestHost.start();
        Path release = TestHost.server.root().resolve("release.properties");
        // A tag different from the running version makes the fetch report an update.
        Files.writeString(release, "tag=v9.9\nname=Vexl GG 9.9\ndownload=http://127.0.0.1/get.jar\n");
        fetch();
        AnnouncementCard card = new AnnouncementCard();
        assertTrue(card.click(0, 0, 400, 10, 10, 0));
        class_332 context = null;
        // The classic style is rendered for 30 frames of 20 ms each, then the modern style is
        // switched back on for other tests. The last frame's context is kept so it can be searched
        // for the update label.
        ClickGUI.modern.setValue(false);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Frame.tick();
            card.render(context = new class_332(960, 540), 0, 0, 400, -1, -1, 0.02f, 1f);
        }
        ClickGUI.modern.setValue(true);
        assertTrue(context.drawn.stream().anyMatch(d -> "Update to v9.9".equals(d.text())));
        List<URI> opened = class_156.method_668().opened;
        opened.clear();
        // Clicks at y 55 and y 87 open the download link and then the support link, in that order,
        // as recorded in opened.
        assertTrue(card.click(0, 0, 400, 200, 55, 0));
        assertTrue(card.click(0, 0, 400, 200, 87, 0));
        assertEquals(List.of(URI.create("http://127.0.0.1/get.jar"), URI.create("https://invite.example/support")), opened);
        // Writing the running version back clears the update for later tests.
        Files.writeString(release, "tag=v" + system.version + "\n");
        fetch();

        change();
        AnnouncementCard.resetConfig();
        // After a reset: range 50 to 100, Mobs off, key -1, hold on, white, Nickname, the first
        // fill mode, and the jump module off.
        assertEquals(List.of(50.0, 100.0, false, -1, true, 0xFFFFFFFF, "Nickname", 0, false), values());
    }

    private static void fetch() throws InterruptedException {
        var updates = System.INSTANCE.getUpdateManager();
        // Waits up to 5 s for any fetch already running, starts a new one, then waits up to 5 s
        // again so the card reads the new release.
        for (int i = 0; i < 100 && updates.isLoading(); i++) Thread.sleep(50);
        updates.fetchAsync();
        for (int i = 0; i < 100 && updates.isLoading(); i++) Thread.sleep(50);
    }
}
