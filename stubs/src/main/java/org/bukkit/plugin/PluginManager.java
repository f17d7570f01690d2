// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Runs each registered @EventHandler method that takes this kind of event, by priority, LOWEST
	 * first. A handler that throws is reported and the others still run.
	 */
	public void callEvent(Event event) {
		for(EventPriority priority : EventPriority.values()) {
			for(Listener listener : listeners) {
				for(Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if(handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						}
						catch(ReflectiveOperationException ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}
}
