/*
 * A notification that carries no data: fire calls onTick on each listener in list order, with no
 * event object to read or cancel.
 */
package norvirex.uk.daduncs.event.events;

import norvirex.uk.daduncs.event.Event;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface TickListener extends Listener {
    void onTick();

    class TickEvent extends Event<TickListener> {
        @Override
        public Class<TickListener> getListenerType() {
            return TickListener.class;
        }

        @Override
        public void fire(ArrayList<TickListener> listeners) {
            for (TickListener listener : listeners) listener.onTick();
        }
    }
}
