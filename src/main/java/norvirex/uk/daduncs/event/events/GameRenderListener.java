/*
 * Hands one class_4587 object to every GameRenderListener in list order. All listeners share it,
 * so any change one listener leaves on it is what the next listener receives. The event cannot be
 * cancelled.
 */
package norvirex.uk.daduncs.event.events;

import net.minecraft.class_4587;

import norvirex.uk.daduncs.event.Event;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface GameRenderListener extends Listener {
    void onGameRender(GameRenderEvent event);

    class GameRenderEvent extends Event<GameRenderListener> {
        public class_4587 matrices;

        public GameRenderEvent(class_4587 matrices) {
            this.matrices = matrices;
        }

        @Override
        public Class<GameRenderListener> getListenerType() {
            return GameRenderListener.class;
        }

        @Override
        public void fire(ArrayList<GameRenderListener> listeners) {
            for (GameRenderListener listener : listeners) listener.onGameRender(this);
        }
    }
}
