/*
 * Base for an event that names its listener type and calls a given listener list.
 */
package norvirex.uk.daduncs.event;

import java.util.ArrayList;

public abstract class Event<T extends Listener> {
    public abstract Class<T> getListenerType();

    public abstract void fire(ArrayList<T> listeners);
}
