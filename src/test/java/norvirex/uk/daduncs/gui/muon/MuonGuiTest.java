package norvirex.uk.daduncs.gui.muon;

import norvirex.uk.daduncs.System;
import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.gui.muon.parts.Part;
import norvirex.uk.daduncs.gui.muon.parts.Swatch;
import norvirex.uk.daduncs.gui.muon.parts.Toggle;
import norvirex.uk.daduncs.gui.muon.parts.Words;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.modules.cart.AutoCart;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.setting.bool;
import norvirex.uk.daduncs.module.setting.colour;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.string;

import net.minecraft.class_11908;
import net.minecraft.class_437;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static norvirex.uk.daduncs.gui.ClickGuiTest.click;
import static norvirex.uk.daduncs.gui.ClickGuiTest.frames;
import static norvirex.uk.daduncs.gui.ClickGuiTest.openOver;
import static org.junit.jupiter.api.Assertions.*;

class MuonGuiTest {
    @AfterEach
    void leaveNoScreen() {
        TestHost.mc().method_1507(null);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void togglesAModuleEditsItsSettingAndCloses() throws Exception {
        System system = TestHost.start();
        MuonGui gui = system.muonGui();
        class_437 previous = openOver(gui);
        frames(gui, 15);

        CategoryNode cart = null;
        for (Object node : (List<?>) field(gui, "categories"))
            if (field(node, "category") == Category.CART) cart = (CategoryNode) node;
        click(gui, cart.rect().centerX(), cart.rect().centerY(), 1);
        frames(gui, 20);

        // The Cart pill fans out AutoCart first; a click without motion toggles it.
        ModuleNode node = (ModuleNode) ((List<?>) field(cart, "modules")).getFirst();
        AutoCart autoCart = TestHost.module(AutoCart.class);
        click(gui, node.rect().centerX(), node.rect().centerY(), 0);
        assertTrue(autoCart.isEnabled());

        // Right click opens its settings; only "Flame Only" has a part there.
        click(gui, node.rect().centerX(), node.rect().centerY(), 1);
        frames(gui, 20);
        Rect panel = (Rect) field(field(node, "settings"), "rect");
        bool flameOnly = (bool) autoCart.getSettings().get(2);
        boolean before = flameOnly.getValue();
        click(gui, panel.x() + 10, panel.y() + 10, 0);
        assertNotEquals(before, flameOnly.getValue());

        gui.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertFalse(TestHost.module(ClickGUI.class).isEnabled());
        frames(gui, 40);
        assertSame(previous, TestHost.mc().field_1755);
        flameOnly.toggle();
        autoCart.toggle();
    }

    @Test
    void springsSettleAndOnlyBelowDampingOneOvershoot() {
        Spring calm = new Spring(420f, 1f), bouncy = new Spring(260f, 0.58f);
        calm.to(1f);
        bouncy.to(1f);
        float calmPeak = 0f, bouncyPeak = 0f;
        // 0.1 s frames: the longest step the GUIs hand over.
        for (int i = 0; i < 30; i++) {
            calm.update(0.1f);
            bouncy.update(0.1f);
            calmPeak = Math.max(calmPeak, calm.get());
            bouncyPeak = Math.max(bouncyPeak, bouncy.get());
        }
        assertTrue(calmPeak <= 1f, "critically damped overshot to " + calmPeak);
        assertTrue(bouncyPeak > 1.05f, "bouncy peak " + bouncyPeak);
        assertEquals(1f, calm.get(), 1e-3f);
        assertEquals(1f, bouncy.get(), 1e-3f);
        bouncy.snap(0f);
        bouncy.update(0.1f);
        assertEquals(0f, bouncy.get());
    }

    @Test
    void partsExistOnlyForBoolStringAndColour() {
        MuonGui gui = TestHost.start().muonGui();
        assertInstanceOf(Toggle.class, Part.of(gui, new bool("b", true)));
        assertInstanceOf(Words.class, Part.of(gui, new string("s", "")));
        assertInstanceOf(Swatch.class, Part.of(gui, new colour("c", -1)));
        assertNull(Part.of(gui, new number("n", 0, 1, 0, 1)));
        assertNull(Part.of(gui, ClickGUI.ui));
    }
}
