/*
 * A cancellable attack event that carries no data. fire calls onAttack on every listener in list
 * order with the same object, so a cancel by one listener is visible to later listeners and to the
 * caller.
 */
package norvirex.uk.daduncs.event.events;

import norvirex.uk.daduncs.event.CancellableEvent;
import norvirex.uk.daduncs.event.Listener;

import java.util.ArrayList;

public interface AttackListener extends Listener {
    void onAttack(AttackEvent event);

    class AttackEvent extends CancellableEvent<AttackListener> {
        @Override
        public Class<AttackListener> getListenerType() {
            return AttackListener.class;
        }

        @Override
        public void fire(ArrayList<AttackListener> listeners) {
            for (AttackListener listener : listeners) listener.onAttack(this);
        }
    }
}
