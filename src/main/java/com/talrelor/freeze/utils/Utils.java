/*
 * Provides one shared helper object that holds a set of frozen UUIDs and can turn '&' color codes
 * into chat colors and print them to the console.
 */
package com.talrelor.freeze.utils;

import java.util.HashSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Utils {

    public static Utils instance = new Utils();

    public String addColor(String string) {
        // For example, "&a" becomes green, while an "&" that is not followed by a valid code
        // character is left as it is.
        return ChatColor.translateAlternateColorCodes('&', string);
    }


    public HashSet<UUID> frozenList = new HashSet<>();


    public void toConsole(String str) {
        Bukkit.getServer().getConsoleSender().sendMessage(addColor(str));
    }


    public static Utils getInstance() {
        return instance;
    }
}
