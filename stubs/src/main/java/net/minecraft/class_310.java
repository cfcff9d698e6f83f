// Stand-in for the game: MinecraftClient. Holds the game's state; tick() does the client tick's part the mod meets.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayDeque;

public class class_310 {
    private static class_310 instance;
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_3300 resourceManager = new class_3300();
    private final class_9779 renderTickCounter = new class_9779();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_824 blockEntityRenderDispatcher = new class_824();
    private final class_776 blockRenderManager = new class_776();
    private final AtlasManager atlasManager = new AtlasManager();
    private final ArrayDeque<Long> frames = new ArrayDeque<>();
    private class_276 framebuffer;
    private class_634 networkHandler;
    private class_642 currentServerEntry;
    private class_1132 server;
    private class_1297 cameraEntity;
    private int field_1752;
    private volatile boolean running = true;
    public final class_315 field_1690 = new class_315();
    public final class_312 field_1729 = new class_312(this);
    public final class_309 field_1774 = new class_309(this);
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_329 field_1705 = new class_329(this);
    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_437 field_1755;
    public class_239 field_1765;

    public class_310() { instance = this; }

    /**
     * Creates a client when none exists, whereas the game's getInstance only returns the stored
     * instance.
     */
    public static class_310 method_1551() { return instance == null ? new class_310() : instance; }

    public class_746 joinWorld(GameProfile profile) {
        networkHandler = new class_634(this, new class_2535(), profile);
        field_1761 = new class_636(this, networkHandler);
        field_1687 = new class_638();
        field_1724 = new class_746(this, field_1687, networkHandler);
        field_1724.field_3913 = new class_743(field_1690);
        field_1687.method_53875(field_1724);
        networkHandler.addPlayer(new class_640(profile));
        cameraEntity = field_1724;
        field_1765 = class_3965.method_17778(field_1724.method_73189(), class_2350.field_11036, field_1724.method_24515());
        return field_1724;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) {
            screen.method_49589();
            class_304.method_1437();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /**
     * Covers far less than the game's client tick, which also ticks screens, sounds, particles and
     * much more.
     */
    public void method_1574() {
        if (field_1752 > 0) field_1752--;
        if (field_1687 != null) field_1761.method_2927();
        if (field_1755 == null && field_1724 != null) method_1508();
        if (field_1687 != null) field_1687.method_18116();
        if (networkHandler != null) networkHandler.method_52787(class_9836.field_52270);
    }

    private void method_1508() {
        for (int i = 0; i < 9; i++) while (field_1690.field_1852[i].method_1436()) field_1724.method_31548().method_61496(i);
        while (field_1690.field_1886.method_1436()) method_1536();
        while (field_1690.field_1904.method_1436()) method_1583();
        if (field_1690.field_1904.method_1434() && field_1752 == 0 && !field_1724.method_6115()) method_1583();
    }

    public boolean method_1536() {
        if (field_1765 == null) return false;
        if (field_1765 instanceof class_3966 hit) field_1761.method_2918(field_1724, hit.method_17782());
        else if (field_1765.method_17783() == class_239.class_240.field_1333) field_1724.method_7350();
        field_1724.method_6104(class_1268.field_5808);
        return false;
    }

    public void method_1583() {
        field_1752 = 4;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = field_1724.method_5998(hand);
            if (field_1765 instanceof class_3966 hit) {
                if (field_1761.method_2905(field_1724, hit.method_17782(), hand).method_23665()) { field_1724.method_6104(hand); return; }
            } else if (field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) {
                if (field_1761.method_2896(field_1724, hand, hit).method_23665()) { field_1724.method_6104(hand); return; }
            }
            if (stack.method_7960()) continue;
            if (field_1761.method_2919(field_1724, hand).method_23665()) { field_1724.method_6104(hand); return; }
        }
    }

    /**
     * Nothing is drawn here; the call only logs a timestamp so the frame count covers the last
     * second.
     */
    public void method_1523(boolean tick) {
        long now = class_156.method_658();
        frames.addLast(now);
        while (frames.peekFirst() < now - 1000) frames.removeFirst();
    }

    public int method_47599() { return frames.size(); }
    /**
     * Runs the task at once on the caller's thread; the game queues it for the client thread when
     * called from another thread.
     */
    public void execute(Runnable task) { task.run(); }
    public void method_1592() { running = false; }
    public boolean isRunning() { return running; }

    public class_1041 method_22683() { return window; }
    public class_634 method_1562() { return networkHandler; }
    public class_1144 method_1483() { return soundManager; }
    public class_1060 method_1531() { return textureManager; }
    public class_3300 method_1478() { return resourceManager; }
    public class_9779 method_61966() { return renderTickCounter; }
    public class_898 method_1561() { return entityRenderDispatcher; }
    public class_824 method_31975() { return blockEntityRenderDispatcher; }
    public class_776 method_1541() { return blockRenderManager; }
    public AtlasManager method_72703() { return atlasManager; }
    public class_276 method_1522() {
        if (framebuffer == null) framebuffer = new class_6367("Main", window.method_4489(), window.method_4506(), true);
        return framebuffer;
    }
    public class_642 method_1558() { return currentServerEntry; }
    public void setCurrentServerEntry(class_642 entry) { currentServerEntry = entry; }
    public class_1132 method_1576() { return server; }
    public void setServer(class_1132 server) { this.server = server; }
    public boolean method_1542() { return server != null; }
    public class_1297 method_1560() { return cameraEntity; }
    public void method_1504(class_1297 entity) { cameraEntity = entity; }
}
