/*
 * A notification that carries no data: fire calls onPlayerTick on each listener in list order, and
 * passes no event object to read or cancel.
 */
package norvirex.uk.daduncs.event.events;

import norvirex.uk.daduncs.event.Event;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface PlayerTickListener extends Listener {
    void onPlayerTick();

    class PlayerTickEvent extends Event<PlayerTickListener> {
        @Override
        public Class<PlayerTickListener> getListenerType() {
            return PlayerTickListener.class;
        }

        @Override
        public void fire(ArrayList<PlayerTickListener> listeners) {
            for (PlayerTickListener listener : listeners) listener.onPlayerTick();
        }
    }
}
