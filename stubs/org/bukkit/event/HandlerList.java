/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

/** The registered listeners, in the order of registration, whose handlers the server calls. */
public class HandlerList {
	public static final List<Listener> LISTENERS = new ArrayList<Listener>();

	public static void unregisterAll(Listener listener) {
		LISTENERS.remove(listener);
	}
}
