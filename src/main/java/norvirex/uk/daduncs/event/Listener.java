/*
 * Marker type that every listener passed to the event manager and events must extend.
 */
package norvirex.uk.daduncs.event;

import java.util.EventListener;

public interface Listener extends EventListener {
}
