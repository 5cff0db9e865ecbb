// Stand-in for the Votifier plugin (no registry serves it): only the members that the plugins call.
package com.vexsoftware.votifier;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin; its console command "vote NAME" stands in for a vote site's notice and calls a
 * VotifierEvent for NAME.
 */
public class Votifier extends JavaPlugin implements CommandExecutor {

    @Override
    public void onEnable() {
        getCommand("vote").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1) {
            return false;
        }
        getServer().getPluginManager().callEvent(new VotifierEvent(new Vote(args[0])));
        return true;
    }
}
