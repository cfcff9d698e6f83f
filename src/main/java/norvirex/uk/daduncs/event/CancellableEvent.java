/*
 * Adds a one-way cancel flag to an event. Once set, it stays set for that event object.
 */
package norvirex.uk.daduncs.event;

/**
 * An event the firing hook may call off; every listener still receives it.
 */
public abstract class CancellableEvent<T extends Listener> extends Event<T> {
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
