// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * A task run once, on the main thread or on a thread of its own.
 */
public abstract class BukkitRunnable implements Runnable {

    public void runTask(Plugin plugin) {
        plugin.getServer().schedule(this);
    }

    public void runTaskAsynchronously(Plugin plugin) {
        Thread thread = new Thread(this, "Async task");
        thread.setDaemon(true);
        thread.start();
    }
}
