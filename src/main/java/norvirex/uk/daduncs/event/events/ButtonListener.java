/*
 * Carries a button and action pair to each ButtonListener in list order. The event cannot be
 * cancelled, and every listener gets the same object.
 */
package norvirex.uk.daduncs.event.events;

import norvirex.uk.daduncs.event.Event;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface ButtonListener extends Listener {
    void onButtonPress(ButtonEvent event);

    class ButtonEvent extends Event<ButtonListener> {
        /**
         * Public and mutable, so a listener can change either value before the listeners after it
         * see the event. The constructor checks no range.
         */
        public int button;
        public int action;

        public ButtonEvent(int button, int action) {
            this.button = button;
            this.action = action;
        }

        @Override
        public Class<ButtonListener> getListenerType() {
            return ButtonListener.class;
        }

        @Override
        public void fire(ArrayList<ButtonListener> listeners) {
            for (ButtonListener listener : listeners) listener.onButtonPress(this);
        }
    }
}
