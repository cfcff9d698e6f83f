package norvirex.uk.daduncs;

import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.*;
import norvirex.uk.daduncs.module.modules.render.Watermark;
import norvirex.uk.daduncs.gui.HudEditor;
import org.junit.jupiter.api.Test;
import java.util.*;
import static org.junit.jupiter.api.Assertions.*;

class TmpScratchTest {
    @Test
    void scan() throws Exception {
        System s = TestHost.start();
        Module w = TestHost.module(Watermark.class);
        w.setEnabled(true);
        w.setKey(71);
        HudEditor.place(w, 12, 34);
        for (Setting<?> st : s.getModuleManager().getModules().stream().flatMap(m -> m.getSettings().stream()).toList()) {
            if (st instanceof number n) n.setValue(n.getMax());
            if (st instanceof range r) r.setMinValue(r.getMax());
        }
        s.getConfigManager().save();
        s.getConfigManager().reset();
        assertFalse(w.isEnabled());
        assertEquals(-1, w.getKey());
        s.getConfigManager().apply("default");
        assertTrue(w.isEnabled());
        assertEquals(71, w.getKey());
        assertEquals(12, HudEditor.x(w, 0));
        for (Setting<?> st : s.getModuleManager().getModules().stream().flatMap(m -> m.getSettings().stream()).toList()) {
            if (st instanceof number n) assertEquals(n.getMax(), n.getValue(), 1e-9, st.getName().toString());
            if (st instanceof range r) assertEquals(r.getMax(), r.getMinValue());
        }
    }
}
