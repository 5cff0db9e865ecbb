// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.command;

/**
 * A command that senders can run.
 */
public abstract class Command {
}
