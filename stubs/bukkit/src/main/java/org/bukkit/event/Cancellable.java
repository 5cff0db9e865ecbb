// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.event;

/**
 * An event that a listener may cancel, so that what it tells of does not happen.
 */
public interface Cancellable {
    public boolean isCancelled();

    public void setCancelled(boolean cancelled);
}
