/*
 * A cancellable event that carries a packet. Every listener in list order receives it, even after
 * one has cancelled it. Because the packet field is public, any listener may reassign it, and
 * later listeners then see the new value.
 */
package norvirex.uk.daduncs.event.events;

import net.minecraft.class_2596;

import norvirex.uk.daduncs.event.CancellableEvent;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface PacketSendListener extends Listener {
    void onPacketSend(PacketSendEvent event);

    class PacketSendEvent extends CancellableEvent<PacketSendListener> {
        public class_2596<?> packet;

        public PacketSendEvent(class_2596<?> packet) {
            this.packet = packet;
        }

        @Override
        public Class<PacketSendListener> getListenerType() {
            return PacketSendListener.class;
        }

        @Override
        public void fire(ArrayList<PacketSendListener> listeners) {
            for (PacketSendListener listener : listeners) listener.onPacketSend(this);
        }
    }
}
