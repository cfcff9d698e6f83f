/*
 * A cancellable item-use event with no data. Every listener in list order receives the same
 * object, so a cancel by one listener is visible to later listeners and to the caller.
 */
package norvirex.uk.daduncs.event.events;

import norvirex.uk.daduncs.event.CancellableEvent;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface ItemUseListener extends Listener {
    void onItemUse(ItemUseEvent event);

    class ItemUseEvent extends CancellableEvent<ItemUseListener> {
        @Override
        public Class<ItemUseListener> getListenerType() {
            return ItemUseListener.class;
        }

        @Override
        public void fire(ArrayList<ItemUseListener> listeners) {
            for (ItemUseListener listener : listeners) listener.onItemUse(this);
        }
    }
}
