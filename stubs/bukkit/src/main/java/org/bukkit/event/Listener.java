// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.event;

/**
 * A class whose @EventHandler methods receive events.
 */
public interface Listener {
}
