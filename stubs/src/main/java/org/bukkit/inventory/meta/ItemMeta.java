// Stand-in for the Bukkit API, not served here.
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * Bukkit's ItemMeta is an interface; this stub is a plain class.
 */
public class ItemMeta {

    private String displayName;
    private List<String> lore;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public String toString() {
        return "\"" + displayName + "\" " + lore;
    }
}
