package norvirex.uk.daduncs.module.modules.misc;

import norvirex.uk.daduncs.event.events.TickListener;
import norvirex.uk.daduncs.managers.AntibanbyDaduncs;
import norvirex.uk.daduncs.module.Category;
import norvirex.uk.daduncs.module.Module;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.module.setting.mode;
import norvirex.uk.daduncs.module.setting.number;
import norvirex.uk.daduncs.module.setting.string;
import norvirex.uk.daduncs.utils.EncryptedString;
import norvirex.uk.daduncs.utils.KeyUtils;
import norvirex.uk.daduncs.utils.WorldUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import net.minecraft.class_239;
import net.minecraft.class_3965;

public final class AutoPearlPull extends Module implements TickListener {

    public enum Mode {
        Puller, Activator
    }

    private final mode<Mode> mode = new mode<>(EncryptedString.of("Mode"), Mode.Puller, Mode.class);
    private final bind activate = new bind(EncryptedString.of("Activate Key"), -1, false);
    private final number port = new number(EncryptedString.of("Port"), 10000, 60000, 25599, 1);
    private final string address = new string(EncryptedString.of("Address"), "255.255.255.255");

    private DatagramSocket socket;
    private Thread listener;
    private volatile boolean pull;
    private boolean wasDown;

    public AutoPearlPull() {
        super(EncryptedString.of("AutoPearlPull"), EncryptedString.of("Helps you pull your pearl stasis from a different account from a keybind."), -1, Category.MISC);
        addSettings(mode, activate, port, address);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        pull = wasDown = false;
        if (mode.isMode(Mode.Puller)) listen();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        if (socket != null) { socket.close(); socket = null; }
        listener = null;
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        if (mode.isMode(Mode.Activator)) {
            boolean down = activate.getKey() != -1 && KeyUtils.isKeyPressed(activate.getKey());
            if (down && !wasDown) send();
            wasDown = down;
            return;
        }

        if (!pull) return;
        // wait until no other action or slot change is pending this tick
        if (AntibanbyDaduncs.isActionSent() || AntibanbyDaduncs.isSlotPending()) return;
        pull = false;
        if (mc.field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332)
            WorldUtils.placeBlock(hit, true);
    }

    private void listen() {
        try { socket = new DatagramSocket(port.getValueInt()); } catch (Exception ignored) { setEnabled(false); return; }
        // any datagram received on the port requests a pull
        listener = new Thread(() -> {
            byte[] buffer = new byte[16];
            while (socket != null && !socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    pull = true;
                } catch (Exception ignored) { return; }
            }
        }, "pearl");
        listener.setDaemon(true);
        listener.start();
    }

    private void send() {
        try (DatagramSocket out = new DatagramSocket()) {
            out.setBroadcast(true);
            byte[] data = {1};
            out.send(new DatagramPacket(data, data.length, InetAddress.getByName(address.getValue()), port.getValueInt()));
        } catch (Exception ignored) {}
    }
}
