package norvirex.uk.daduncs.managers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.class_2596;

// Keeps the latest module events and self-flags (HitManager, SelfFlag) for looking into a flag.
public final class Recorder {
    private static final Recorder INSTANCE = new Recorder();
    private static final int KEEP = 200;

    private final Deque<String> entries = new ArrayDeque<>();

    private Recorder() {}

    public static Recorder getInstance() {
        return INSTANCE;
    }

    public void recordModuleEvent(String module, String code, String text, Object extra) {
        add(module + " " + code + ": " + text + (extra == null ? "" : " " + extra));
    }

    public void onFlag(String reason, class_2596<?> packet, class_2596<?> lastActionPacket) {
        add("FLAG " + reason + ": " + name(packet) + (lastActionPacket == null ? "" : " after " + name(lastActionPacket)));
    }

    // Oldest first.
    public synchronized List<String> recent() {
        return new ArrayList<>(entries);
    }

    private synchronized void add(String entry) {
        if (entries.size() == KEEP) entries.removeFirst();
        entries.addLast(System.currentTimeMillis() + " " + entry);
    }

    private static String name(class_2596<?> packet) {
        return packet == null ? "null" : packet.getClass().getSimpleName();
    }
}
