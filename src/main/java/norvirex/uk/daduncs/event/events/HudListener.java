/*
 * Gives the draw context and tick delta to each HudListener in list order. One event object is
 * shared by all of them, and both fields are public, so a listener may change them before the next
 * one runs. It cannot be cancelled.
 */
package norvirex.uk.daduncs.event.events;

import net.minecraft.class_332;

import norvirex.uk.daduncs.event.Event;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface HudListener extends Listener {
    void onRenderHud(HudEvent event);

    class HudEvent extends Event<HudListener> {
        public class_332 context;
        public float tickDelta;

        public HudEvent(class_332 context, float tickDelta) {
            this.context = context;
            this.tickDelta = tickDelta;
        }

        @Override
        public Class<HudListener> getListenerType() {
            return HudListener.class;
        }

        @Override
        public void fire(ArrayList<HudListener> listeners) {
            for (HudListener listener : listeners) listener.onRenderHud(this);
        }
    }
}
