// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * A human in the world.
 */
public interface HumanEntity extends CommandSender {
}
