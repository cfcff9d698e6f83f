/*
 * Boots the mod once through the shared host and checks that startup wired everything together:
 * the singleton, the full module list with a module keybind as each module's last setting, the
 * managers and GUIs, a registered click sound, and a default config that is written into the
 * temporary game directory and made active.
 */
package norvirex.uk.daduncs;

import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.utils.Sounds;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

class StartTest {
    @Test
    void modStartsThroughItsEntrypoint() {
        System system = TestHost.start();
        assertSame(system, System.INSTANCE);
        assertEquals(57, system.getModuleManager().getModules().size());
        for (Module module : system.getModuleManager().getModules()) {
            // Every module must end its settings with a bind that is flagged as the module key and
            // named Keybind. The module's name is the failure message, so a failing run points
            // straight at the module.
            assertTrue(module.getSettings().getLast() instanceof bind b && b.isModuleKey()
                    && b.getName().toString().equals("Keybind"), module.getName().toString());
        }
        assertNotNull(system.getConfigManager());
        assertNotNull(system.getProfileManager());
        assertNotNull(system.getFriendManager());
        assertNotNull(system.clickGui);
        // Repeated calls must hand back the very same object, not a new GUI each time.
        assertSame(system.muonGui(), system.muonGui());
        assertTrue(class_7923.field_41172.method_10250(Sounds.CLICK.comp_3319()));
        assertTrue(Files.isRegularFile(FabricLoader.getInstance().getGameDir().resolve("systemconfigv2/configs/default.json")));
        assertEquals("default", system.getConfigManager().getActiveName());
    }
}
