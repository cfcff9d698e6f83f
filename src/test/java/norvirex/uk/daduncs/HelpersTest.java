package norvirex.uk.daduncs;

import com.mojang.authlib.GameProfile;

import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.managers.SlotManager;
import norvirex.uk.daduncs.utils.InventoryUtils;
import norvirex.uk.daduncs.utils.RotationUtils;
import norvirex.uk.daduncs.utils.WorldUtils;
import norvirex.uk.daduncs.utils.rotation.Rotation;

import net.minecraft.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// The packet guard, slot finders, rotation maths and SlotManager's restore.
class HelpersTest {
    private final class_310 mc = TestHost.mc();
    private class_746 player;
    private class_745 enemy;

    @BeforeEach
    void setUp() {
        TestHost.start();
        player = mc.field_1724;
        enemy = new class_745(mc.field_1687, new GameProfile(UUID.randomUUID(), "Enemy"));
        enemy.method_5814(player.method_23317(), player.method_23318(), player.method_23321() + 2.5);
        player.method_31548().method_61496(0);
        TestHost.send(class_9836.field_52270);
    }

    @AfterEach
    void tearDown() {
        for (int i = 0; i < 36; i++) player.method_31548().method_5447(i, class_1799.field_8037);
    }

    @Test
    void guardFlagsWhatWentOutThisTickUntilTheTickEndPacket() {
        TestHost.send(new class_2868(4));
        assertTrue(AntibanbyDaduncs.isSlotPending());
        assertEquals(4, AntibanbyDaduncs.getPendingSlot());
        assertFalse(AntibanbyDaduncs.isActionSent());
        TestHost.send(class_2824.method_34207(enemy, false, class_1268.field_5808));
        assertTrue(AntibanbyDaduncs.isActionSent());
        assertFalse(AntibanbyDaduncs.isAttackSent());
        TestHost.send(class_2824.method_34206(enemy, false));
        assertTrue(AntibanbyDaduncs.isAttackSent());
        assertFalse(AntibanbyDaduncs.isMovementSent());
        TestHost.send(new class_2828.class_5911(true, false));
        assertTrue(AntibanbyDaduncs.isMovementSent());

        TestHost.send(class_9836.field_52270);
        assertFalse(AntibanbyDaduncs.isSlotPending() || AntibanbyDaduncs.isActionSent()
                || AntibanbyDaduncs.isAttackSent() || AntibanbyDaduncs.isMovementSent());
        assertEquals(-1, AntibanbyDaduncs.getPendingSlot());
    }

    @Test
    void findersPickTheRightHotbarSlot() {
        class_1661 inv = player.method_31548();
        inv.method_5447(1, new class_1799(class_1802.field_49814));
        class_1799 density = new class_1799(class_1802.field_49814);
        density.method_7978(new class_6880.class_6883<>(class_1893.field_50157, null), 1);
        inv.method_5447(5, density);
        inv.method_5447(2, new class_1799(new class_1792("diamond_axe")));
        inv.method_5447(0, new class_1799(class_1802.field_8288));
        inv.method_5447(20, new class_1799(class_1802.field_8288));

        assertEquals(5, InventoryUtils.findMace(class_1893.field_50157, true));
        assertEquals(1, InventoryUtils.findMace(class_1893.field_50158, false));
        assertEquals(2, InventoryUtils.getAxeSlot());
        assertEquals(-1, InventoryUtils.getSwordSlot());
        assertEquals(1, InventoryUtils.countItemExceptHotbar(i -> i == class_1802.field_8288));
    }

    @Test
    void rotationMaths() {
        class_243 look = RotationUtils.getPlayerLookVec(90, -45);
        assertEquals(-Math.sqrt(0.5), look.field_1352, 1e-6);
        assertEquals(Math.sqrt(0.5), look.field_1351, 1e-6);
        Rotation back = RotationUtils.getDirection(class_243.field_1353, look);
        assertEquals(90, back.yaw(), 1e-6);
        assertEquals(-45, back.pitch(), 1e-6);

        // Sensitivity 0.5 gives steps of 0.15 degrees; a turn across -180/180 goes the short way.
        double[] rest = new double[2];
        Rotation snapped = RotationUtils.applyGCD(170, 0, -169.98F, 0, rest, true);
        assertEquals(189.95, snapped.yaw(), 1e-4);
        assertEquals(0.07, rest[0], 1e-4);
        assertEquals(0.5, RotationUtils.minimumJerk(0.5), 1e-9);

        enemy.method_36456(0);
        assertTrue(WorldUtils.isShieldFacingAway(enemy));
        enemy.method_36456(180);
        assertFalse(WorldUtils.isShieldFacingAway(enemy));
    }

    @Test
    void slotManagerRestoresAfterItsTicksOnceTheGuardIsClear() {
        int[] restored = {0};
        SlotManager.swapTo(this, 4, false, 1, true, () -> restored[0]++);
        assertEquals(4, player.method_31548().method_67532());
        assertTrue(SlotManager.isOwnerActive(HelpersTest.class));

        TestHost.tick();
        TestHost.send(class_2824.method_34206(enemy, false));
        TestHost.tick();
        assertEquals(4, player.method_31548().method_67532());

        TestHost.send(class_9836.field_52270);
        TestHost.tick();
        assertEquals(0, player.method_31548().method_67532());
        assertEquals(1, restored[0]);
        assertFalse(SlotManager.hasActiveSwaps());
    }
}
