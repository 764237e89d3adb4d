// Stand-in for the Bukkit API, not served here.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

    public String getName() {
        return "console";
    }
}
