package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.PacketSendListener;
import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.number;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_2596;
import net.minecraft.class_2827;

import static norvirex.uk.daduncs.utils.EncryptedString.of;

public final class PingSpoof extends Module implements PacketSendListener, TickListener {
    private final number ping = new number(of("Ping"), 0, 1000, 200, 10)
            .setDescription(of("Milliseconds keep-alive replies are held back"));

    private record Held(class_2596<?> packet, long due) {}

    // keep-alive replies may be sent from the network thread
    private final Queue<Held> held = new ConcurrentLinkedQueue<>();
    private class_2596<?> releasing;

    public PingSpoof() {
        super(of("Ping Spoof"), of("Holds back keep-alive replies so the server sees a higher ping"), -1, Category.MISC);
        addSettings(ping);
    }

    @Override
    public void onEnable() {
        eventManager.add(PacketSendListener.class, this);
        eventManager.add(TickListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(PacketSendListener.class, this);
        eventManager.remove(TickListener.class, this);
        release(Long.MAX_VALUE);
        super.onDisable();
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (mc.field_1724 == null || !(event.packet instanceof class_2827) || event.packet == releasing) return;
        event.cancel();
        held.add(new Held(event.packet, System.currentTimeMillis() + ping.getValueLong()));
    }

    @Override
    public void onTick() {
        release(System.currentTimeMillis());
    }

    private void release(long now) {
        if (mc.method_1562() == null) {
            held.clear();
            return;
        }
        while (!held.isEmpty() && held.peek().due() <= now) {
            releasing = held.poll().packet();
            mc.method_1562().method_52787(releasing);
        }
        releasing = null;
    }
}
