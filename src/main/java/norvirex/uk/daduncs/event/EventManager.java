/*
 * Keeps listeners grouped by listener type and dispatches events to them. The static fire reaches
 * the manager through the global System instance and does nothing if either is missing. Each
 * registration is stored with a priority, and a listener already present under equals is skipped.
 * Dispatch takes a snapshot of the list, sorts it by priority and passes the plain listeners to
 * the event's own fire, which decides how to call them.
 */
package norvirex.uk.daduncs.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class EventManager {
    /**
     * Each listener type maps to a copy-on-write list, so a dispatch reads a snapshot and is not
     * disturbed by an add or remove made during it.
     */
    private final Map<Class<? extends Listener>, CopyOnWriteArrayList<PrioritizedListener<? extends Listener>>> listenerMap =
            new ConcurrentHashMap<>();

    public static <L extends Listener, E extends Event<L>> void fire(E event) {
        if (norvirex.uk.daduncs.System.INSTANCE == null) return;
        EventManager eventManager = norvirex.uk.daduncs.System.INSTANCE.getEventManager();
        if (eventManager == null) return;
        eventManager.fireImpl(event);
    }

    private <L extends Listener, E extends Event<L>> void fireImpl(E event) {
        Class<L> listenerType = event.getListenerType();
        CopyOnWriteArrayList<PrioritizedListener<? extends Listener>> listeners = listenerMap.get(listenerType);
        if (listeners == null) return;
        if (listeners.isEmpty()) return;

        // Sorting a copy leaves the stored registration order untouched, and the stable sort keeps
        // that order for equal priorities.
        List<PrioritizedListener<? extends Listener>> listenersCopy = new ArrayList<>(listeners);
        listenersCopy.removeIf(Objects::isNull);
        // Descending priority, so priority 5 runs before 0 and 0 before -1.
        // Equal priorities keep insertion order because the sort is stable.
        listenersCopy.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));

        // The listener type comes from the event, so the unchecked cast below holds as long as
        // every wrapper under that key was added through add's Class<L> parameter.
        ArrayList<L> visibleListeners = new ArrayList<>(listenersCopy.size());
        for (PrioritizedListener<? extends Listener> l : listenersCopy) {
            if (l != null && l.getListener() != null) {
                @SuppressWarnings("unchecked")
				PrioritizedListener<L> pL = (PrioritizedListener<L>) l;
                visibleListeners.add(pL.getListener());
            }
        }

        event.fire(visibleListeners);
    }

    public <L extends Listener> void add(Class<L> listenerType, L l) {
        add(listenerType, l, 0);
    }

    /**
     * The duplicate check compares with equals, so adding the same listener again with a new
     * priority keeps the old priority. Remove it first to change the priority.
     */
    public <L extends Listener> void add(Class<L> listenerType, L l, int priority) {
        if (listenerType == null || l == null) return;
        CopyOnWriteArrayList<PrioritizedListener<? extends Listener>> listeners = listenerMap.computeIfAbsent(
                listenerType, k -> new CopyOnWriteArrayList<>()
        );
        for (PrioritizedListener<? extends Listener> listener : listeners) {
            if (listener != null && listener.getListener().equals(l)) {
                return;
            }
        }
        listeners.add(new PrioritizedListener<>(l, priority));
    }

    public <L extends Listener> void remove(Class<L> listenerType, L l) {
        if (listenerType == null || l == null) return;
        List<PrioritizedListener<? extends Listener>> listeners = listenerMap.get(listenerType);
        if (listeners != null) {
            // Drops every wrapper whose listener equals l. An unknown type does nothing.
            listeners.removeIf(listener -> listener == null || listener.getListener().equals(l));
        }
    }

    private static class PrioritizedListener<L extends Listener> {
        private final L listener;
        private final int priority;

        public PrioritizedListener(L listener) {
            this(listener, 0);
        }

        public PrioritizedListener(L listener, int priority) {
            this.listener = listener;
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }

        public L getListener() {
            return listener;
        }
    }
}
