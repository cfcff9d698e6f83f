/*
 * A notification that carries no data: fire calls onMouseUpdate on each listener in list order and
 * passes no event object, so listeners have nothing to read or cancel.
 */
package norvirex.uk.daduncs.event.events;

import norvirex.uk.daduncs.event.Event;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface MouseUpdateListener extends Listener {
    void onMouseUpdate();

    class MouseUpdateEvent extends Event<MouseUpdateListener> {
        @Override
        public Class<MouseUpdateListener> getListenerType() {
            return MouseUpdateListener.class;
        }

        @Override
        public void fire(ArrayList<MouseUpdateListener> listeners) {
            for (MouseUpdateListener listener : listeners) listener.onMouseUpdate();
        }
    }
}
