// Stand-in for the game: PlayerInteractEntityC2SPacket.
package net.minecraft;

public class class_2824 implements class_2596<Object> {
    private final int field_12870;
    private final boolean sneaking;
    private final class_1268 hand;
    private final class_243 pos;
    private final boolean attack;

    private class_2824(int entityId, boolean sneaking, boolean attack, class_1268 hand, class_243 pos) {
        this.field_12870 = entityId; this.sneaking = sneaking; this.attack = attack; this.hand = hand; this.pos = pos;
    }

    /**
     * Both factories leave the position null, so the handler's position callback is never reached,
     * while the game also builds interact-at packets that carry a hit position.
     */
    public static class_2824 method_34206(class_1297 entity, boolean sneaking) { return new class_2824(entity.method_5628(), sneaking, true, null, null); }
    public static class_2824 method_34207(class_1297 entity, boolean sneaking, class_1268 hand) { return new class_2824(entity.method_5628(), sneaking, false, hand, null); }

    public void method_34209(class_5908 handler) {
        if (attack) handler.method_34218();
        else if (pos == null) handler.method_34219(hand);
        else handler.method_34220(hand, pos);
    }

    @Override public String toString() { return "PlayerInteractEntity[entity=" + field_12870 + (attack ? ", attack" : ", " + hand + (pos == null ? "" : " at " + pos)) + (sneaking ? ", sneaking" : "") + "]"; }

    public interface class_5908 {
        void method_34219(class_1268 hand);
        void method_34220(class_1268 hand, class_243 pos);
        void method_34218();
    }
}
