package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.TestHost;
import norvirex.uk.daduncs.module.modules.cart.AutoCart;
import norvirex.uk.daduncs.module.modules.cart.CrossbowCart;
import norvirex.uk.daduncs.module.modules.cart.InvCart;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CartModulesTest extends ModuleFixture {

    private List<class_2338> clicked() {
        return sent.stream().filter(class_2885.class::isInstance).map(p -> ((class_2885) p).blockHitResult().method_17777()).toList();
    }

    @Test
    void autoCartPlacesARailThenATntCartWhileAFlameBowIsDrawn() throws Exception {
        set(on(AutoCart.class), "Cooldown", 250);
        give(0, class_1802.field_8102, class_1893.field_9126);
        give(2, class_1802.field_8129);
        give(3, class_1802.field_8069);
        class_2338 stone = new class_2338(0, 62, 0), spot = stone.method_10084();
        block(stone, class_2246.field_10540);
        player.method_5814(0.5, 64, 0.5);
        player.method_36457(90);
        aimAt(stone);
        player.method_6019(class_1268.field_5808);
        tickUntil(() -> count(class_2885.class) == 1);
        assertFalse(player.method_6115());
        block(spot, class_2246.field_10167);
        tickUntil(() -> slots().size() == 3);
        assertEquals(List.of(2, 3, 0), slots());
        assertEquals(List.of(stone, spot), clicked());
    }

    @Test
    void crossbowCartPlacesRailAndCartThenLoadsAndFires() throws Exception {
        CrossbowCart cart = set(TestHost.module(CrossbowCart.class), "Auto Aim", false);
        module = cart;
        give(1, class_1802.field_8129);
        give(2, class_1802.field_8069);
        give(3, class_1802.field_8399);
        class_2338 stone = new class_2338(0, 62, 2), spot = stone.method_10084();
        block(stone, class_2246.field_10540);
        player.method_5814(0.5, 64, 0.5);
        aimAt(stone);
        cart.setEnabled(true);
        assertFalse(cart.isEnabled());
        give(4, class_1802.field_8884);
        cart.setEnabled(true);
        assertTrue(cart.isEnabled());
        mc.field_1765 = class_3965.method_17778(player.method_73189(), class_2350.field_11036, player.method_24515());
        tickUntil(() -> count(class_2885.class) == 1);
        block(spot, class_2246.field_10167);
        tickUntil(() -> mc.field_1690.field_1904.method_1434());
        player.method_6047().method_57379(class_9334.field_49298, Boolean.TRUE);
        tickUntil(() -> !cart.isEnabled());
        assertEquals(List.of(1, 2, 3, 0), slots());
        assertEquals(List.of(stone, spot), clicked());
        assertInstanceOf(class_2886.class, sent.stream().filter(p -> p instanceof class_2885 || p instanceof class_2886).toList().getLast());
        assertFalse(mc.field_1690.field_1904.method_1434());
    }

    @Test
    void invCartMovesACartFromTheInventoryToTheOffhand() {
        on(InvCart.class);
        give(12, class_1802.field_8069);
        mc.method_1507(new class_490(player));
        TestHost.tick();
        class_2813 click = (class_2813) sent.stream().filter(class_2813.class::isInstance).findFirst().orElseThrow();
        assertEquals(List.of(12, 40, class_1713.field_7791), List.of(click.slot(), click.button(), click.actionType()));
        assertTrue(player.method_6079().method_31574(class_1802.field_8069));
    }

    @Test
    void invCartOpensOnlyOverNoScreenAndClosesOnceTheSlotItFillsIsDone() {
        InvCart cart = set(set(on(InvCart.class), "Auto Open", true), "Force Cart", false);
        give(12, class_1802.field_8069);
        mc.method_1507(new class_408("", false));
        TestHost.tick();
        assertInstanceOf(class_408.class, mc.field_1755);
        // The cart slot holds a sword, which stays without Force Cart.
        give(8, SWORD);
        mc.method_1507(null);
        for (int i = 0; i < 3; i++) TestHost.tick();
        assertTrue(player.method_6079().method_31574(class_1802.field_8069));
        assertNull(mc.field_1755);
        // Without Auto Switch the cart goes to the selected slot, and that slot closes the screen.
        set(cart, "Auto Switch", false);
        player.method_31548().method_5447(8, class_1799.field_8037);
        give(13, class_1802.field_8069);
        player.method_31548().method_61496(2);
        for (int i = 0; i < 3; i++) TestHost.tick();
        assertTrue(player.method_31548().method_5438(2).method_31574(class_1802.field_8069));
        assertNull(mc.field_1755);
    }
}
