package norvirex.uk.daduncs.managers;

import norvirex.uk.daduncs.event.events.PacketSendListener;

import net.minecraft.class_1268;
import net.minecraft.class_243;
import net.minecraft.class_2596;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_2846;
import net.minecraft.class_2868;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_9836;

/**
 * The packet guard: from the outgoing packets it knows what already went out in this client
 * tick, so modules can wait instead of sending a slot change or a second action in the same
 * tick. Everything is cleared at the tick's end packet. System registers it at start (init()).
 */
public final class AntibanbyDaduncs implements PacketSendListener {
    private static final AntibanbyDaduncs GUARD = new AntibanbyDaduncs();

    private static boolean actionSent;
    private static boolean attackSent;
    private static boolean slotPending;
    private static int pendingSlot = -1;
    private static boolean movementSent;

    private AntibanbyDaduncs() {}

    public static void init() {
        norvirex.uk.daduncs.System.INSTANCE.getEventManager().add(PacketSendListener.class, GUARD);
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        class_2596<?> packet = event.packet;
        if (packet instanceof class_9836) {
            actionSent = false;
            attackSent = false;
            slotPending = false;
            pendingSlot = -1;
            movementSent = false;
        } else if (isActionPacket(packet)) {
            actionSent = true;
            if (packet instanceof class_2824 interact && isAttack(interact)) attackSent = true;
        } else if (packet instanceof class_2868 slot) {
            slotPending = true;
            pendingSlot = slot.method_12442();
        } else if (packet instanceof class_2828) {
            movementSent = true;
        }
    }

    public static boolean isAttack(class_2824 packet) {
        boolean[] attack = {false};
        packet.method_34209(new class_2824.class_5908() {
            @Override
            public void method_34219(class_1268 hand) {}

            @Override
            public void method_34220(class_1268 hand, class_243 pos) {}

            @Override
            public void method_34218() {
                attack[0] = true;
            }
        });
        return attack[0];
    }

    // Interact entity / block / item and player action packets.
    public static boolean isActionPacket(class_2596<?> packet) {
        return packet instanceof class_2824
                || packet instanceof class_2885
                || packet instanceof class_2886
                || packet instanceof class_2846;
    }

    public static boolean isActionSent() { return actionSent; }
    public static boolean isAttackSent() { return attackSent; }
    public static boolean isSlotPending() { return slotPending; }
    public static int getPendingSlot() { return pendingSlot; }
    public static boolean isMovementSent() { return movementSent; }
}
