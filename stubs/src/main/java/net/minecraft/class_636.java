// Stand-in for the game: ClientPlayerInteractionManager. Each call sends the packet the game sends for it and succeeds.
package net.minecraft;

public class class_636 {
    private final class_310 client;
    private final class_634 networkHandler;
    private int field_3716;
    private int lastSelectedSlot;
    private int sequence;

    public class_636(class_310 client, class_634 networkHandler) { this.client = client; this.networkHandler = networkHandler; }

    public void method_2927() { method_2911(); }

    public void method_2911() {
        int slot = client.field_1724.method_31548().method_67532();
        if (slot != lastSelectedSlot) {
            lastSelectedSlot = slot;
            networkHandler.method_52787(new class_2868(slot));
        }
    }

    public boolean method_2902(class_2338 pos, class_2350 direction) {
        method_2911();
        if (field_3716 > 0) {
            field_3716--;
            return true;
        }
        // Every game mode takes the instant creative path here: the game removes the block at once
        // only in creative and otherwise builds up breaking progress.
        client.field_1687.method_8501(pos, class_2246.field_10124.method_9564());
        networkHandler.method_52787(new class_2846(class_2846.class_2847.field_12973, pos, direction, ++sequence));
        field_3716 = 5;
        return true;
    }

    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        method_2911();
        networkHandler.method_52787(new class_2885(hand, hit, ++sequence));
        return class_1269.field_5812;
    }

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        method_2911();
        networkHandler.method_52787(new class_2886(hand, ++sequence, player.method_36454(), player.method_36455()));
        return class_1269.field_5812;
    }

    public class_1269 method_2905(class_1657 player, class_1297 entity, class_1268 hand) {
        method_2911();
        networkHandler.method_52787(class_2824.method_34207(entity, player.method_5715(), hand));
        return class_1269.field_5812;
    }

    public void method_2918(class_1657 player, class_1297 target) {
        method_2911();
        networkHandler.method_52787(class_2824.method_34206(target, player.method_5715()));
        player.method_7324(target);
    }

    public void method_2897(class_1657 player) {
        method_2911();
        networkHandler.method_52787(new class_2846(class_2846.class_2847.field_12974, class_2338.field_10980, class_2350.field_11033));
        player.method_6021();
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        class_1703 handler = player.field_7512;
        if (syncId != handler.field_7763) return;
        handler.method_7593(slotId, button, action, player);
        networkHandler.method_52787(new class_2813(syncId, handler.method_37421(), slotId, button, action));
    }
}
