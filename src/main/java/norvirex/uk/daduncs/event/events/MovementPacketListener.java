/*
 * A notification that carries no data: fire calls onSendMovementPackets on each listener in list
 * order. No event object is passed, so a listener cannot cancel it or see any state through it.
 */
package norvirex.uk.daduncs.event.events;

import norvirex.uk.daduncs.event.Event;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface MovementPacketListener extends Listener {
    void onSendMovementPackets();

    class MovementPacketEvent extends Event<MovementPacketListener> {
        @Override
        public Class<MovementPacketListener> getListenerType() {
            return MovementPacketListener.class;
        }

        @Override
        public void fire(ArrayList<MovementPacketListener> listeners) {
            for (MovementPacketListener listener : listeners) listener.onSendMovementPackets();
        }
    }
}
