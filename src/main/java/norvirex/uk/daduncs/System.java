/*
 * Builds every manager and screen once at client start and publishes them through the static
 * INSTANCE, which the click screens and the licence check read back. onInitializeClient has to run
 * before any getter is used. It creates the module manager before the screens, because the Argon
 * screen's constructor pulls modules from it. Config loading, the accent scan and the update fetch
 * start only after everything exists, so they find fully built managers.
 */
package norvirex.uk.daduncs;

import norvirex.uk.daduncs.event.EventManager;
import norvirex.uk.daduncs.gui.ClickGui;
import norvirex.uk.daduncs.gui.muon.MuonGui;
import norvirex.uk.daduncs.managers.AccentManager;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.managers.ConfigManager;
import norvirex.uk.daduncs.managers.FriendManager;
import norvirex.uk.daduncs.managers.LyricsManager;
import norvirex.uk.daduncs.managers.MediaManager;
import norvirex.uk.daduncs.managers.ProfileManager;
import norvirex.uk.daduncs.managers.UpdateManager;
import norvirex.uk.daduncs.module.ModuleManager;
import norvirex.uk.daduncs.utils.Sounds;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

import java.nio.file.Path;

/**
 * The mod's main class and client entrypoint.
 */
public final class System implements ClientModInitializer {
    /**
     * Set at the start of onInitializeClient and null before that, which is why VexlAuth.accent
     * checks it before use.
     */
    public static System INSTANCE;
    /**
     * Captured once, when this class is first loaded, and never refreshed afterwards.
     */
    public static class_310 mc = class_310.method_1551();

    // Same as the version in fabric.mod.json.
    public String version = "1.0";
    /**
     * The screen that was open before a click screen opened; onGuiClose goes back to it and then
     * clears it.
     */
    public class_437 previousScreen;
    public boolean guiInitialized;
    public ClickGui clickGui;
    public norvirex.uk.daduncs.argonsui.ClickGui argonGui;
    private MuonGui muonGui;

    private EventManager eventManager;
    private FriendManager friendManager;
    private ProfileManager profileManager;
    private ConfigManager configManager;
    private AccentManager accentManager;
    private MediaManager mediaManager;
    private LyricsManager lyricsManager;
    private UpdateManager updateManager;
    private ModuleManager moduleManager;

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
        Sounds.init();

        // The friend, profile and config managers share one systemconfigv2 folder under the game
        // directory, the same folder VexlAuth keeps its user file in.
        Path profileFolder = FabricLoader.getInstance().getGameDir().resolve("systemconfigv2");
        eventManager = new EventManager();
        AntibanbyDaduncs.init();
        friendManager = new FriendManager(profileFolder);
        profileManager = new ProfileManager(profileFolder);
        configManager = new ConfigManager(profileFolder);
        accentManager = new AccentManager();
        mediaManager = new MediaManager();
        lyricsManager = new LyricsManager();
        updateManager = new UpdateManager();
        // Must come before the screens: the Argon ClickGui constructor calls getModuleManager()
        // and would hit null otherwise.
        moduleManager = new ModuleManager();

        clickGui = new ClickGui();
        argonGui = new norvirex.uk.daduncs.argonsui.ClickGui();
        // Creates the Muon screen now rather than on first use; every later call returns this same
        // instance.
        muonGui();

        // Runs only after every manager and screen has been built, so whatever it loads into is
        // already in place.
        configManager.init();
        accentManager.scan();
        updateManager.fetchAsync();
    }

    /**
     * Creates the MuonGui on the first call and returns that same object on every later call;
     * there is no locking around the check.
     */
    public MuonGui muonGui() {
        if (muonGui == null) muonGui = new MuonGui();
        return muonGui;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public FriendManager getFriendManager() {
        return friendManager;
    }

    public ProfileManager getProfileManager() {
        return profileManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public AccentManager getAccentManager() {
        return accentManager;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    public LyricsManager getLyricsManager() {
        return lyricsManager;
    }

    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }
}
